/*
 * Keeps the shared settings repository in step with the login state. When logged in with a token,
 * it selects the current user, loads server settings on the IO dispatcher, stores them, installs
 * an ApplySettingsCoroutine as the callback and connects with the token. On logout it clears the
 * selected user and the callback.
 */
package app.ui

import androidx.compose.runtime.State
import app.auth.AuthRepository
import R.AppRepository
import app.auth.LoadAuthSettingsTask
import com.elrozo.app.data.model.AuthState
import app.auth.ServerSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthSyncCoroutine(
    private val authRepository: AuthRepository,
    private val appState: AppRepository,
    private val authState: State<AuthState>,
    private val tokenState: State<String?>,
) {
    suspend operator fun invoke() {
        val api = appState.settingsRepository
        // Sync only when logged in with a token; a logout resets the user and drops the callback.
        if (authState.value != AuthState.LOGGED_IN || tokenState.value == null) {
            // Any other state that is not logged in, or a login that has no token yet, returns
            // without changing the selected user or the callback.
            if (authState.value == AuthState.LOGGED_OUT) {
                api.selectedUserId.value = 0
                api.callback = null
            }
            return
        }
        // A missing user falls back to id 0, the same value a logout writes.
        val userId = authRepository.user.value?.id ?: 0
        api.selectedUserId.value = userId
        val settings = withContext(Dispatchers.IO, LoadAuthSettingsTask(authRepository, null) as suspend CoroutineScope.() -> ServerSettings?)
        // Null settings leave the stored settings unchanged.
        if (settings != null) {
            api.saveServerSettings(settings)
        }
        // The callback is set only after the server settings are stored.
        api.callback = ApplySettingsCoroutine(
            appState = appState,
            authRepository = authRepository,
        )
        appState.connect(tokenState.value)
    }
}
