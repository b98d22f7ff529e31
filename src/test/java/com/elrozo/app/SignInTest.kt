/*
 * Tests the login and registration forms of MainActivity against a BackendStub that each test
 * starts fresh and stops afterwards. Tests type into the fields, tap the buttons and wait up to
 * ten seconds for text. They cover the form's local checks, a refusal from the server, success for
 * a normal and an admin account, and the error when the server is gone.
 */
package com.elrozo.app

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import backend.BackendStub
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 1 to 3: the login screen, register, log in, and the checks in front of them. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var stub: BackendStub
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun start() {
        stub = AppHost.startStub()
        scenario = AppHost.launch(stub)
    }

    @After
    fun stop() {
        scenario.close()
        AppHost.stop(stub)
    }

    private fun fill(phone: String, password: String) {
        compose.onNodeWithText("Số điện thoại").performTextInput(phone)
        compose.onNodeWithText("Mật khẩu").performTextInput(password)
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun registerOpensTheTabsWithoutAdmin() {
        compose.onNodeWithText("Chưa có tài khoản? Đăng ký").performClick()
        fill("0911000001", "secret1")
        compose.onNodeWithText("Xác nhận mật khẩu").performTextInput("secret1")
        compose.onNodeWithText("Đăng ký").performClick()
        waitForText("Lịch sử")
        // An ordinary account sees every user tab but no "Admin" label.
        listOf("Dashboard", "Nhóm", "Từ khóa", "Cài đặt").forEach { compose.onAllNodesWithText(it).onFirst().assertExists() }
        compose.onNodeWithText("Admin").assertDoesNotExist()
    }

    @Test
    fun registerRefusesShortAndMismatchedPasswords() {
        compose.onNodeWithText("Chưa có tài khoản? Đăng ký").performClick()
        // Five characters fail the length check while the confirmation is still empty.
        fill("0911000002", "12345")
        compose.onNodeWithText("Đăng ký").performClick()
        compose.onNodeWithText("Mật khẩu phải từ 6 ký tự").assertExists()
        // performTextInput adds to the existing text, so the password becomes "123456", long
        // enough, while the confirmation "654321" differs.
        compose.onNodeWithText("Mật khẩu").performTextInput("6")
        compose.onNodeWithText("Xác nhận mật khẩu").performTextInput("654321")
        compose.onNodeWithText("Đăng ký").performClick()
        compose.onNodeWithText("Mật khẩu xác nhận không khớp").assertExists()
    }

    @Test
    fun loginShowsTheServersRefusalThenSignsIn() {
        // Empty fields are refused before any request, and the account is registered only
        // afterwards.
        compose.onNodeWithText("Đăng nhập").performClick()
        compose.onNodeWithText("Vui lòng nhập đầy đủ thông tin").assertExists()
        AppHost.register(stub, AppHost.ADMIN_PHONE, "adminpw")
        fill(AppHost.ADMIN_PHONE, "wrong-pw")
        compose.onNodeWithText("Đăng nhập").performClick()
        waitForText("Sai mật khẩu")
        // The wrong password is cleared first, since typing would otherwise append to it.
        compose.onNodeWithText("Mật khẩu").performTextClearance()
        compose.onNodeWithText("Mật khẩu").performTextInput("adminpw")
        compose.onNodeWithText("Đăng nhập").performClick()
        // Logging in as AppHost.ADMIN_PHONE shows the "Admin" label along with the other tabs.
        waitForText("Admin")
        compose.onNodeWithText("Lịch sử").assertExists()
    }

    @Test
    fun loginWithoutServerShowsTheConnectionError() {
        // With the stub shut down the login request cannot connect. The error is matched as a
        // substring, so other text around it does not matter.
        stub.shutdown()
        fill("0911000003", "secret1")
        compose.onNodeWithText("Đăng nhập").performClick()
        compose.waitUntil(10_000) {
            compose.onAllNodes(androidx.compose.ui.test.hasText("Lỗi kết nối", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
    }
}
