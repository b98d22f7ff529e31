/*
 * Runs one of several click handlers, chosen by caseIndex. Each branch casts captured and
 * stateHolder to the types it expects, then does one of four things: writes Compose state, toggles
 * login mode, sends a QR request over the repository socket, or launches a keyword add or remove
 * coroutine. If caseIndex does not match the arguments, the cast fails with a ClassCastException
 * when invoke runs, not when the object is built. Any index outside 0 to 4 falls into the settings
 * branch.
 */
package app.ui.admin

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.dashboard.DashboardViewModel
import app.keywords.ui.AddKeywordSuspendLambda
import app.keywords.ui.RemoveKeywordJob
import app.keywords.ui.KeywordsViewModel
import app.ui.auth.LoginViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import settings.SettingsViewModel

// Click actions shared by several screens; caseIndex selects which one runs.
class AdminActionLambda(
    val captured: Any?,
    val stateHolder: Any?,
    val caseIndex: Int
) : Function0<Unit> {

    /**
     * This secondary constructor fixes caseIndex at 3, so it always builds the comma-separated
     * keyword add action.
     */
    constructor(viewModel: KeywordsViewModel, keywordInput: MutableState<String>) : this(viewModel, keywordInput, 3)

    override fun invoke() {
        when (caseIndex) {
            0 -> {
                // captured: Map<String, Any?>?, stateHolder: MutableState<Map<String, Any?>?>
                (stateHolder as MutableState<Map<String, Any?>?>).value = captured as Map<String, Any?>?
            }
            1 -> {
                // captured: LoginViewModel, stateHolder: MutableState<String>
                val vm = captured as LoginViewModel
                // Flips between login and register, then clears both the error and the held text.
                vm.isRegisterMode.update { !it }
                vm.errorState.value = null
                (stateHolder as MutableState<String>).value = ""
            }
            2 -> {
                // captured: DashboardViewModel, stateHolder: MutableState<Boolean>
                (stateHolder as MutableState<Boolean>).value = true
                val repo = (captured as DashboardViewModel).repository
                // The flag is set before the QR request is sent.
                repo.socket.send(null, "login_qr")
            }
            3 -> {
                // captured: KeywordsViewModel, stateHolder: MutableState<String> holding comma-separated keywords
                val input = stateHolder as MutableState<String>
                if (!input.value.isBlank()) {
                    // Example: " a, ,b " splits into " a", " ", "b " and trims to "a", "", "b".
                    // The filter then keeps only "a" and "b", and each one gets its own launched
                    // coroutine.
                    val keywords = input.value.split(",").map { it.trim() }.filter { !it.isBlank() }
                    for (keyword in keywords) {
                        val vm = captured as KeywordsViewModel
                        if (keyword.isBlank()) continue
                        vm.viewModelScope.launch(block = AddKeywordSuspendLambda(vm, keyword))
                    }
                    // The field is cleared right after the launches, before any addition
                    // completes. Blank input skips both launching and clearing.
                    input.value = ""
                }
            }
            4 -> {
                // captured: KeywordsViewModel, stateHolder: String keyword
                val vm = captured as KeywordsViewModel
                val keyword = stateHolder as String
                // Removal is launched asynchronously, so invoke returns before it finishes.
                vm.viewModelScope.launch(block = RemoveKeywordJob(vm, keyword))
            }
            else -> {
                // captured: SettingsViewModel, stateHolder: MutableState<Boolean>
                (stateHolder as MutableState<Boolean>).value = true
                // Same steps as case 2, except the repository comes from the settings view model.
                val repo = (captured as SettingsViewModel).repository
                repo.socket.send(null, "login_qr")
            }
        }
    }
}
