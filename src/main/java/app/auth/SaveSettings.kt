/*
 * Sends the user's keyword, group and reply settings to the stored server as an authenticated JSON
 * post. Without a token it returns before building anything. Errors are only logged, so the caller
 * is never told about a failure.
 */
package app.auth

import com.google.gson.JsonObject

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun AuthRepository.saveSettings(
    keywords: Set<String>,
    enabledGroups: Set<String>,
    replyMessage: String,
    displayDuration: Int,
    recallDuration: Int
) {
    try {
        val token = mutableToken.value ?: return
        val baseUrl = normalizeUrl(serverHost("api.backend.example"))
        val json = JsonObject().apply {
            // The sets become lists so that Gson writes them as JSON arrays, in each set's
            // iteration order.
            add("keywords", gson.toJsonTree(keywords.toList()))
            add("enabledGroups", gson.toJsonTree(enabledGroups.toList()))
            addProperty("replyMessage", replyMessage)
            // Both durations are sent as plain integers; no unit or range is applied here.
            addProperty("displayDuration", displayDuration)
            addProperty("recallDuration", recallDuration)
        }
        val request = Request.Builder().url("$baseUrl/api/auth/settings")
            .addHeader("Authorization", "Bearer $token")
            .post(gson.toJson(json).toRequestBody("application/json".toMediaType()))
            .build()
        // The reply's status and body are never read (the reply is closed), so the caller cannot
        // tell whether the save took effect.
        httpClient.newCall(request).execute().close()
    } catch (e: Exception) {
        android.util.Log.e("AuthRepo", "Save settings error: ${e.message}")
    }
}
