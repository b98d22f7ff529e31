/*
 * Runs one of two click actions, chosen by kind, and casts target, payload and state to the types
 * that kind needs.
 */
package app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.ui.auth.LogoutCoroutine
import app.ui.auth.LoginViewModel
import app.auth.AuthRepository
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

// kind 0 closes the dialog and starts the repository call; any other kind forwards text and count to a callback.
class ClickActionLambda(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
    private val state: MutableState<*>,
) : Function0<Unit> {
    override operator fun invoke() {
        when (kind) {
            0 -> {
                (state as MutableState<Boolean>).value = false
                (target as AuthRepository).loading.value = false
                // The payload must be a LoginViewModel. The logout runs in its viewModelScope, so
                // clearing the view model cancels it.
                val vm = payload as LoginViewModel
                vm.viewModelScope.launch {
                    // The launched scope is passed on as the receiver of the logout.
                    LogoutCoroutine(vm).invoke(this)
                }
            }
            else -> {
                val callback = target as (String, Int) -> Unit
                val text = payload as String
                // The count is read when the click happens, so the callback gets the state's
                // current value.
                callback(text, (state as MutableIntState).intValue)
            }
        }
    }
}
