/*
 * Exercises keyword, group and history handling on the view models and the history screen, plus
 * the collect package's ArrayIterator, setOf, plus and SubList. Settings are stored per
 * selectedUserId, so each test sets a user id first. It then uses settle until the settings flows
 * return the stored value. The appRepository is shared across tests, so each one sets groups or
 * history to its own list before use. setOf here is the imported collect.setOf, so every set
 * compared in this file is built by it.
 */
package com.elrozo.app

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.history.HistoryViewModel
import app.keywords.ui.KeywordsViewModel
import app.storage.GroupsViewModel
import app.storage.ScreenActionHandler
import app.ui.history.HistoryScreen
import collect.ArrayIterator
import collect.SubList
import collect.plus
import collect.setOf
import com.elrozo.app.data.model.NotificationHistory
import com.elrozo.app.data.model.ZaloGroup
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules under jobs 10 to 12 and the collect/ helpers of job 17, on the classes themselves. */
@RunWith(RobolectricTestRunner::class)
class ListsRulesTest {
    @get:Rule
    val compose = createComposeRule()
    private val repo = ApplicationProvider.getApplicationContext<ElrozoApplication>().appRepository

    /** Runs the main looper until [done] holds; the stores write on IO and answer on main. */
    private fun settle(done: () -> Boolean) {
        // A 5 s budget on the wall clock. Each round idles the main looper and then sleeps 10 ms
        // so that work on other threads can finish.
        val end = System.currentTimeMillis() + 5_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * first() reads the stored value once, for whichever user is selected at that moment.
     */
    private fun keywords() = runBlocking { repo.settingsRepository.keywordsFlow.first() }
    private fun enabledGroups() = runBlocking { repo.settingsRepository.enabledGroupsFlow.first() }

    @Test
    fun keyboardDoneSplitsTrimsAndStoresKeywordsLowercased() {
        repo.settingsRepository.selectedUserId.value = 41
        val vm = KeywordsViewModel(repo)
        val blank = mutableStateOf("  ")
        // Blank input stores nothing and leaves the field's text as it was.
        ScreenActionHandler(blank, vm, 1)(Unit)
        assertEquals("  ", blank.value)
        // The input is split on commas, trimmed, lower-cased and deduplicated, and empty pieces
        // are dropped. " Sale, ship ,,SALE " stores sale and ship, and the field is cleared.
        val input = mutableStateOf(" Sale, ship ,,SALE ")
        ScreenActionHandler(input, vm, 1)(Unit)
        assertEquals("", input.value)
        settle { keywords() == setOf("sale", "ship") }
        // Removal also trims and ignores case, so " SHIP " removes ship.
        vm.launch { vm.removeKeyword(" SHIP ") }
        settle { keywords() == setOf("sale") }
    }

    @Test
    fun groupSwitchIsSavedForTheSignedInUserOnly() {
        repo.groups.value = listOf(ZaloGroup("g1", "Một", notificationEnabled = false), ZaloGroup("g2", "Hai", notificationEnabled = false))
        repo.settingsRepository.selectedUserId.value = 51
        val vm = GroupsViewModel(repo)
        // One switch both stores g1 under user 51 and sets notificationEnabled on g1 in
        // repo.groups, while g2 stays off.
        vm.setGroupEnabled("g1", true)
        settle { enabledGroups() == setOf("g1") && repo.groups.value[0].notificationEnabled }
        assertFalse(repo.groups.value[1].notificationEnabled)
        // User 52 reads an empty set and stores its own g2. Switching back to 51 shows g1 again,
        // so the two users' sets stay apart.
        repo.settingsRepository.selectedUserId.value = 52
        assertEquals(emptySet<String>(), enabledGroups())
        vm.setGroupEnabled("g2", true)
        settle { enabledGroups() == setOf("g2") }
        repo.settingsRepository.selectedUserId.value = 51
        assertEquals(setOf("g1"), enabledGroups())
        vm.setGroupEnabled("g1", false)
        settle { enabledGroups().isEmpty() && !repo.groups.value[0].notificationEnabled }
    }

    @Test
    fun aGroupSwitchSetJustBeforeTheTabIsLeftIsStillSaved() {
        repo.groups.value = listOf(ZaloGroup("g1", "Một", notificationEnabled = false))
        repo.settingsRepository.selectedUserId.value = 53
        val vm = GroupsViewModel(repo)
        vm.setGroupEnabled("g1", true)
        // Leaving the tab clears the view model, and with it viewModelScope.
        vm.viewModelScope.cancel()
        settle { enabledGroups() == setOf("g1") && repo.groups.value[0].notificationEnabled }
    }

    @Test
    fun historyTabsFilterAcceptedAndShowTheBadges() {
        // midnight minus 60,000 ms is 23:59 on the previous day, and entry 2's current time shows
        // as today. Delays of 1500 ms and 40 ms render as "1.5s" and "40ms".
        val midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        repo.history.value = listOf(
            NotificationHistory(msgId = "1", content = "chậm", senderName = "Lan", delayMs = 1500, timestamp = midnight - 60_000),
            NotificationHistory(msgId = "2", content = "đã nhận", senderName = "Minh", isAccepted = true, replyDurationMs = 300, delayMs = 40, timestamp = System.currentTimeMillis()),
            NotificationHistory(msgId = "3", content = "tức thì", senderName = "Hoa"),
        )
        val vm = HistoryViewModel(repo)
        compose.setContent { HistoryScreen(vm) }
        compose.onNodeWithText("Tất cả (3)").assertExists()
        // Within the last 24 h, a time from before midnight is yesterday's.
        compose.onNodeWithText("23:59 hôm qua").assertExists()
        compose.onNodeWithText("hôm nay", substring = true).assertExists()
        compose.onNodeWithText("⚡ 1.5s").assertExists()
        compose.onNodeWithText("⚡ 40ms").assertExists()
        // Only two ⚡ badges appear: entry 3, with no delayMs given, shows none.
        assertEquals(2, compose.onAllNodes(hasText("⚡", substring = true)).fetchSemanticsNodes().size)
        compose.onNodeWithText("↩ 300ms").assertExists()
        // The accepted tab lists only entry 2, while the all tab keeps its count of 3.
        compose.onNodeWithText("Đã nhận ✅ (1)").performClick()
        compose.onNodeWithText("đã nhận").assertExists()
        compose.onNodeWithText("chậm").assertDoesNotExist()
        compose.onNodeWithText("tức thì").assertDoesNotExist()
        compose.onNodeWithText("Tất cả (3)").assertExists()
    }

    @Test
    fun historyOlderThanADayIsDropped() {
        val now = System.currentTimeMillis()
        // 86,000,000 ms is inside one day and 86,401,000 ms is past 86,400,000, so only "new"
        // remains.
        val fresh = NotificationHistory(msgId = "new", displayedAt = now - 86_000_000L)
        repo.history.value = listOf(NotificationHistory(msgId = "old", displayedAt = now - 86_401_000L), fresh)
        settle { repo.history.value == listOf(fresh) }
    }

    @Test
    fun arrayIteratorsStopAtTheEndWithIndexKept() {
        // The second argument is passed as given. Every source yields its two elements, after
        // which hasNext is false, next throws NoSuchElementException, and index is 2.
        val sources = listOf(
            ArrayIterator(arrayOf("a", "b")) to listOf("a", "b"),
            ArrayIterator(doubleArrayOf(1.0, 2.0)) to listOf(1.0, 2.0),
            ArrayIterator(floatArrayOf(1f, 2f)) to listOf(1f, 2f),
            ArrayIterator(SubList(letters, 1, 3), 0) to listOf("b", "c"),
            ArrayIterator("xy", 1) to listOf('x', 'y'),
        )
        for ((iterator, expected) in sources) {
            assertEquals(expected, iterator.asSequence().toList())
            assertFalse(iterator.hasNext())
            assertThrows(NoSuchElementException::class.java) { iterator.next() }
            assertEquals(2, iterator.index)
        }
    }

    @Test
    fun setsKeepFirstSeenOrderAndPlusCopies() {
        // Duplicates are dropped and first-seen order is kept: 2, 1, 2, 3 gives 2, 1, 3.
        assertEquals(listOf(2, 1, 3), setOf(2, 1, 2, 3).toList())
        assertTrue(setOf<Int>().isEmpty())
        val base = setOf(1, 2)
        // plus returns a new set that appends a new element and leaves order unchanged for one
        // already present. base keeps its two elements.
        assertEquals(listOf(1, 2, 3), (base + 3).toList())
        assertEquals(listOf(1, 2), (base + 1).toList())
        assertEquals(2, base.size)
    }

    @Test
    fun subListShowsOnlyItsWindow() {
        // SubList(letters, 1, 3) covers indexes 1 and 2, which are "b" and "c", and its own
        // indexes outside 0 and 1 throw. Bounds past size 4 or below 0 throw
        // IndexOutOfBoundsException, and a start after the end throws IllegalArgumentException.
        val window = SubList(letters, 1, 3)
        assertEquals(listOf("b", "c"), window.toList())
        assertThrows(IndexOutOfBoundsException::class.java) { window[2] }
        assertThrows(IndexOutOfBoundsException::class.java) { window[-1] }
        assertThrows(IndexOutOfBoundsException::class.java) { SubList(letters, 2, 5) }
        assertThrows(IndexOutOfBoundsException::class.java) { SubList(letters, -1, 1) }
        assertThrows(IllegalArgumentException::class.java) { SubList(letters, 3, 2) }
        // Over a whole list it shows every element.
        assertEquals(listOf("a", "b", "c", "d"), SubList(letters).toList())
    }

    /**
     * A read-only four-element list of "a" to "d". It is declared after the tests but initialised
     * with the instance, before any test runs.
     */
    private val letters = object : AbstractList<String>() {
        override val size = 4
        override fun get(index: Int) = "abcd"[index].toString()
    }
}
