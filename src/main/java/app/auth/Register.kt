/*
 * Registers a new account by posting phone, password and display name as JSON. It handles the
 * reply exactly as login does: a success is parsed and applied to repository state before being
 * returned. Unparsable bodies, server refusals and exceptions each become a failed LoginResponse
 * with its own message.
 */
package app.auth

import com.google.gson.JsonObject
import com.elrozo.app.data.model.LoginResponse

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun AuthRepository.register(phone: String, password: String, displayName: String): LoginResponse {
    return try {
        // Uses the stored server address, as login does.
        val baseUrl = normalizeUrl(serverHost("api.backend.example"))
        val json = JsonObject().apply {
            addProperty("phone", phone)
            addProperty("password", password)
            addProperty("displayName", displayName)
        }
        val request = Request.Builder().url("$baseUrl/api/auth/register")
            .post(gson.toJson(json).toRequestBody("application/json".toMediaType()))
            .build()

        val response = httpClient.newCall(request).execute()
        val body = response.body?.string() ?: "{}"
        // A body that does not parse as a JSON object returns a fixed message instead of the
        // generic connection error.
        val jo = try { gson.fromJson(body, JsonObject::class.java) } catch (e: Exception) {
            return LoginResponse(false, "Server trả về dữ liệu không hợp lệ")
        }

        if (jo.get("success")?.asBoolean == true) {
            val result = parseLoginResponse(jo)
            applyLoginResponse(result)
            result
        } else {
            // The server's message is used when present; otherwise a fixed registration-failure
            // text is returned.
            LoginResponse(false, jo.get("message")?.asString ?: "Đăng ký thất bại")
        }
    } catch (e: Exception) {
        android.util.Log.e("AuthRepo", "Register error: ${e.message}")
        LoginResponse(false, "Lỗi kết nối: ${e.message}")
    }
}
