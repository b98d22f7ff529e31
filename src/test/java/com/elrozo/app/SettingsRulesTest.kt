/*
 * Exercises SettingsRepository directly, with both data stores cleared before and after each test
 * so no values carry over. The tests pin down which settings belong to the selected user and which
 * are shared, and how reply text and keywords are normalized. They also check that a switch's
 * write survives its view model's scope being cancelled. The last test checks that saving the
 * server's copy stores five values locally and sends them back to the stub.
 */
package com.elrozo.app

import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.auth.ServerSettings
import app.settings.SettingsRepository
import app.settings.dataStore
import app.ui.ApplySettingsCoroutine
import com.elrozo.app.data.model.AppSettings
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.SettingsToggleAction
import settings.SettingsViewModel

/** The rules of SettingsRepository the settings job and the jobs that read settings rest on. */
@RunWith(RobolectricTestRunner::class)
class SettingsRulesTest {
    private val app = ApplicationProvider.getApplicationContext<ElrozoApplication>()
    private val repo = SettingsRepository(app)

    @Before
    fun start() = StubRest.clearStores()

    @After
    fun stop() = StubRest.clearStores()

    @Test
    fun anEmptyStoreGivesTheDefaultsAndABlankReplyStoresOk() = runBlocking {
        // With no selected user there is nothing to load, yet the flow still yields the default
        // settings.
        assertNull(repo.loadSettings())
        assertEquals(AppSettings("api.service.example", 16, true, true, 30, "Ok", 10), repo.settingsFlow.first())
        repo.selectedUserId.value = 7
        assertEquals(Triple(emptySet<String>(), emptySet<String>(), AppSettings()), repo.loadSettings())
        repo.setReplyMessage("  Chào  ")
        assertEquals("Chào", repo.settingsFlow.first().replyMessage)
        // A reply that trims to empty falls back to the default "Ok" when loaded.
        repo.setReplyMessage("   ")
        assertEquals("Ok", repo.loadSettings()!!.third.replyMessage)
    }

    @Test
    fun perUserValuesStayWithTheirUserAndGlobalOnesAreShared() = runBlocking {
        repo.selectedUserId.value = 7
        repo.setReplyMessage("Nhận")
        repo.setDisplayDuration(45)
        repo.setRecallDuration(20)
        repo.addKeyword("sale")
        repo.setGroupEnabled("g1", true)
        repo.setFontSize(22)
        repo.setSoundEnabled(false)
        repo.setVibrationEnabled(false)

        repo.selectedUserId.value = 8
        // For user 8, font size, sound and vibration carry over from user 7. Reply, durations,
        // keywords and groups are back to defaults or empty.
        assertEquals(AppSettings(fontSize = 22, soundEnabled = false, vibrationEnabled = false), repo.settingsFlow.first())
        assertEquals(emptySet<String>(), repo.keywordsFlow.first())
        assertEquals(emptySet<String>(), repo.enabledGroupsFlow.first())

        // settingsFlow follows the selected user back.
        repo.selectedUserId.value = 7
        assertEquals(AppSettings("api.service.example", 22, false, false, 45, "Nhận", 20), repo.settingsFlow.first())
        assertEquals(setOf("g1"), repo.enabledGroupsFlow.first())
        repo.setGroupEnabled("g1", false)
        assertEquals(emptySet<String>(), repo.enabledGroupsFlow.first())
    }

    @Test
    fun keywordsAreLowercasedTrimmedAndRemovedTheSameWay() = runBlocking {
        // Adding with no user selected is dropped, so user 7 starts with no keywords.
        repo.addKeyword("ignored without a user")
        repo.selectedUserId.value = 7
        assertEquals(emptySet<String>(), repo.keywordsFlow.first())
        repo.addKeyword(" Sale ")
        // " Sale " and "sale" collapse into one entry, and "Ship" is stored lowercase.
        repo.addKeyword("sale")
        repo.addKeyword("Ship")
        assertEquals(setOf("sale", "ship"), repo.keywordsFlow.first())
        // Removal normalizes its argument the same way, so "  SALE" removes "sale".
        repo.removeKeyword("  SALE")
        assertEquals(setOf("ship"), repo.keywordsFlow.first())
    }

    @Test
    fun aSwitchSetJustBeforeTheTabIsLeftIsStillSaved() {
        val vm = SettingsViewModel(app.appRepository)
        // The loop below watches the vibration key, so this is the action that writes it, and
        // false turns it off.
        SettingsToggleAction(vm, 2)(false)
        // Leaving the tab clears the view model, and with it viewModelScope.
        vm.viewModelScope.cancel()
        val end = System.currentTimeMillis() + 5_000
        // Polls the stored value for up to five seconds, idling the main looper every 20 ms. The
        // write must land even though viewModelScope was cancelled right after the toggle.
        while (runBlocking { app.dataStore.data.first()[SettingsRepository.vibrationEnabledKey] } != false) {
            check(System.currentTimeMillis() < end) { "the switch's write was lost" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theServersCopyWritesAllFiveValuesAndTheCallbackSendsThemBack() {
        val stub = AppHost.startStub()
        try {
            val answer = StubRest.register(stub, "0911000014")
            runBlocking { app.dataStore.edit { it[SettingsRepository.serverIpKey] = stub.hostPort() } }
            app.authRepository.mutableToken.value = answer.get("token").asString
            val api = app.appRepository.settingsRepository
            api.selectedUserId.value = answer.getAsJsonObject("user").get("id").asInt
            // The token, selected user id and callback are all set before saving, and the stub's
            // copy checked below is what that save produced.
            api.callback = ApplySettingsCoroutine(app.appRepository, app.authRepository)
            runBlocking { api.saveServerSettings(ServerSettings(setOf("sale"), setOf("g1", "g2"), "Xin chào", 40, 15)) }

            val expected = AppSettings(displayDurationSec = 40, replyMessage = "Xin chào", recallDurationSec = 15)
            // Only the five saved values change, while font size, sound and vibration keep their
            // defaults.
            assertEquals(Triple(setOf("sale"), setOf("g1", "g2"), expected), runBlocking { api.loadSettings() })
            val sent = stub.settingsOf("0911000014")
            // Groups are removed first and compared as a set, so the rest can be matched as an
            // exact JSON string in key order.
            assertEquals(setOf("g1", "g2"), sent.remove("enabledGroups").asJsonArray.map { it.asString }.toSet())
            assertEquals("""{"keywords":["sale"],"replyMessage":"Xin chào","displayDuration":40,"recallDuration":15}""", sent.toString())
        } finally {
            stub.shutdown()
        }
    }
}
