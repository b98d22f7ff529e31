/*
 * Checks AuthRepository's sign-in rules under Robolectric: how applyLoginJson turns a login body
 * into a result and a session state, how normalizeUrl adds a scheme to a server address, and how
 * login handles a server that answers without JSON. The repository is built on an emptied auth
 * store, so it starts with a null token and an UNKNOWN auth state. Each refusal is checked to
 * leave that state unchanged.
 */
package com.elrozo.app

import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.auth.login
import app.settings.SettingsRepository
import app.settings.dataStore
import androidx.datastore.preferences.core.edit
import com.elrozo.app.data.model.AuthState
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules sign-in rests on: the login response's defaults and refusals, and the server address forms. */
@RunWith(RobolectricTestRunner::class)
class AuthRulesTest {
    /**
     * AppHost.signedOut clears the auth DataStore before this repository is made, so token and
     * authState hold their empty starting values until a login body is applied.
     */
    private val repository = AuthRepository(AppHost.signedOut())

    @Test
    fun missingFieldsFallBackToTheDefaults() = runBlocking {
        // Missing fields take defaults: role "user", plan "free", dailyLimit 5 and limit 5. A null
        // isActive reads as true, and an empty quota gives remaining 0.
        val r = repository.applyLoginJson("""{"token":"t1","user":{"id":3},"subscription":{"isActive":null},"quota":{}}""")
        assertTrue(r.success)
        assertEquals("user", r.user!!.role)
        assertEquals("free", r.subscription!!.plan)
        assertEquals(5, r.subscription!!.dailyLimit)
        assertTrue(r.subscription!!.isActive)
        assertEquals(0, r.quota!!.remaining)
        assertEquals(5, r.quota!!.limit)
        assertEquals(AuthState.LOGGED_IN, repository.authState.value)
        assertEquals("t1", repository.token.value)
    }

    @Test
    fun aMalformedResponseIsRefusedAndLeavesTheSessionAlone() = runBlocking {
        // Here user is a string where an object is wanted. The failure comes back as a result with
        // a message, not as an exception, and token and authState stay untouched.
        val r = repository.applyLoginJson("""{"token":"t2","user":"not an object"}""")
        assertFalse(r.success)
        assertTrue(r.message.startsWith("Lỗi parse dữ liệu"))
        assertNull(repository.token.value)
        assertEquals(AuthState.UNKNOWN, repository.authState.value)
        try {
            // Text that is not JSON at all is not caught inside applyLoginJson, so its
            // JsonSyntaxException reaches the caller.
            repository.applyLoginJson("{not json")
            throw AssertionError("malformed JSON reaches the caller")
        } catch (_: JsonSyntaxException) {
        }
    }

    @Test
    fun serverAddressesGetTheirScheme() {
        // A bare address with a port gets http, and a bare host name without a port gets https. An
        // address that already has a scheme is kept as it is.
        assertEquals("http://127.0.0.1:8080", repository.normalizeUrl("127.0.0.1:8080"))
        assertEquals("https://abc.ngrok.io", repository.normalizeUrl("abc.ngrok.io"))
        assertEquals("https://api.service.example", repository.normalizeUrl("api.service.example"))
        assertEquals("http://x.example", repository.normalizeUrl("http://x.example"))
    }

    @Test
    fun aServerThatAnswersNoJsonIsRefusedWithItsOwnMessage() = runBlocking {
        val server = okhttp3.mockwebserver.MockWebServer()
        server.enqueue(okhttp3.mockwebserver.MockResponse().setBody("<html>"))
        server.start()
        try {
            val app = ApplicationProvider.getApplicationContext<ElrozoApplication>()
            // login reads the server address from the settings DataStore, so storing the
            // MockWebServer's port here is what sends the request to it.
            app.dataStore.edit { it[SettingsRepository.serverIpKey] = "127.0.0.1:${server.port}" }
            val r = repository.login("0911", "secret1")
            assertFalse(r.success)
            assertEquals("Server trả về dữ liệu không hợp lệ", r.message)
            assertEquals(AuthState.UNKNOWN, repository.authState.value)
        } finally {
            server.shutdown()
        }
    }
}
