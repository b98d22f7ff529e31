package com.elrozo.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.auth.authStore
import app.settings.SettingsRepository
import app.settings.dataStore
import backend.BackendStub
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The host's part, as a phone would do it: the backend stand-in on 127.0.0.1, its address stored
 * as the app's server setting, then MainActivity started from the manifest.
 */
object AppHost {
    const val ADMIN_PHONE = "0900000000"

    /** A fresh stand-in, on a phone where no sign-in is kept. */
    fun startStub(): BackendStub = BackendStub(ADMIN_PHONE).apply { start() }.also { signedOut() }

    /**
     * Stops the stand-in, and this test's app from reconnecting to it: the app outlives the test
     * in this JVM, and a retry's new client can fall between two tests, where Robolectric's TLS
     * provider is not set up, and fail the next one.
     */
    fun stop(stub: BackendStub) {
        ApplicationProvider.getApplicationContext<ElrozoApplication>().appRepository.socket.autoReconnect = false
        stub.shutdown()
    }

    /** Empties the auth store, whose DataStore outlives one test in this JVM; an AuthRepository made after it starts signed out. */
    fun signedOut(): ElrozoApplication =
        ApplicationProvider.getApplicationContext<ElrozoApplication>().also { app -> runBlocking { app.authStore.edit { it.clear() } } }

    fun launch(stub: BackendStub): ActivityScenario<MainActivity> {
        val app = ApplicationProvider.getApplicationContext<ElrozoApplication>()
        runBlocking { app.dataStore.edit { it[SettingsRepository.serverIpKey] = stub.hostPort() } }
        return ActivityScenario.launch(MainActivity::class.java)
    }

    /** An account made through the stand-in's own register call, as another phone would. */
    fun register(stub: BackendStub, phone: String, password: String) {
        val body = """{"phone":"$phone","password":"$password","displayName":""}""".toRequestBody("application/json".toMediaType())
        OkHttpClient().newCall(Request.Builder().url("http://${stub.hostPort()}/api/auth/register").post(body).build()).execute().close()
    }

    /** Draws the window into a PNG (captureToImage hangs under Robolectric) and returns the texts shown. */
    fun screenshot(compose: ComposeTestRule, scenario: ActivityScenario<MainActivity>, name: String): String {
        compose.waitForIdle()
        val dir = File(System.getProperty("screenshot.dir", "target/screenshots")).apply { mkdirs() }
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        return compose.onRoot(useUnmergedTree = true).printToString()
    }
}
