/*
 * Asks the server's admin endpoint to put a user on a plan, and returns true only when the reply's
 * JSON carries success true. It reads the stored token, builds the JSON body, posts it with a
 * bearer header and reads the reply; no token, a reply without success, or any thrown exception
 * gives false.
 */
package app.auth

import com.google.gson.JsonObject

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Puts the user on [plan] for [days] days; a null [dailyLimit] leaves the plan's own limit. */
suspend fun AuthRepository.activatePackage(host: String, userId: Int, plan: String, days: Int, dailyLimit: Int?): Boolean {
    return try {
        val token = mutableToken.value ?: return false
        val baseUrl = normalizeUrl(host)
        val json = JsonObject().apply {
            addProperty("userId", userId)
            addProperty("plan", plan)
            addProperty("days", days)
            // When absent, the key is left out of the body rather than sent as null.
            if (dailyLimit != null) addProperty("dailyLimit", dailyLimit)
        }
        val request = Request.Builder().url("$baseUrl/api/admin/activate-package")
            .addHeader("Authorization", "Bearer $token")
            .post(gson.toJson(json).toRequestBody("application/json".toMediaType()))
            .build()

        val response = httpClient.newCall(request).execute()
        val body = response.body?.string() ?: "{}"
        gson.fromJson(body, JsonObject::class.java).get("success")?.asBoolean ?: false
    } catch (e: Exception) {
        android.util.Log.e("AuthRepo", "Activate package error: ${e.message}")
        false
    }
}
