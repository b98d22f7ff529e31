/*
 * Runs the Settings tab of MainActivity against a BackendStub, with StubRest making REST calls as
 * another client or an admin would, before the app acts. Each test clears both data stores, starts
 * a stub and launches the activity, so the login form comes first. signInToSettings then logs in
 * with the password StubRest registers and opens the settings tab. Tests move sliders through
 * their SetProgress action and find switches by their neighbouring title. Results are confirmed in
 * the stub's stored settings, its received messages, or the intents the activity starts.
 */
package com.elrozo.app

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.TextLayoutResult
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.auth.authStore
import app.settings.dataStore
import backend.BackendStub
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The stand-in's REST calls as another phone or an admin would make them; answers as JSON. */
internal object StubRest {
    /**
     * Sends a GET, or a JSON POST when body is given, to the stub's host and port, with a bearer
     * header when token is given. The reply body is parsed as one JSON object, and use closes the
     * response.
     */
    fun call(stub: BackendStub, path: String, body: String? = null, token: String? = null): JsonObject {
        val request = Request.Builder().url("http://${stub.hostPort()}$path")
        if (token != null) request.header("Authorization", "Bearer $token")
        if (body != null) request.post(body.toRequestBody("application/json".toMediaType()))
        // A missing body, or one that is not a JSON object, throws here instead of returning.
        OkHttpClient().newCall(request.build()).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** Registers an account; returns the answer (token, user). */
    fun register(stub: BackendStub, phone: String): JsonObject =
        call(stub, "/api/auth/register", """{"phone":"$phone","password":"secret1","displayName":""}""")

    /** The one data store is shared by every test in the JVM: start and leave it empty. */
    fun clearStores() {
        val app = ApplicationProvider.getApplicationContext<ElrozoApplication>()
        runBlocking {
            // Empties both the settings and the auth store, so no server address, selected user or
            // stored sign-in reaches the next test.
            app.dataStore.edit { it.clear() }
            app.authStore.edit { it.clear() }
        }
    }
}

/** Jobs 13, 14 and 4 through MainActivity against the stand-in: the Settings tab. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var stub: BackendStub
    private lateinit var scenario: ActivityScenario<MainActivity>
    private val phone = "0911000013"

    @Before
    fun start() {
        // Clearing before launch keeps an earlier test's stored sign-in from skipping the login
        // form.
        StubRest.clearStores()
        stub = AppHost.startStub()
        scenario = AppHost.launch(stub)
    }

    @After
    fun stop() {
        scenario.close()
        AppHost.stop(stub)
        StubRest.clearStores()
    }

    private fun waitFor(matcher: SemanticsMatcher) =
        compose.waitUntil(10_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Unlike waitFor, the caller sets the time limit, which bounds below how long a card may stay.
     */
    private fun waitGone(matcher: SemanticsMatcher, ms: Long) =
        compose.waitUntil(ms) { compose.onAllNodes(matcher).fetchSemanticsNodes().isEmpty() }

    /** Waits for the stand-in's side; the view models' coroutines resume on the main looper. */
    private fun waitForStub(condition: () -> Boolean) =
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    private fun signInToSettings(phone: String) {
        compose.onNodeWithText("Số điện thoại").performTextInput(phone)
        compose.onNodeWithText("Mật khẩu").performTextInput("secret1")
        compose.onNodeWithText("Đăng nhập").performClick()
        waitFor(hasText("Cài đặt"))
        compose.onNodeWithText("Cài đặt").performClick()
    }

