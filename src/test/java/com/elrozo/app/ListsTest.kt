/*
 * Drives MainActivity under Robolectric against a BackendStub through the group, keyword and
 * history tabs. start() registers one phone, launches the activity and signs in through the login
 * form. It then waits until the tabs show and the stub sees the phone connected. Tests post group
 * messages through the stub, act on the screen, then poll the UI tree or the stub's stored
 * settings and quota.
 */
package com.elrozo.app

import android.os.Looper
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import backend.BackendStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 10 to 12 through MainActivity against the stand-in: the Groups, Keywords and History tabs. */
@RunWith(RobolectricTestRunner::class)
class ListsTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var stub: BackendStub
    private lateinit var scenario: ActivityScenario<MainActivity>
    private val phone = "0922000001"

    @Before
    fun start() {
        stub = AppHost.startStub()
        AppHost.register(stub, phone, "secret1")
        scenario = AppHost.launch(stub)
        compose.onNodeWithText("Số điện thoại").performTextInput(phone)
        compose.onNodeWithText("Mật khẩu").performTextInput("secret1")
        compose.onNodeWithText("Đăng nhập").performClick()
        // Waiting for the tab label proves sign-in worked, and waiting for the connection means
        // the messages the tests post through the stub have a live client to reach.
        waitForText("Lịch sử")
        waitForServer { stub.isConnected(phone) }
    }

    @After
    fun stop() {
        scenario.close()
        AppHost.stop(stub)
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Waits on the stand-in's side; the main looper runs meanwhile, as it would on a phone. */
    private fun waitForServer(condition: () -> Boolean) =
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    /**
     * Takes the first match, so a label that also appears elsewhere on screen does not break a
     * single-node lookup.
     */
    private fun tab(label: String) = compose.onAllNodesWithText(label).onFirst().performClick()

    /**
     * Reads the stub's stored array under key as a set, so order and duplicates in what the app
     * sent do not matter.
     */
    private fun serverList(key: String) = stub.settingsOf(phone).getAsJsonArray(key).map { it.asString }.toSet()

    private fun switchOf(group: String) = compose.onNode(isToggleable() and hasAnySibling(hasText(group)))

    @Test
    fun groupsFromMessagesKeepTheirSwitchAndReachTheServer() {
        stub.postGroupMessage(phone, "g-cho", "Chợ Sỉ", "Lan", "Hàng mới về hôm nay")
        stub.postGroupMessage(phone, "g-meo", "Hội Mèo", "Minh", "Ai nhận nuôi mèo không")
        tab("Nhóm")
        waitForText("Chợ Sỉ")
        waitForText("Hội Mèo")
        // Groups start switched off, and turning one on must leave enabledGroups holding only that
        // group's id.
        switchOf("Hội Mèo").assertIsOff().performClick()
        waitForServer { serverList("enabledGroups") == setOf("g-meo") }
        tab("Từ khóa")
        waitForText("🔍 Keyword")
        tab("Nhóm")
        waitForText("Hội Mèo")
        switchOf("Hội Mèo").assertIsOn()
        switchOf("Chợ Sỉ").assertIsOff()
    }

    @Test
    fun keywordsAreSplitTrimmedAndRemovedByTappingTheChip() {
        tab("Từ khóa")
        waitForText("Chưa có từ khoá lọc")
        compose.onNodeWithText("Thêm").performClick()
        compose.onNodeWithText("Chưa có từ khoá lọc").assertExists()
        // The input is split on commas, trimmed and lowercased, and empty pieces are dropped: "
        // Bonsai , Giá Rẻ,, sứ ," yields bonsai, giá rẻ and sứ.
        compose.onNodeWithText("Từ khoá (a, b, c)").performTextInput("  Bonsai , Giá Rẻ,, sứ ,")
        // The stand-in answers nothing for a moment, so the saves of one tap meet there
        synchronized(stub) {
            compose.onNodeWithText("Thêm").performClick()
            // Ten rounds of idling the main looper and sleeping 100 ms keep the stub's monitor
            // held for about a second while the app runs, so the saves from the one tap overlap.
            repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        }
        listOf("bonsai", "giá rẻ", "sứ").forEach { waitForText(it) }
        assertSettled(setOf("bonsai", "giá rẻ", "sứ"))
        compose.onNodeWithText("sứ").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("sứ").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("bonsai").assertExists()
        assertSettled(setOf("bonsai", "giá rẻ"))
    }

    /** The stand-in's keywords once every save has landed: a later post must not carry an older snapshot. */
    private fun assertSettled(keywords: Set<String>) {
        waitForServer { serverList("keywords") == keywords }
        // The wait alone can pass before a late save lands. The sleep and the idle let any such
        // post arrive, and the second check fails if it brought back an earlier set.
        Thread.sleep(1_000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(keywords, serverList("keywords"))
    }

    @Test
    fun historyListsReceivedMessagesAndCountsAcceptedOnes() {
        stub.scanQr(phone)
        waitForText("Đã liên kết Zalo")
        stub.postGroupMessage(phone, "g-cho", "Chợ Sỉ", "Lan", "Tin thứ nhất")
        waitForText("Tin thứ nhất")
        // Accepting the first message uses one unit of today's quota on the stub, and this is
        // waited for before the second message arrives.
        compose.onNodeWithText("NHẬN").performClick()
        waitForServer { stub.quotaUsedToday(phone) == 1 }
        stub.postGroupMessage(phone, "g-cho", "Chợ Sỉ", "Lan", "Tin thứ hai")
        tab("Lịch sử")
        waitForText("Tất cả (2)")
        compose.onNodeWithText("Tin thứ hai").assertExists()
        // The accepted filter shows only the first message, while the all-messages label still
        // counts two.
        compose.onNodeWithText("Đã nhận ✅ (1)").performClick()
        waitForText("✓ Đã trả lời")
        compose.onNodeWithText("Tin thứ nhất").assertExists()
        compose.onNodeWithText("Tin thứ hai").assertDoesNotExist()
        compose.onNodeWithText("Tất cả (2)").assertExists()
    }
}
