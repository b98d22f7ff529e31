/*
 * Turns an entered amount into a background update for one user: mode 0 changes the user's limit,
 * and any other mode adds quota. The call is launched in the view model's scope.
 */
package app.ui.admin

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope

import com.elrozo.app.data.model.AdminUserInfo

import kotlinx.coroutines.launch

/** Chạy thao tác theo [mode] cho [user] trong viewModelScope rồi đặt [dialogState] về null. */
class PlanDaysHandler(
    private val viewModel: AdminViewModel,
    private val user: AdminUserInfo,
    private val dialogState: MutableState<AdminUserInfo?>,
    private val mode: Int
) : Function1<Int, Unit> {
    override fun invoke(amount: Int) {
        when (mode) {
            0 -> {
                val userId = user.id
                viewModel.viewModelScope.launch {
                    viewModel.changeLimit(userId, amount)
                }
                // Cleared right after the launch rather than on completion, so the dialog closes
                // without waiting for the update to finish.
                dialogState.value = null
            }
            else -> {
                val userId = user.id
                viewModel.viewModelScope.launch {
                    viewModel.addQuota(userId, amount)
                }
                dialogState.value = null
            }
        }
    }
}
