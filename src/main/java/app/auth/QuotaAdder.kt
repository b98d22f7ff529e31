/*
 * Asks the server's admin endpoint to add quota to a user, and returns true only when the reply's
 * JSON carries success true; no token, a reply without success, or any thrown exception gives
 * false. QuotaAdder holds the arguments and runs the same call as a suspend block taking a
 * CoroutineScope, so it can be handed where such a block is expected.
 */
package app.auth

import com.google.gson.JsonObject

import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Adds [amount] units to the user's quota for today. */
suspend fun AuthRepository.addQuota(host: String, userId: Int, amount: Int): Boolean {
    return try {
        val token = mutableToken.value ?: return false
        val baseUrl = normalizeUrl(host)
        val json = JsonObject().apply {
            addProperty("userId", userId)
            addProperty("amount", amount)
        }
        val request = Request.Builder().url("$baseUrl/api/admin/add-quota")
            .addHeader("Authorization", "Bearer $token")
            .post(gson.toJson(json).toRequestBody("application/json".toMediaType()))
            .build()

        val response = httpClient.newCall(request).execute()
        val body = response.body?.string() ?: "{}"
        gson.fromJson(body, JsonObject::class.java).get("success")?.asBoolean ?: false
    } catch (e: Exception) {
        android.util.Log.e("AuthRepo", "Add quota error: ${e.message}")
        false
    }
}

/** The quota add as the block AddQuotaCoroutine hands to withContext. */
class QuotaAdder(private val repository: AuthRepository, private val host: String, private val userId: Int, private val amount: Int) : suspend (CoroutineScope) -> Boolean {
    /**
     * The scope is not used, so the call runs in whatever context the caller's block runs in.
     */
    override suspend fun invoke(scope: CoroutineScope) = repository.addQuota(host, userId, amount)
}
