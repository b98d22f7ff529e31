/*
 * Tells the server to end the current session by posting an empty JSON object to the logout
 * endpoint with the stored token. The call is skipped when there is no token.
 */
package app.auth;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class LogoutTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthRepository repo;

    public LogoutTask(AuthRepository authRepository, Continuation continuation) {
        super(2, continuation);
        this.repo = authRepository;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LogoutTask(this.repo, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((LogoutTask) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        AuthRepository authRepository = this.repo;
        ResultKt.throwOnFailure(obj);
        try {
            String str = (String) authRepository.mutableToken.getValue();
            // Without a token nothing is sent, and the task still completes with Unit.
            if (str != null) {
                // Uses the stored server host through serverHost, the same address the settings
                // load uses.
                String normalizeUrl = authRepository.normalizeUrl(authRepository.serverHost("api.service.example"));
                Request build = new Request.Builder().url(normalizeUrl + "/api/auth/logout").addHeader("Authorization", "Bearer " + str).post(RequestBody.Companion.create("{}", MediaType.Companion.get("application/json"))).build();
                // The response is closed unread. A non-success status still counts as done.
                authRepository.httpClient.newCall(build).execute().close();
            }
            result = Unit.INSTANCE;
        } catch (Exception e) {
            int logged = Log.e("AuthRepo", "Server logout error: " + e.getMessage());
            result = Integer.valueOf(logged);
        }
        return result;
    }
}
