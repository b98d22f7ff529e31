package app.auth

import okhttp3.Interceptor
import okhttp3.Response

/** Logs each backend call with its HTTP status; the calls add their own Authorization header. */
class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        android.util.Log.d("AuthRepo", "${request.method} ${request.url.encodedPath} -> ${response.code}")
        return response
    }
}
