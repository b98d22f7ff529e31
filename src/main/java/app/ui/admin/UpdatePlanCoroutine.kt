/*
 * Saves one plan's limit, price and description to the server as a coroutine body launched by
 * AdminViewModel.updatePlanConfig. On success it patches the matching entry in plans, asks the
 * view model to reload plans and passes the list to the repository; on failure it only posts an
 * error message.
 */
package app.ui.admin

import app.auth.UpdatePlan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class UpdatePlanCoroutine(
    private val viewModel: AdminViewModel,
    private val planName: String,
    private val dailyLimit: Int,
    private val price: String,
    private val description: String
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.loading.value = true
        val updatePlanFunction = UpdatePlan(
            viewModel.repository,
            viewModel.preferences.settingsFlow.first().serverIp,
            planName,
            dailyLimit,
            price,
            description
        )
        val success = withContext(Dispatchers.IO, updatePlanFunction)
        if (success) {
            viewModel.message.value = "✅ Đã cập nhật gói $planName"
            // Replace the edited plan's entry, keeping its display name
            val planList = viewModel.plans.value.map { planMap ->
                if ((planMap["plan"] as? String) == planName) mapOf(
                    "plan" to planName,
                    "displayName" to (planMap["displayName"] ?: planName),
                    "dailyLimit" to dailyLimit,
                    "price" to price,
                    "description" to description
                ) else planMap
            }
            viewModel.plans.value = planList
            // loadPlans returns without waiting, so setPlanConfigs below receives plans as they
            // are now, normally the locally patched list, and the server reload may overwrite it
            // later.
            viewModel.loadPlans()
            viewModel.repository.setPlanConfigs(viewModel.plans.value)
        } else {
            viewModel.message.value = "❌ Cập nhật thất bại"
        }
        viewModel.loading.value = false
    }
}
