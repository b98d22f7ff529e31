/*
 * Posts phone and password as JSON to the login endpoint and returns the outcome as a
 * LoginResponse instead of throwing. On success the parsed response goes through
 * applyLoginResponse before it is returned, so repository state is updated before the caller sees
 * success.
 */
package app.auth

import com.google.gson.JsonObject
import com.elrozo.app.data.model.LoginResponse

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun AuthRepository.login(phone: String, password: String): LoginResponse {
    return try {
        // Uses the stored server address. Unlike the admin calls, it takes no host.
        val baseUrl = normalizeUrl(serverHost("api.backend.example"))
        val json = JsonObject().apply {
            addProperty("phone", phone)
            addProperty("password", password)
        }
        val request = Request.Builder().url("$baseUrl/api/auth/login")
            .post(gson.toJson(json).toRequestBody("application/json".toMediaType()))
            .build()

        val response = httpClient.newCall(request).execute()
        val body = response.body?.string() ?: "{}"
        // An unparsable body returns its own fixed message, separate from the connection-error
        // message in the outer catch.
        val jo = try { gson.fromJson(body, JsonObject::class.java) } catch (e: Exception) {
            return LoginResponse(false, "Server trả về dữ liệu không hợp lệ")
        }

        // The HTTP status is never checked; only the success field decides the branch. A missing
        // server message falls back to a fixed text.
        if (jo.get("success")?.asBoolean == true) {
            val result = parseLoginResponse(jo)
            applyLoginResponse(result)
            result
        } else {
            LoginResponse(false, jo.get("message")?.asString ?: "Đăng nhập thất bại")
        }
    } catch (e: Exception) {
        android.util.Log.e("AuthRepo", "Login error: ${e.message}")
        // Any thrown exception, network errors included, becomes a failed LoginResponse that
        // carries the exception's message.
        LoginResponse(false, "Lỗi kết nối: ${e.message}")
    }
}
