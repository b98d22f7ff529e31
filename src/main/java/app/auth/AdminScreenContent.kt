package app.auth

import android.util.Log
import androidx.datastore.preferences.core.PreferencesKeys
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
import kotlinx.coroutines.flow.map
import okhttp3.OkHttpClient

class AdminScreenContent(private val app: ElrozoApplication) {

    private val gson = Gson()

    private val httpClient = OkHttpClient.Builder()
        .addInterceptor(AuthInterceptor())
        .build()

    /**
     * With a SupervisorJob, one failing child does not cancel the other jobs in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val _authState = MutableStateFlow(AuthState.UNKNOWN)
    val authState: StateFlow<AuthState> = _authState

    private val _user = MutableStateFlow<UserInfo?>(null)
    val user: StateFlow<UserInfo?> = _user

    private val _token = MutableStateFlow<String?>(null)
    val token: StateFlow<String?> = _token

    private val _subscription = MutableStateFlow(SubscriptionInfo())
    val subscription: StateFlow<SubscriptionInfo> = _subscription

    /**
     * This starts at 5 of 5 until a login response replaces it.
     */
    private val _quota = MutableStateFlow(QuotaInfo(remaining = 5, limit = 5))
    val quota: StateFlow<QuotaInfo> = _quota

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _planConfigs = MutableStateFlow<List<Map<String, Any>>>(emptyList())

    init {
        scope.launch { app.authStore.data.map { prefs -> prefs[userTokenKey] }.collect() }
    }

    /** Thêm scheme nếu host chưa có: ngrok dùng https, host có cổng dùng http */
    private fun normalizeUrl(raw: String): String = when {
        raw.startsWith("http://") || raw.startsWith("https://") -> raw
        raw.contains("ngrok") -> "https://$raw"
        raw.contains(":") -> "http://$raw"
        else -> "https://$raw"
    }

    /** Parse JSON response thành LoginResponse */
    private fun parseLoginResponse(json: JsonObject): LoginResponse {
        // Any parse error, such as "user" not being an object, returns success = false.
        // applyLoginJson then leaves the current state untouched.
        return try {
            val userObj = json.getAsJsonObject("user")
            val subObj  = json.getAsJsonObject("subscription")
            val qObj    = json.getAsJsonObject("quota")

            // This has its own try so a malformed planConfigs array gives an empty list instead of
            // failing the whole login.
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

            // Missing or JSON-null fields fall back to defaults: token "", role "user", plan
            // "free", dailyLimit 5, quota remaining 0 of limit 5. An absent or null isActive
            // counts as active.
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
            LoginResponse(success = false, message = "Lỗi parse dữ liệu: ${e.message}")
        }
    }

    private suspend fun applyLoginResponse(data: LoginResponse) {
        _token.value = data.token
        _user.value = data.user
        _subscription.value = data.subscription ?: SubscriptionInfo()
        _quota.value = data.quota ?: QuotaInfo()
        _authState.value = AuthState.LOGGED_IN
        // An empty list keeps the previously held plan configs.
        if (data.planConfigs.isNotEmpty()) setPlanConfigs(data.planConfigs)
        // Only a non-empty token is persisted; an empty one leaves any previously stored token in
        // place.
        app.authStore.edit { prefs ->
            if (data.token.isNotEmpty()) prefs[userTokenKey] = data.token
        }
    }

    suspend fun applyLoginJson(body: String): LoginResponse = withContext(Dispatchers.IO) {
        // Malformed JSON throws from Gson here, outside parseLoginResponse's try, so it reaches
        // the caller.
        val response = parseLoginResponse(gson.fromJson(body, JsonObject::class.java))
        if (response.success) applyLoginResponse(response)
        response
    }

    // ── Logout ────────────────────────────────────────────────────────────────

    suspend fun logout() {
        withContext(Dispatchers.IO) { }
        // Only the token key is removed here; the other keys in the companion are not touched.
        app.authStore.edit { prefs ->
            prefs.remove(userTokenKey)
        }
        _token.value = null
        _user.value = null
        _authState.value = AuthState.LOGGED_OUT
        _subscription.value = SubscriptionInfo()
        _quota.value = QuotaInfo()
        _isLoading.value = false
    }

    suspend fun refreshSession(host: String) {
        withContext(Dispatchers.IO) { }
    }

    fun setPlanConfigs(configs: List<Map<String, Any>>) {
        // An empty list is ignored, so this call cannot clear the configs.
        if (configs.isEmpty()) return
        _planConfigs.value = configs
        configs.size
    }

    companion object {
        val userTokenKey       = PreferencesKeys.stringKey("auth_token")
        val userIdKey          = PreferencesKeys.intKey("user_id")
        val userPhoneKey       = PreferencesKeys.stringKey("user_phone")
        val userDisplayNameKey = PreferencesKeys.stringKey("display_name")
        val userRoleKey        = PreferencesKeys.stringKey("user_role")

        /**
         * A JSON null is treated the same as an absent key.
         */
        private fun JsonObject.getStringOrNull(key: String): String? =
            get(key)?.let { if (it.isJsonNull) null else it.asString }

        /**
         * A non-numeric value makes asInt throw, which parseLoginResponse catches.
         */
        private fun JsonObject.getIntOrNull(key: String): Int? =
            get(key)?.let { if (it.isJsonNull) null else it.asInt }
    }
}
