/*
 * Robolectric tests of the admin view model, the admin screen, and the auth repository's
 * admin-list and quota calls, all run against a MockWebServer. Each test sets that server's
 * answers per method and path. start points the settings store at the server and gives the
 * repository an admin token before any view model is built, so requests go to the mock server with
 * that bearer token. Routes without an answer get 404, and every request is recorded so a test can
 * count or inspect what the app sent.
 */
package com.elrozo.app

import android.os.Looper
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.auth.login
import app.auth.refreshQuota
import app.settings.SettingsRepository
import app.settings.dataStore
import app.ui.admin.AdminScreen
import app.ui.admin.AdminViewModel
import app.ui.theme.AppTheme
import com.elrozo.app.data.model.AdminUserInfo
import com.elrozo.app.data.model.QuotaInfo
import com.elrozo.app.data.model.SubscriptionInfo
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules job 15 rests on (plan fallback, unlimited, number input, the user list) and job 16's quota refresh. */
@RunWith(RobolectricTestRunner::class)
class AdminRulesTest {
    /**
     * Only the screen test uses this rule; the other tests drive the repository and the view
     * models directly.
     */
    @get:Rule
    val compose = createComposeRule()
    /**
     * These are getters, so each use reads the application Robolectric provides for the running
     * test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<ElrozoApplication>()
    private val repo get() = app.authRepository
    private val server = MockWebServer()
    /**
     * This is a getter, so it gives the port the server holds at the time of use.
     */
    private val host get() = "127.0.0.1:${server.port}"

    /** Answers by "METHOD /path"; every request is recorded. */
    private val answers = mutableMapOf<String, MockResponse>()
    /**
     * The list is copy-on-write because the dispatcher adds to it on the server's threads while
     * the test thread reads it.
     */
    private val requests = CopyOnWriteArrayList<RecordedRequest>()

