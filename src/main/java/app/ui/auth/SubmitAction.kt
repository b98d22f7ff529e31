/*
 * A keyboard submit action that clears focus and then calls login or register on the view model
 * with the current field values. The public constructor used sets kind, and kind decides how
 * confirmOrModeState is cast in invoke.
 */
package app.ui.auth

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager

// kind 0 logs in (skipped while in register mode), any other kind registers
class SubmitAction private constructor(
    private val kind: Int,
    private val focusManager: FocusManager,
    private val viewModel: LoginViewModel,
    private val phoneState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val confirmOrModeState: Any
) : (KeyboardActionScope) -> Unit {

    /**
     * Takes the confirm-password text as the last argument and selects kind 1, register.
     */
    constructor(
        focusManager: FocusManager,
        viewModel: LoginViewModel,
        phoneState: MutableState<String>,
        passwordState: MutableState<String>,
        confirmOrModeState: MutableState<String>
    ) : this(1, focusManager, viewModel, phoneState, passwordState, confirmOrModeState)

    /**
     * Takes the register-mode flag in third place and selects kind 0, login.
     */
    constructor(
        focusManager: FocusManager,
        viewModel: LoginViewModel,
        confirmOrModeState: State<Boolean>,
        phoneState: MutableState<String>,
        passwordState: MutableState<String>
    ) : this(0, focusManager, viewModel, phoneState, passwordState, confirmOrModeState)

    override fun invoke(scope: KeyboardActionScope) {
        when (kind) {
            0 -> {
                focusManager.clearFocus()
                // This cast holds only because kind 0 comes from the constructor that takes
                // State<Boolean>.
                val isRegister = (confirmOrModeState as State<Boolean>).value
                // In register mode this action only clears focus and submits nothing.
                if (!isRegister) {
                    viewModel.login(phoneState.value, passwordState.value)
                }
            }
            else -> {
                focusManager.clearFocus()
                viewModel.register(
                    phoneState.value,
                    passwordState.value,
                    (confirmOrModeState as MutableState<String>).value
                )
            }
        }
    }
}
