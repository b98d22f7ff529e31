/*
 * Fetches the quota for the current token from the given host and publishes it to the shared quota
 * state, copying plan and limit into the subscription state. A kicked reply instead raises the
 * session-kicked flag. With no token, nothing is sent, and all errors are only logged.
 */
package app.auth

import com.google.gson.JsonObject
import com.elrozo.app.data.model.QuotaInfo

import okhttp3.Request

suspend fun AuthRepository.refreshQuota(host: String) {
    try {
        val token = mutableToken.value ?: return
        val baseUrl = normalizeUrl(host)
        val request = Request.Builder().url("$baseUrl/api/auth/quota")
            .addHeader("Authorization", "Bearer $token")
            .get().build()

        val response = httpClient.newCall(request).execute()
        val body = response.body?.string() ?: "{}"
        val json = gson.fromJson(body, JsonObject::class.java)

        // Phiên bị kick → đánh dấu trạng thái kicked
        if (json.get("kicked")?.asBoolean == true) {
            android.util.Log.w("AuthRepo", "⚠️ Session kicked via API: ${json.get("message")?.asString}")
            mutableSessionKicked.value = true
            return
        }

        if (json.get("success")?.asBoolean == true) {
            val q = json.getAsJsonObject("quota")
            // With no quota object, the defaults give plan "free", limit 5, remaining 0 and used
            // 0.
            val plan = q?.get("plan")?.asString ?: "free"
            val limit = q?.get("limit")?.asInt ?: 5
            mutableQuota.value = QuotaInfo(
                remaining = q?.get("remaining")?.asInt ?: 0,
                limit = limit,
                used = q?.get("used")?.asInt ?: 0,
                plan = plan
            )
            // Sync subscription plan/quota
            val sub = mutableSubscription.value
            // Other subscription fields are kept; plan and dailyLimit are copied from the quota so
            // the two stay in step.
            mutableSubscription.value = sub.copy(
                plan = plan,
                dailyLimit = limit
            )
        }
    } catch (e: Exception) {
        android.util.Log.e("AuthRepo", "Refresh quota error: ${e.message}")
    }
}