    @Before
    fun start() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // A request is recorded before its answer is looked up, so requests that get 404
                // are counted too.
                requests += request
                // The key is method and path, the path including any query, e.g. "GET
                // /api/admin/plans". A route with no entry falls back to 404.
                return answers["${request.method} ${request.path}"] ?: MockResponse().setResponseCode(404)
            }
        }
        server.start()
        // Writes this server's host:port into the data store reached through AppHost.signedOut(),
        // so the repositories built in each test call this server.
        runBlocking { AppHost.signedOut().dataStore.edit { it[SettingsRepository.serverIpKey] = host } }
        // The token is set directly instead of through a login, so no login request shows up in
        // requests and single() below sees only the call under test.
        repo.mutableToken.value = "admin-token"
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Replaces any earlier answer for the same route, which lets a test change a reply halfway
     * through.
     */
    private fun answer(route: String, body: String, code: Int = 200) {
        answers[route] = MockResponse().setResponseCode(code).setBody(body)
    }

    /**
     * Polls the condition, idling Robolectric's main looper between checks so that posted
     * main-thread work runs. It throws "timed out" after 10 seconds.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives the server's threads time to answer between idles.
            Thread.sleep(20)
        }
    }

    @Test
    fun plansFallBackToTheTemplatesWhenTheServerSendsNoneOrFails() {
        answer("GET /api/admin/users", """{"success":true,"users":[]}""")
        answer("GET /api/admin/plans", """{"success":true,"plans":[{"plan":"gold","display_name":"Gold","daily_limit":9,"price":"9đ","description":"d"}]}""")
        val served = AdminViewModel(repo, SettingsRepository(app))
        // The view model shows planTemplates at first, so a different list means the server's
        // plans have arrived.
        idleUntil { served.plans.value != served.planTemplates }
        // The server's snake_case fields come back as camelCase keys: display_name becomes
        // displayName, and daily_limit becomes the Int 9 under dailyLimit.
        assertEquals(listOf(mapOf("plan" to "gold", "displayName" to "Gold", "dailyLimit" to 9, "price" to "9đ", "description" to "d")), served.plans.value)

        // Both an empty plan list and a 500 reply must leave the templates in place.
        listOf(MockResponse().setBody("""{"success":true,"plans":[]}"""), MockResponse().setResponseCode(500).setBody("oops")).forEach {
            answers["GET /api/admin/plans"] = it
            // Only a plans request made after this view model is built counts, so the call from an
            // earlier view model cannot satisfy the wait.
            val asked = requests.size
            val vm = AdminViewModel(repo, SettingsRepository(app))
            idleUntil { requests.drop(asked).any { r -> r.path == "/api/admin/plans" } }
            // There is no state change to wait for, so the looper is idled ten more times to let
            // the reply be handled before the templates are checked.
            repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertEquals(vm.planTemplates, vm.plans.value)
        }
    }

    @Test
    fun unlimitedShowsAsSuchAndBadNumbersSendNothing() {
        // A dailyLimit of -1 is the unlimited case, which the screen shows as ∞.
        answer("GET /api/admin/users", """{"success":true,"users":[{"id":6,"phone":"0911000006","plan":"unlimited","dailyLimit":-1,"todayUsed":3}]}""")
        answer("GET /api/admin/plans", """{"success":true,"plans":[]}""")
        val vm = AdminViewModel(repo, SettingsRepository(app))
        compose.setContent { AppTheme { AdminScreen(vm) } }
        // This waits until the list has loaded its one account.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("1 tài khoản").fetchSemanticsNodes().isNotEmpty() }
        // The server sends no plans, so this row comes from the templates, whose unlimited entry
        // carries this price.
        compose.onNodeWithText("∞ lượt/ngày • 200.000đ").assertExists()
        // The user card is below the plan rows, so the list scrolls until the card's N button is
        // composed.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("N"))
        compose.onNodeWithText("∞ lượt/ngày • Đã dùng: 3").assertExists()
        // Limit dialog ("Lưu") and add-quota dialog ("Cấp lượt"): text that is no Int stays in the dialog
        listOf("M" to "Lưu", "N" to "Cấp lượt").forEach { (button, confirm) ->
            compose.onNodeWithText(button).performClick()
            // "abc" is not a number, and 2147483648 is Int.MAX_VALUE plus one, so neither text
            // parses as an Int.
            listOf("abc", "2147483648").forEach { typed ->
                compose.onNode(hasSetTextAction()).performTextClearance()
                compose.onNode(hasSetTextAction()).performTextInput(typed)
                compose.onNode(hasText(confirm) and hasAnyAncestor(isDialog())).performClick()
                // The dialog staying open shows that the input was refused.
                compose.onNode(isDialog()).assertExists()
            }
            // Each dialog is cancelled before the next one is opened.
            compose.onNodeWithText("Huỷ").performClick()
        }
        compose.waitForIdle()
        // Neither dialog sent anything, so no POST reached the server.
        assertEquals(emptyList<RecordedRequest>(), requests.filter { it.method == "POST" })
        compose.onNodeWithText("L").performClick()
        // For a user whose limit is -1, the plan dialog offers the unlimited choice.
        compose.onNode(hasText("Không giới hạn") and hasAnyAncestor(isDialog())).assertExists()
    }

    @Test
    fun userListSkipsMalformedEntriesAndIsEmptyForNonAdmins() {
        // The malformed entries are a non-numeric id, a null phone and a bare string. The entry
        // with a null endDate is well-formed.
        answer("GET /api/admin/users", """{"success":true,"users":[
            {"id":"seven","phone":"0911000007"}, {"id":4,"phone":null}, "0911000009",
            {"id":5,"phone":"0911000005","endDate":null},
            {"id":6,"phone":"0911000006","displayName":"Six","role":"admin","plan":"pro","dailyLimit":-1,
             "endDate":"2030-01-01","isActive":true,"createdAt":"2026-01-01T08:00","todayUsed":3}]}""")
        val users = runBlocking { repo.fetchAdminUsers(host) }
        // Only ids 5 and 6 are kept. A null endDate still yields a user, with every field not sent
        // left at its default.
        assertEquals(listOf(AdminUserInfo(id = 5, phone = "0911000005"),
            AdminUserInfo(6, "0911000006", "Six", "admin", "pro", -1, "2030-01-01", true, "2026-01-01T08:00", 3)), users)
        // single() also proves that exactly one request was made, and that it carried the bearer
        // token.
        assertEquals("Bearer admin-token", requests.single().getHeader("Authorization"))

        // An account registered on the BackendStub is not the admin account, so its admin list
        // must come back empty instead of failing.
        val stub = AppHost.startStub()
        try {
            AppHost.register(stub, "0911000001", "secret1")
            // The store is pointed at the stub before the login, so the login and its token come
            // from the stub.
            runBlocking { app.dataStore.edit { it[SettingsRepository.serverIpKey] = stub.hostPort() } }
            assertTrue(runBlocking { repo.login("0911000001", "secret1") }.success)
            assertEquals(emptyList<AdminUserInfo>(), runBlocking { repo.fetchAdminUsers(stub.hostPort()) })
        } finally {
            // The stub is shut down in finally, so a failed assertion does not leave it running.
            stub.shutdown()
        }
    }

    @Test
    fun quotaRefreshUpdatesQuotaAndPlanButAKickOnlyFlagsTheSession() {
        // Only the dates are set, so the refresh has to fill in the plan, the limit and the third
        // field while keeping both dates.
        repo.mutableSubscription.value = SubscriptionInfo(startDate = "2026-01-01", endDate = "2026-02-01")
        answer("GET /api/auth/quota", """{"success":true,"quota":{"remaining":7,"limit":50,"used":3,"plan":"basic"}}""")
        runBlocking { repo.refreshSession(host) }
        assertEquals(QuotaInfo(7, 50, 3, "basic"), repo.quota.value)
        // The quota's plan and limit are copied into the subscription, the third field becomes
        // true, and the dates are unchanged.
        assertEquals(SubscriptionInfo("basic", 50, true, "2026-01-01", "2026-02-01"), repo.subscription.value)
        assertEquals("Bearer admin-token", requests.single().getHeader("Authorization"))

        // This reply is a 401 carrying kicked:true together with a different, used-up quota.
        answer("GET /api/auth/quota", """{"success":true,"kicked":true,"message":"x","quota":{"remaining":0,"limit":5,"used":5,"plan":"free"}}""", 401)
        runBlocking { repo.refreshQuota(host) }
        // The kick only sets sessionKicked. Quota and plan keep the values from the first refresh,
        // so the quota in this reply is ignored.
        assertTrue(repo.sessionKicked.value)
        assertEquals(QuotaInfo(7, 50, 3, "basic"), repo.quota.value)
        assertEquals("basic", repo.subscription.value.plan)
    }
}
