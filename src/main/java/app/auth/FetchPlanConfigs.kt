/*
 * Loads the plan list from the admin plans endpoint of the given host and turns each entry into a
 * map with fixed keys. It first waits for the shared token, sends it as a bearer header, then
 * reads the reply as a JSON object. Every failure, from no token to an unreadable reply, ends in
 * an empty list; only cancellation propagates.
 */
package app.auth

import com.google.gson.JsonObject

import kotlinx.coroutines.CoroutineScope

import okhttp3.Request

internal suspend fun AuthRepository.fetchPlanConfigs(host: String): List<Map<String, Any>> {
    return try {
        // Retry: đợi tối đa 3s cho token sẵn sàng
        var token = mutableToken.value
        var retries = 0
        // Polls up to six times at 500 ms each, so a token that stays null gives up after about 3
        // s without sending any request.
        while (token == null && retries < 6) {
            kotlinx.coroutines.delay(500)
            token = mutableToken.value
            retries++
        }
        if (token == null) return emptyList()
        val baseUrl = normalizeUrl(host)
        val request = Request.Builder().url("$baseUrl/api/admin/plans")
            .addHeader("Authorization", "Bearer $token")
            .get()
            .build()

        val response = httpClient.newCall(request).execute()
        val body = response.body?.string() ?: "{}"

        val json = gson.fromJson(body, JsonObject::class.java)
        // A reply without success set to true, including the "{}" used when there is no body,
        // gives an empty list. Missing plan fields fall back to "" or a daily limit of 0.
        if (json.get("success")?.asBoolean == true) {
            json.getAsJsonArray("plans").map { it.asJsonObject }.map { obj ->
                mapOf(
                    "plan" to (obj.get("plan")?.asString ?: ""),
                    "displayName" to (obj.get("display_name")?.asString ?: ""),
                    "dailyLimit" to (obj.get("daily_limit")?.asInt ?: 0),
                    "price" to (obj.get("price")?.asString ?: ""),
                    "description" to (obj.get("description")?.asString ?: "")
                )
            }
        } else emptyList()
    } catch (e: Exception) {
        // A cancelled caller is cancelled here too, not handed an empty list.
        if (e is kotlinx.coroutines.CancellationException) throw e
        android.util.Log.e("AuthRepo", "Fetch plan configs error: ${e.message}", e)
        emptyList()
    }
}

/** The plan fetch as the block AdminViewModel.loadPlans hands to withContext. */
class FetchPlanConfigs(private val repository: AuthRepository, private val host: String) : suspend (CoroutineScope) -> List<Map<String, Any>> {
    /**
     * The scope argument is unused; each call sends a fresh request to the host fixed at
     * construction.
     */
    override suspend fun invoke(scope: CoroutineScope) = repository.fetchPlanConfigs(host)
}