    private fun scrollTo(text: String) =
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))

    /** Moves the slider whose card shows [label] as a user's drag would. */
    private fun slide(label: String, value: Float) {
        scrollTo(label)
        // Matches the node that accepts SetProgress and sits beside the label, and sets it to
        // value the way a finished drag would.
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress) and hasAnySibling(hasText(label)))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(value) }
    }

    private fun switchOf(title: String) = compose.onNode(isToggleable() and hasAnySibling(hasText(title)))

    private fun assertStarted(action: String, data: String) = scenario.onActivity {
        // Takes the next intent the activity started, so each check consumes one started activity,
        // in order.
        val intent = shadowOf(it).nextStartedActivity
        assertEquals(action, intent.action)
        assertEquals(data, intent.dataString)
    }

    @Test
    fun settingsLoadFromTheServerStayAsSetAndAreSentBack() {
        val token = StubRest.register(stub, phone).get("token").asString
        // The server's copy is written through REST before sign-in, so the screen can only show
        // these values by loading them after login.
        StubRest.call(stub, "/api/auth/settings", """{"replyMessage":"Chào bạn","displayDuration":45,"recallDuration":20}""", token)
        signInToSettings(phone)
        // The server's copy, loaded after sign-in
        scrollTo("Hiển thị thông báo")
        waitFor(hasText("45 giây"))
        scrollTo("Thời gian thu hồi")
        compose.onNodeWithText("20 giây").assertExists()
        scrollTo("✏️ Nội dung reply khi bấm NHẬN")
        compose.onNode(hasSetTextAction() and hasText("Chào bạn")).assertExists()

        // The sliders stop on whole values: every size, every 5 s.
        slide("Cỡ chữ tin nhắn", 15f)
        waitFor(hasText("15sp"))
        val preview = mutableListOf<TextLayoutResult>()
        compose.onNodeWithText("Xem trước nội dung tin nhắn").performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(preview) }
        // The preview's laid-out text must use the chosen 15 sp, not just show it in the label.
        assertEquals(15f, preview.single().layoutInput.style.fontSize.value)
        slide("Hiển thị thông báo", 40f)
        waitFor(hasText("40 giây"))

        scrollTo("📳 Rung khi bấm nhận")
        switchOf("🔔 Chuông thông báo").performClick()
        switchOf("📳 Rung khi bấm nhận").performClick()
        // Going to Dashboard and back checks that both switches stay off once the tab is left.
        compose.onNodeWithText("Dashboard").performClick()
        waitFor(hasText("NHẬN"))
        compose.onNodeWithText("Cài đặt").performClick()
        scrollTo("📳 Rung khi bấm nhận")
        switchOf("🔔 Chuông thông báo").assertIsOff()
        switchOf("📳 Rung khi bấm nhận").assertIsOff()

        // A per-user change goes to the server with the rest of the user's values.
        slide("Thời gian thu hồi", 30f)
        waitForStub { stub.settingsOf(phone).get("recallDuration").asInt == 30 }
        // "Chào bạn" came from the server and 40 was set by the slider earlier, and both must
        // still be on the stub after the recall change.
        assertEquals("Chào bạn", stub.settingsOf(phone).get("replyMessage").asString)
        assertEquals(40, stub.settingsOf(phone).get("displayDuration").asInt)
    }

    @Test
    fun replyTextAndTimesSetHereAreWhatTheDashboardUses() {
        StubRest.register(stub, phone)
        signInToSettings(phone)
        scrollTo("✏️ Nội dung reply khi bấm NHẬN")
        // Replaces the text of the single editable field. Each slider change is then confirmed on
        // the stub before the next one is made.
        compose.onNode(hasSetTextAction()).performTextReplacement("Đã nhận ạ")
        slide("Hiển thị thông báo", 5f)
        waitForStub { stub.settingsOf(phone).get("displayDuration").asInt == 5 }
        slide("Thời gian thu hồi", 5f)
        waitForStub { stub.settingsOf(phone).get("recallDuration").asInt == 5 }

        // The client must be connected and linked before a message can be posted and accepted on
        // the dashboard.
        waitForStub { stub.isConnected(phone) }
        stub.scanQr(phone)
        compose.onNodeWithText("Dashboard").performClick()
        waitFor(hasText("Đã liên kết Zalo"))
        stub.postGroupMessage(phone, "g1", "Nhóm A", "An", "Cần giao hàng gấp")
        waitFor(hasText("Cần giao hàng gấp"))
        val accepted = System.currentTimeMillis()
        compose.onNodeWithText("NHẬN").performClick()
        // The reply sent on accept must carry the text set on the settings screen.
        waitForStub { stub.received(phone).any { it.get("action").asString == "send_reply" } }
        val reply = stub.received(phone).first { it.get("action").asString == "send_reply" }
        assertEquals("Đã nhận ạ", reply.getAsJsonObject("data").get("message").asString)
        // Recall time 5 s (default 10): the accepted card goes after it.
        waitGone(hasText("Cần giao hàng gấp"), 9_000)
        // Gone within 9 s of waiting but not before 4 s after the tap. With a 5 s recall this
        // rules out the 10 s default and allows a second of slack.
        assertTrue(System.currentTimeMillis() - accepted >= 4_000)

        // Display time 5 s (default 30): a card not accepted goes after it.
        val shown = System.currentTimeMillis()
        stub.postGroupMessage(phone, "g1", "Nhóm A", "An", "Cần thêm hai thùng")
        waitFor(hasText("Cần thêm hai thùng"))
        waitGone(hasText("Cần thêm hai thùng"), 15_000)
        // At least 4 s and within 15 s of waiting after posting matches a 5 s display time with
        // slack and rules out the 30 s default.
        assertTrue(System.currentTimeMillis() - shown >= 4_000)
    }

    @Test
    fun accountCardShowsPlanAndQuotaAndContactsStartIntents() {
        val admin = StubRest.register(stub, AppHost.ADMIN_PHONE)
        val id = admin.getAsJsonObject("user").get("id").asInt
        // Activates the pro plan for 30 days through the admin endpoint with the admin's own
        // token, before the app signs in.
        StubRest.call(stub, "/api/admin/activate-package", """{"userId":$id,"plan":"pro","days":30}""", admin.get("token").asString)
        signInToSettings(AppHost.ADMIN_PHONE)
        scrollTo("🚪 Đăng xuất")
        waitFor(hasText("Còn 200/200 lượt hôm nay"))
        compose.onNodeWithText("📱 ${AppHost.ADMIN_PHONE}").assertExists()
        // Requires the plan name's parent to have the quota line as a sibling, so both sit in the
        // same group.
        compose.onNode(hasText("Pro") and hasParent(hasAnySibling(hasText("Còn 200/200 lượt hôm nay")))).assertExists()

        scrollTo("📞 Hotline")
        compose.onNodeWithText("200 lượt/ngày • 100.000đ").assertExists()
        compose.onNodeWithText("Đang dùng").assertExists()
        compose.onNodeWithText("📞 Hotline").performClick()
        // Each contact button must start its intent, and assertStarted reads them in the order
        // tapped.
        assertStarted(Intent.ACTION_DIAL, "tel:0900000000")
        compose.onNodeWithText("💬 Zalo").performClick()
        assertStarted(Intent.ACTION_VIEW, "https://zalo.me/0900000000")

        // Top-up: billing's stand-in answers unpaid, so its QR dialog stays until closed.
        scrollTo("💳 Nạp tiền")
        compose.onNodeWithText("💳 Nạp tiền").performClick()
        compose.onNodeWithText("💳 Quét QR để nạp tiền").assertExists()
        compose.onNodeWithText("Đóng").performClick()
        compose.onNodeWithText("💳 Quét QR để nạp tiền").assertDoesNotExist()
    }

    @Test
    fun logOutFromSettingsEndsTheSessionOnTheServer() {
        StubRest.register(stub, phone)
        signInToSettings(phone)
        val app = ApplicationProvider.getApplicationContext<ElrozoApplication>()
        val token = app.authRepository.token.value!!
        scrollTo("🚪 Đăng xuất")
        compose.onNodeWithText("🚪 Đăng xuất").performClick()
        compose.onNodeWithText("Đăng xuất khỏi tài khoản $phone?").assertExists()
        // Two nodes carry the log-out text while the dialog is open, and restricting the match to
        // a dialog ancestor picks the confirming button.
        compose.onNode(hasText("🚪 Đăng xuất") and hasAnyAncestor(isDialog())).performClick()
        waitFor(hasText("Chưa có tài khoản? Đăng ký"))
        // After log-out the stored token is gone, and the old token is refused by the quota
        // endpoint, so the server ended the session too.
        assertNull(runBlocking { app.authStore.data.first()[AuthRepository.authTokenKey] })
        assertFalse(StubRest.call(stub, "/api/auth/quota", token = token).get("success").asBoolean)
    }
}
