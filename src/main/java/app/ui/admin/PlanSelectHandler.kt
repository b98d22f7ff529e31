/*
 * Sends a plan change for one user, with the chosen plan code and duration in days, to the view
 * model inside its coroutine scope, then closes the dialog.
 */
package app.ui.admin

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope

import com.elrozo.app.data.model.AdminUserInfo

import kotlinx.coroutines.launch

/** Đổi gói cho [user] trong viewModelScope rồi đặt [dialogState] về null. */
class PlanSelectHandler(
    private val viewModel: AdminViewModel,
    private val user: AdminUserInfo,
    private val dialogState: MutableState<AdminUserInfo?>
) : Function2<String, Int, Unit> {
    override fun invoke(plan: String, days: Int) {
        val userId = user.id
        viewModel.viewModelScope.launch {
            viewModel.activatePackage(
                userId = userId,
                planCode = plan,
                durationDays = days
            )
        }
        // Cleared right after the launch, so the dialog closes without waiting for activatePackage
        // to finish or checking its outcome.
        dialogState.value = null
    }
}
