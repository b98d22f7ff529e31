/*
 * Asks the admin endpoint of the given host to set one user's daily limit and reports whether the
 * server confirmed it. The SetDailyLimit class wraps the same call as a suspend block with every
 * argument fixed in advance.
 */
package app.auth

import com.google.gson.JsonObject

import kotlinx.coroutines.CoroutineScope

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun AuthRepository.setDailyLimit(host: String, userId: Int, dailyLimit: Int): Boolean {
    return try {
        // With no token, the result is false and no request is sent.
        val token = mutableToken.value ?: return false
        val baseUrl = normalizeUrl(host)
        val json = JsonObject().apply {
            addProperty("userId", userId)
            addProperty("dailyLimit", dailyLimit)
        }
        val request = Request.Builder().url("$baseUrl/api/admin/set-limit")
            .addHeader("Authorization", "Bearer $token")
            .post(gson.toJson(json).toRequestBody("application/json".toMediaType()))
            .build()

        val response = httpClient.newCall(request).execute()
        val body = response.body?.string() ?: "{}"
        // True only when the reply is a JSON object with success set to true. A missing field
        // gives false, and a body that fails to parse ends in the catch, also giving false.
        gson.fromJson(body, JsonObject::class.java).get("success")?.asBoolean ?: false
    } catch (e: Exception) {
        android.util.Log.e("AuthRepo", "Set limit error: ${e.message}")
        false
    }
}

/** The limit change as the block ChangeLimitCoroutine hands to withContext. */
class SetDailyLimit(private val repository: AuthRepository, private val host: String, private val userId: Int, private val dailyLimit: Int) : suspend (CoroutineScope) -> Boolean {
    /**
     * The scope argument is unused; every invocation repeats the request with the values given at
     * construction.
     */
    override suspend fun invoke(scope: CoroutineScope) = repository.setDailyLimit(host, userId, dailyLimit)
}
