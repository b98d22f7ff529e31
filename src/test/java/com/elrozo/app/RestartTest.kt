/*
 * Checks that a sign-in stored by one AuthRepository is picked up when MainActivity later starts.
 * The test logs in through a separate repository and confirms that the auth store holds the token,
 * phone and role. It then launches and expects the admin tabs, no login form, a matching token and
 * user in the application's repository, and a connection on the stub.
 */
package com.elrozo.app

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.auth.authStore
import app.auth.login
import app.settings.SettingsRepository
import app.settings.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 1 after a restart: the sign-in an earlier run kept in the auth store is read back at start. */
@RunWith(RobolectricTestRunner::class)
class RestartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aStoredSignInOpensTheTabsAndConnectsWithItsToken() {
        val stub = AppHost.startStub()
        val app = ApplicationProvider.getApplicationContext<ElrozoApplication>()
        try {
            AppHost.register(stub, AppHost.ADMIN_PHONE, "adminpw")
            // The earlier run: the login screen's own call, on that run's repository
            val earlier = AuthRepository(app)
            runBlocking {
                // Pointing the settings store at the stub first lets the login below reach it.
                app.dataStore.edit { it[SettingsRepository.serverIpKey] = stub.hostPort() }
                assertTrue(earlier.login(AppHost.ADMIN_PHONE, "adminpw").success)
            }
            val stored = runBlocking { app.authStore.data.first() }
            assertEquals(earlier.token.value, stored[AuthRepository.authTokenKey])
            assertEquals(AppHost.ADMIN_PHONE, stored[AuthRepository.userPhoneKey])
            assertEquals("admin", stored[AuthRepository.userRoleKey])

            val scenario = AppHost.launch(stub)
            // Waiting for "Admin" shows the stored admin sign-in opened the tabs, and the login
            // button must then be absent.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Admin").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Đăng nhập").assertDoesNotExist()
            assertEquals(earlier.token.value, app.authRepository.token.value)
            assertEquals(earlier.user.value, app.authRepository.user.value)
            compose.waitUntil(10_000) { stub.isConnected(AppHost.ADMIN_PHONE) }
            scenario.close()
        } finally {
            // Runs even when an assertion fails, so the stub never outlives a failed test.
            AppHost.stop(stub)
        }
    }
}
