/*
 * Runs the whole app under Robolectric against a BackendStub. start registers three accounts,
 * AppHost.ADMIN_PHONE first, then launches MainActivity through AppHost; stop closes the activity
 * before stopping the stub. The test signs in through the login screen as the admin and opens the
 * Admin tab. It then changes a plan, a daily limit, today's quota and a plan's settings, and
 * checks each change both on screen and in the stub's own user list. The helpers poll for
 * semantics text instead of sleeping, because the list reloads after each action.
 */
package com.elrozo.app

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.BackendStub
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.LocalDate
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 15: the Admin tab, reached as an admin account signs in through the login screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AdminTest {
    /**
     * The rule is empty because the content comes from the activity that AppHost.launch starts,
     * not from setContent.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var stub: BackendStub
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun start() {
        stub = AppHost.startStub()
        // The accounts are registered before launch, in this order, so the first load lists three
        // and the stub numbers them 1 to 3.
        listOf(AppHost.ADMIN_PHONE, USER_A, USER_B).forEach { AppHost.register(stub, it, "secret1") }
        scenario = AppHost.launch(stub)
    }

    @After
    fun stop() {
        // The activity is closed first, then the stub is stopped.
        scenario.close()
        AppHost.stop(stub)
    }

    /**
     * useUnmergedTree also finds text inside merged nodes such as buttons.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    /**
     * onNode fails unless exactly one node on screen can scroll.
     */
    private fun list() = compose.onNode(hasScrollToNodeAction())

    /** Clicks a user card's button (L plan, M limit, N quota). */
    private fun onCard(phone: String, label: String): SemanticsNodeInteraction {
        // This matches a button with this label whose ancestor has a direct child showing the
        // phone, which singles out that phone's card.
        val button = hasText(label) and hasAnyAncestor(hasAnyChild(hasText(phone)))
        // The list is scrolled first, so the button is on screen before it is clicked.
        list().performScrollToNode(button)
        return compose.onNode(button, useUnmergedTree = true)
    }

    /** Waits until the user card of [phone] shows [text]; the list reloads after the status line shows. */
    private fun waitForCard(phone: String, text: String) = compose.waitUntil(10_000) {
        // performScrollToNode throws while no matching node exists, so runCatching turns each
        // throw into one more poll until the reload shows the text.
        runCatching { list().performScrollToNode(hasText(text) and hasAnyAncestor(hasAnyChild(hasText(phone)))) }.isSuccess
    }

    /**
     * Matching is limited to dialog content, because the same label can also appear outside the
     * dialog.
     */
    private fun dialogButton(label: String) = compose.onNode(hasText(label) and hasAnyAncestor(isDialog()), useUnmergedTree = true)

    /** The stand-in's own admin list, read with the token the app holds. */
    private fun serverUsers(): Map<String, JsonObject> {
        // The token the app holds only exists after the admin has signed in, so this call works
        // only after the login.
        val token = ApplicationProvider.getApplicationContext<ElrozoApplication>().authRepository.token.value
        val request = Request.Builder().url("http://${stub.hostPort()}/api/admin/users").header("Authorization", "Bearer $token").build()
        val body = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
        // Each user object is keyed by its phone for the lookups below.
        return JsonParser.parseString(body).asJsonObject.getAsJsonArray("users").associate { it.asJsonObject["phone"].asString to it.asJsonObject }
    }

    @Test
    fun adminChangesPlanLimitQuotaAndPlanConfig() {
        compose.onNodeWithText("Số điện thoại").performTextInput(AppHost.ADMIN_PHONE)
        compose.onNodeWithText("Mật khẩu").performTextInput("secret1")
        compose.onNodeWithText("Đăng nhập").performClick()
        // The Admin tab only appears after the admin login.
        waitForText("Admin")
        compose.onNodeWithText("Admin").performClick()
        waitForText("3 tài khoản")
        // Every new account starts at 0 used out of 5.
        listOf(AppHost.ADMIN_PHONE, USER_A, USER_B).forEach { waitForCard(it, "Đã dùng: 0/5 lượt") }
        // The fourth account is added on the server alone, so "4 tài khoản" appears only after the
        // node beside the header is clicked to reload.
        AppHost.register(stub, "0911000003", "secret1")
        compose.onNode(hasClickAction() and hasAnySibling(hasText("🛡️ Quản trị")), useUnmergedTree = true).performClick()
        waitForText("4 tài khoản")

        // Pro for 30 days
        onCard(USER_A, "L").performClick()
        waitForText("Thời hạn")
        compose.onNodeWithText("30 ngày").performClick()
        dialogButton("Pro").performClick()
        // The stub numbers users in registration order, so USER_A is #2, after the admin's #1.
        waitForText("✅ Đã kích hoạt gói cho user #2")
        // The card must change from 5 to Pro's 200 a day.
        waitForCard(USER_A, "Đã dùng: 0/200 lượt")
        serverUsers().getValue(USER_A).let {
            assertEquals("pro", it["plan"].asString)
            assertEquals(200, it["dailyLimit"].asInt)
            // The end date is today plus 30 days, in the ISO form that LocalDate.toString gives.
            assertEquals(LocalDate.now().plusDays(30).toString(), it["endDate"].asString)
        }

        // Daily limit 50
        onCard(USER_B, "M").performClick()
        waitForText("✏️ Sửa giới hạn lượt")
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("50")
        dialogButton("Lưu").performClick()
        waitForText("✅ Đã đổi giới hạn thành 50 lượt/ngày")
        waitForCard(USER_B, "Đã dùng: 0/50 lượt")
        assertEquals(50, serverUsers().getValue(USER_B)["dailyLimit"].asInt)

        // 10 more for today (the dialog starts at 10)
        onCard(USER_B, "N").performClick()
        waitForText("➕ Thêm lượt hôm nay")
        // This confirms the dialog's starting value of 10 without typing anything.
        dialogButton("Cấp lượt").performClick()
        waitForText("✅ Đã thêm 10 lượt cho user #3")
        // remaining is 60: the limit of 50 set above, with nothing used, plus the 10 just added.
        assertEquals(60, serverUsers().getValue(USER_B)["remaining"].asInt)

        // Basic plan: limit and price; the plan list's second row is Basic
        list().performScrollToIndex(0)
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Basic")), useUnmergedTree = true)[1].performClick()
        waitForText("⚙️ Chỉnh sửa gói Basic")
        // Field 0 takes the price and field 1 the daily limit, as the row text checked below
        // shows.
        compose.onAllNodes(hasSetTextAction())[0].performTextClearance()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("60.000đ")
        compose.onAllNodes(hasSetTextAction())[1].performTextClearance()
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("60")
        dialogButton("Lưu").performClick()
        waitForText("✅ Đã cập nhật gói basic")
        waitForText("60 lượt/ngày • 60.000đ")

        // The status line clears after 3 s
        compose.mainClock.advanceTimeBy(2_000)
        compose.onNodeWithText("✅ Đã cập nhật gói basic").assertExists()
        compose.mainClock.advanceTimeBy(1_500)
        // Any text containing ✅ counts, so no status line may remain.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("✅", substring = true).fetchSemanticsNodes().isEmpty() }
    }

    private companion object {
        const val USER_A = "0911000001"
        const val USER_B = "0911000002"
    }
}
