/*
 * Posts a plan's limit, price and description to the admin plans path on the given host, the same
 * path that fetchPlanConfigs reads with GET. It returns true only when the server confirms with
 * success. The UpdatePlan class packages the call as a suspend block for withContext.
 */
package app.auth

import com.google.gson.JsonObject

import kotlinx.coroutines.CoroutineScope

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun AuthRepository.updatePlan(
    host: String,
    plan: String,
    dailyLimit: Int,
    price: String,
    description: String
): Boolean {
    return try {
        // A missing token gives false at once, before any request is built.
        val token = mutableToken.value ?: return false
        val baseUrl = normalizeUrl(host)
        val json = JsonObject().apply {
            addProperty("plan", plan)
            // The request uses camelCase dailyLimit, whereas the fetched plan list reads
            // daily_limit.
            addProperty("dailyLimit", dailyLimit)
            addProperty("price", price)
            addProperty("description", description)
        }
        val request = Request.Builder().url("$baseUrl/api/admin/plans")
            .addHeader("Authorization", "Bearer $token")
            .post(gson.toJson(json).toRequestBody("application/json".toMediaType()))
            .build()

        val response = httpClient.newCall(request).execute()
        val body = response.body?.string() ?: "{}"
        // A reply without success, or one that cannot be parsed, yields false rather than an
        // exception.
        gson.fromJson(body, JsonObject::class.java).get("success")?.asBoolean ?: false
    } catch (e: Exception) {
        android.util.Log.e("AuthRepo", "Update plan config error: ${e.message}")
        false
    }
}

/** The plan update as the block UpdatePlanCoroutine hands to withContext. */
class UpdatePlan(
    private val repository: AuthRepository,
    private val host: String,
    private val plan: String,
    private val dailyLimit: Int,
    private val price: String,
    private val description: String
) : suspend (CoroutineScope) -> Boolean {
    /**
     * The scope is ignored; the plan values are fixed when the block is constructed.
     */
    override suspend fun invoke(scope: CoroutineScope) = repository.updatePlan(host, plan, dailyLimit, price, description)
}
