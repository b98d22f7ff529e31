/*
 * Holds the app's sign-in state as StateFlows (token, user, subscription, quota, plan list,
 * loading, session-kicked) and keeps the token and user fields in the authStore DataStore. A login
 * body goes through applyLoginJson: parseLoginResponse builds a LoginResponse, and only when its
 * success flag is true does applyLoginResponse publish the fields and store a non-empty token. At
 * construction the init block restores a stored sign-in. Logout removes the stored token and
 * resets the token, user, state, subscription, quota and loading flows; network work is handed to
 * task objects run on Dispatchers.IO.
 */
package app.auth

import android.util.Log
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.settings.SettingsRepository
import app.settings.dataStore
import com.elrozo.app.data.model.AdminUserInfo
import androidx.datastore.preferences.core.edit
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.elrozo.app.ElrozoApplication
import com.elrozo.app.data.model.AuthState
import com.elrozo.app.data.model.LoginResponse
import com.elrozo.app.data.model.QuotaInfo
import com.elrozo.app.data.model.SubscriptionInfo
import com.elrozo.app.data.model.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.map
import okhttp3.OkHttpClient

class AuthRepository(private val app: ElrozoApplication) {

    @JvmField val gson = Gson()

    /**
     * Every request sent through this client passes through AuthInterceptor.
     */
    @JvmField val httpClient = OkHttpClient.Builder()
        .addInterceptor(AuthInterceptor())
        .build()

    /**
     * SupervisorJob keeps one failed child, such as the init restore, from cancelling the scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val _authState = MutableStateFlow(AuthState.UNKNOWN)
    val authState: StateFlow<AuthState> = _authState

    private val _user = MutableStateFlow<UserInfo?>(null)
    val user: StateFlow<UserInfo?> = _user

    @JvmField val mutableToken = MutableStateFlow<String?>(null)
    val token: StateFlow<String?> = mutableToken

    val mutableSubscription = MutableStateFlow(SubscriptionInfo())
    val subscription: StateFlow<SubscriptionInfo> = mutableSubscription

    /**
     * Starts at 5 of 5 until a login replaces it; logout resets it to QuotaInfo()'s defaults
     * instead.
     */
    val mutableQuota = MutableStateFlow(QuotaInfo(remaining = 5, limit = 5))
    val quota: StateFlow<QuotaInfo> = mutableQuota

    val loading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = loading

    /**
     * Logout does not reset this flag.
     */
    val mutableSessionKicked = MutableStateFlow(false)
    val sessionKicked: StateFlow<Boolean> = mutableSessionKicked

    /**
     * Each map carries the keys plan, displayName, dailyLimit, price and description, as built in
     * parseLoginResponse.
     */
    private val _planConfigs = MutableStateFlow<List<Map<String, Any>>>(emptyList())
    val planConfigs: StateFlow<List<Map<String, Any>>> = _planConfigs

    init {
        // At start, a token kept from an earlier sign-in signs the user in again, with the fields
        // SaveLoginTask stored beside it; the quota and plan come from the next refreshSession.
        scope.launch {
            val prefs = app.authStore.data.first()
            // With no stored token the coroutine stops here, so the state stays UNKNOWN rather
            // than LOGGED_IN.
            mutableToken.value = prefs[authTokenKey] ?: return@launch
            // Fields missing from the store fall back to id 0, empty phone and name, and role
            // "user".
            _user.value = UserInfo(prefs[userIdKey] ?: 0, prefs[userPhoneKey] ?: "", prefs[displayNameKey] ?: "", prefs[userRoleKey] ?: "user")
            _authState.value = AuthState.LOGGED_IN
        }
    }

    /** Thêm scheme nếu host chưa có: ngrok dùng https, host có cổng dùng http */
    fun normalizeUrl(raw: String): String = when {
        raw.startsWith("http://") || raw.startsWith("https://") -> raw
        raw.contains("ngrok") -> "https://$raw"
        raw.contains(":") -> "http://$raw"
        else -> "https://$raw"
    }

