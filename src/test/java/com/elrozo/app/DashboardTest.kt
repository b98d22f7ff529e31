/*
 * Drives MainActivity end to end under Robolectric against a BackendStub started before each test.
 * The flows covered are sign-in through the login screen, Zalo linking by QR, incoming message
 * cards, NHẬN and THU HỒI, the no-quota dialog, and a kick by a second device. Accounts and the
 * admin's limit are set by plain HTTP posts to the stub, and what the app sent is read back from
 * the stub's received actions. After each test the activity is closed, then AppHost.stop turns off
 * the app socket's reconnect and shuts the stub down.
 */
package com.elrozo.app

import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.BackendStub
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Jobs 5 to 9 through MainActivity against the stand-in: link state, Zalo QR, cards, NHẬN, recall, no quota. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class DashboardTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var stub: BackendStub
    /**
     * Null until signIn launches the activity, so stop closes it only when a test got that far.
     */
    private var scenario: ActivityScenario<MainActivity>? = null
    private val phone = "0912345678"

    @Before
    fun start() {
        stub = AppHost.startStub()
    }

    @After
    fun stop() {
        scenario?.close()
        AppHost.stop(stub)
    }

    /**
     * Posts JSON to the stub and parses the reply as an object. When token is given, it adds a
     * Bearer Authorization header, which the admin call uses.
     */
    private fun post(path: String, body: String, token: String? = null): JsonObject {
        val request = Request.Builder().url("http://${stub.hostPort()}$path")
            .post(body.toRequestBody("application/json".toMediaType()))
        token?.let { request.header("Authorization", "Bearer $it") }
        return OkHttpClient().newCall(request.build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /**
     * AppHost.launch stores the stub's address as the server setting before the activity starts.
     * The fields and button are then found by their shown texts.
     */
    private fun signIn() {
        scenario = AppHost.launch(stub)
        compose.onNodeWithText("Số điện thoại").performTextInput(phone)
        compose.onNodeWithText("Mật khẩu").performTextInput("secret1")
        compose.onNodeWithText("Đăng nhập").performClick()
    }

    /**
     * shown is true once any node matches. waitFor gives up after 10 s, and with substring it
     * matches part of a text.
     */
    private fun shown(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(text: String, substring: Boolean = false) = compose.waitUntil(10_000) { shown(hasText(text, substring)) }
    /**
     * Keeps only what the stub received from this phone with the given action, and returns each
     * entry's data object.
     */
    private fun sent(action: String) = stub.received(phone).filter { it["action"].asString == action }.map { it["data"].asJsonObject }

    @Test
    fun linkZaloAcceptRecallThenNoQuota() {
        // The admin gives this account one reply a day, as the admin screen's limit job does.
        val userId = post("/api/auth/register", """{"phone":"$phone","password":"secret1"}""")["user"].asJsonObject["id"].asInt
        // The stub is built with AppHost.ADMIN_PHONE, and this token authorises set-limit, which
        // gives the first account, by its id, a daily limit of 1.
        val admin = post("/api/auth/register", """{"phone":"${AppHost.ADMIN_PHONE}","password":"adminpw"}""")["token"].asString
        post("/api/admin/set-limit", """{"userId":$userId,"dailyLimit":1}""", admin)
        signIn()
        waitFor("Chưa liên kết Zalo")
        // The limit of 1 shows as 1/1 right after sign-in, before any reply is used.
        compose.onNodeWithText("Lượt nhận hôm nay: 1/1").assertExists()

        compose.onNodeWithText("📱 Liên kết Zalo").performClick()
        waitFor("⏳ Hết hạn sau 60s")
        compose.onNodeWithContentDescription("QR Code").assertExists()
        // scanQr completes the link from the stub's side. After the linked text, the countdown
        // must also disappear.
        stub.scanQr(phone)
        waitFor("Đã liên kết Zalo")
        compose.waitUntil(5_000) { !shown(hasText("Hết hạn sau", substring = true)) }

        // Four posts: one card to keep, a text the filter drops, the same first text in g2 dropped
        // as a repeat, and a last one whose msgId the reply must quote.
        stub.postGroupMessage(phone, "g1", "Nhóm Xe Sân Bay", "Anh Ba", "Cần xe đi sân bay lúc 5h")
        stub.postGroupMessage(phone, "g1", "Nhóm Xe Sân Bay", "Chị Tư", "Chị Tư đã thêm Anh Năm vào nhóm")
        stub.postGroupMessage(phone, "g2", "Nhóm Vũng Tàu", "Anh Sáu", "Cần xe đi sân bay lúc 5h")
        val last = stub.postGroupMessage(phone, "g2", "Nhóm Vũng Tàu", "Anh Sáu", "Chuyến Vũng Tàu 7h còn 2 ghế")
        waitFor("Chuyến Vũng Tàu 7h còn 2 ghế")
        listOf("Anh Ba", "Nhóm Xe Sân Bay", "Anh Sáu").forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithText("Chị Tư đã thêm", substring = true).assertDoesNotExist()
        // Exactly one card carries the text posted to both groups.
        assertEquals(1, compose.onAllNodesWithText("Cần xe đi sân bay lúc 5h").fetchSemanticsNodes().size)

        // NHẬN answers the newest card, quoting it, and uses the one unit.
        compose.onNodeWithText("NHẬN").performClick()
        waitFor("✅ Đã nhận")
        waitFor("Lượt nhận hôm nay: 0/1")
        compose.waitUntil(5_000) { sent("send_reply").isNotEmpty() }
        val reply = sent("send_reply").single()
        assertEquals("Ok", reply["message"].asString)
        // quoteMsg carries the msgId returned for the last post, the card that NHẬN answered.
        assertEquals(last, reply["quoteMsg"].asJsonObject["msgId"].asString)
        // The stub counts the used unit as well as the screen showing 0/1.
        assertEquals(1, stub.quotaUsedToday(phone))

        // THU HỒI is live once the server's reply id came back; recall drops the card and undoes the reply.
        compose.waitUntil(5_000) { shown(hasText("↩ THU HỒI") and isEnabled()) }
        compose.onNodeWithText("↩ THU HỒI").performClick()
        compose.waitUntil(5_000) { !shown(hasText("Chuyến Vũng Tàu 7h còn 2 ghế")) }
        compose.waitUntil(5_000) { sent("undo_message").isNotEmpty() }
        // The undo is sent for g2, the thread of the recalled message.
        assertEquals("g2", sent("undo_message").single()["threadId"].asString)
        val history = ApplicationProvider.getApplicationContext<ElrozoApplication>().appRepository.history.value
        // Recall also clears isAccepted on that message's history entry.
        assertFalse(history.single { it.content == "Chuyến Vũng Tàu 7h còn 2 ghế" }.isAccepted)

        // No quota left: NHẬN (back once "ĐÃ NHẬN" has shown for 2 s) shows the dialog and sends nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The main looper was advanced 3 s by hand, past the 2 s that "ĐÃ NHẬN" stays shown, and
        // the button must then read NHẬN again.
        compose.waitUntil(5_000) { shown(hasText("NHẬN")) }
        compose.onNodeWithText("NHẬN").performClick()
        waitFor("⚠️ Hết lượt nhận")
        compose.onNodeWithText("Đã hiểu").performClick()
        compose.waitUntil(5_000) { !shown(hasText("⚠️ Hết lượt nhận")) }
        // Still one send_reply, so the refused NHẬN sent nothing.
        assertEquals(1, sent("send_reply").size)
    }

    @Test
    fun linkStateShownThenKickedByAnotherDevice() {
        // Registered over HTTP, so the test starts at the login screen with an existing account.
        AppHost.register(stub, phone, "secret1")
        signIn()
        waitFor("Chưa liên kết Zalo")
        // The stand-in takes the socket on its own thread, once the handshake is through.
        compose.waitUntil(5_000) { stub.isConnected(phone) }
        // Another phone signs in to the same account and opens its own socket.
        val token = post("/api/auth/login", """{"phone":"$phone","password":"secret1"}""")["token"].asString
        // A second socket for the same account from deviceId other-phone, which the stub answers
        // by kicking the app's session.
        val other = OkHttpClient().newWebSocket(
            Request.Builder().url("ws://${stub.hostPort()}?token=$token&deviceId=other-phone").build(), object : WebSocketListener() {})
        waitFor("Đã đăng nhập nơi khác")
        // 3.5 s is longer than the 3 s reconnect delay. The kick text still showing means the app
        // did not reconnect and replace it.
        Thread.sleep(3_500)
        compose.onNodeWithText("Đã đăng nhập nơi khác").assertExists()
        // Closes this test's extra socket before stop runs.
        other.close(1000, null)
    }
}