    /** Parse JSON response thành LoginResponse */
    fun parseLoginResponse(json: JsonObject): LoginResponse {
        return try {
            // An absent or JSON-null section yields null and the defaults below; a section that is
            // not an object throws and lands in the outer catch.
            val userObj = json.get("user")?.takeUnless { it.isJsonNull }?.asJsonObject
            val subObj  = json.get("subscription")?.takeUnless { it.isJsonNull }?.asJsonObject
            val qObj    = json.get("quota")?.takeUnless { it.isJsonNull }?.asJsonObject

            // A malformed planConfigs array yields an empty list rather than failing the whole
            // parse.
            val planConfigs: List<Map<String, Any>> = try {
                json.getAsJsonArray("planConfigs")?.map { el -> el.asJsonObject }?.map { obj ->
                    mapOf(
                        "plan"        to (obj.get("plan")?.asString ?: ""),
                        "displayName" to (obj.get("display_name")?.asString ?: ""),
                        "dailyLimit"  to (obj.get("daily_limit")?.asInt ?: 0),
                        "price"       to (obj.get("price")?.asString ?: ""),
                        "description" to (obj.get("description")?.asString ?: "")
                    )
                } ?: emptyList()
            } catch (_: Exception) { emptyList() }

            // Success is true whenever nothing throws, even with no token (it becomes "");
            // defaults are plan "free", dailyLimit 5, isActive true when absent or null, and quota
            // 0 remaining of 5.
            LoginResponse(
                success = true,
                token   = json.getStringOrNull("token") ?: "",
                user    = UserInfo(
                    id          = userObj?.getIntOrNull("id") ?: 0,
                    phone       = userObj?.getStringOrNull("phone") ?: "",
                    displayName = userObj?.getStringOrNull("displayName") ?: "",
                    role        = userObj?.getStringOrNull("role") ?: "user",
                ),
                subscription = SubscriptionInfo(
                    plan       = subObj?.getStringOrNull("plan") ?: "free",
                    dailyLimit = subObj?.getIntOrNull("dailyLimit") ?: 5,
                    isActive   = subObj?.get("isActive")?.let { if (it.isJsonNull) true else it.asBoolean } ?: true,
                    startDate  = subObj?.getStringOrNull("startDate"),
                    endDate    = subObj?.getStringOrNull("endDate"),
                ),
                quota = QuotaInfo(
                    remaining = qObj?.getIntOrNull("remaining") ?: 0,
                    limit     = qObj?.getIntOrNull("limit") ?: 5,
                    used      = qObj?.getIntOrNull("used") ?: 0,
                    plan      = qObj?.getStringOrNull("plan") ?: "free",
                ),
                planConfigs = planConfigs
            )
        } catch (e: Exception) {
            Log.e("AuthRepo", "Parse response error: ${e.message}")
            // With success false, applyLoginJson skips applyLoginResponse, so no state changes.
            LoginResponse(success = false, message = "Lỗi parse dữ liệu: ${e.message}")
        }
    }

    suspend fun applyLoginResponse(data: LoginResponse) {
        // Set even when empty, unlike the stored copy below.
        mutableToken.value = data.token
        _user.value = data.user
        // A null subscription or quota resets to the default objects rather than keeping the old
        // values.
        mutableSubscription.value = data.subscription ?: SubscriptionInfo()
        mutableQuota.value = data.quota ?: QuotaInfo()
        _authState.value = AuthState.LOGGED_IN
        // An empty list keeps the plans already loaded.
        if (data.planConfigs.isNotEmpty()) setPlanConfigs(data.planConfigs)
        // Only a non-empty token is persisted, with the user's fields; an empty one leaves the
        // previously stored sign-in in place.
        if (data.token.isNotEmpty()) app.authStore.edit(SaveLoginTask(data, null) as suspend (MutablePreferences) -> Unit)
    }

    suspend fun applyLoginJson(body: String): LoginResponse = withContext(Dispatchers.IO) {
        // A body Gson cannot read as a JSON object throws here, outside parseLoginResponse's own
        // catch.
        val response = parseLoginResponse(gson.fromJson(body, JsonObject::class.java))
        if (response.success) applyLoginResponse(response)
        response
    }

    // ── Logout ────────────────────────────────────────────────────────────────

    suspend fun logout() {
        // LogoutTask finishes before any local state is cleared.
        withContext(Dispatchers.IO, LogoutTask(this, null) as suspend CoroutineScope.() -> Any)
        // Only the token key is removed; the stored user fields stay, but init restores nothing
        // without a token.
        app.authStore.edit { prefs ->
            prefs.remove(authTokenKey)
        }
        mutableToken.value = null
        _user.value = null
        _authState.value = AuthState.LOGGED_OUT
        mutableSubscription.value = SubscriptionInfo()
        mutableQuota.value = QuotaInfo()
        loading.value = false
    }

    suspend fun refreshSession(host: String) {
        // The refresh runs on the IO dispatcher, so callers may invoke it from the main thread.
        withContext(Dispatchers.IO) { refreshQuota(host) }
    }

    /** The admin user list, or an empty list on any failure (see FetchAdminUsersTask). */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchAdminUsers(host: String): List<AdminUserInfo> =
        withContext(Dispatchers.IO, FetchAdminUsersTask(this, host, null) as suspend CoroutineScope.() -> List<AdminUserInfo>)

    /** The stored server address (SettingsRepository.serverIpKey), or [fallback] while none is stored. */
    fun serverHost(fallback: String): String =
        runBlocking { app.dataStore.data.first()[SettingsRepository.serverIpKey] } ?: fallback

    fun setPlanConfigs(configs: List<Map<String, Any>>) {
        // An empty list never overwrites configs already held.
        if (configs.isEmpty()) return
        _planConfigs.value = configs
        configs.size
    }

    companion object {
        /**
         * Keys shared by init, logout and SaveLoginTask; renaming one orphans values stored under
         * the old name.
         */
        @JvmField val authTokenKey = stringPreferencesKey("auth_token")
        @JvmField val userIdKey    = intPreferencesKey("user_id")
        @JvmField val userPhoneKey = stringPreferencesKey("user_phone")
        @JvmField val displayNameKey = stringPreferencesKey("display_name")
        @JvmField val userRoleKey  = stringPreferencesKey("user_role")

        /**
         * An absent key and a JSON null both give null; asString throws for an object or array
         * value.
         */
        private fun JsonObject.getStringOrNull(key: String): String? =
            get(key)?.let { if (it.isJsonNull) null else it.asString }

        /**
         * asInt throws on a non-numeric value, which parseLoginResponse's outer catch turns into
         * success false.
         */
        private fun JsonObject.getIntOrNull(key: String): Int? =
            get(key)?.let { if (it.isJsonNull) null else it.asInt }
    }
}
