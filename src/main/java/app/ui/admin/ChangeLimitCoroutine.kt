/*
 * Performs one daily-limit change as a coroutine body launched by AdminViewModel.changeLimit,
 * using the view model's shared flows. It sets loading, reads the server address from the first
 * settings emission, runs SetDailyLimit on the IO dispatcher, reports success or failure in
 * message, reloads users, refreshes the session and then clears loading.
 */
package app.ui.admin

import app.auth.SetDailyLimit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class ChangeLimitCoroutine(
    private val viewModel: AdminViewModel,
    private val userId: Int,
    private val newLimit: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.loading.value = true
        val serverIp = viewModel.preferences.settingsFlow.first().serverIp
        val changeLimitFunction = SetDailyLimit(
            viewModel.repository,
            serverIp,
            userId,
            newLimit
        )
        val success = withContext(Dispatchers.IO, changeLimitFunction)
        viewModel.message.value = if (success) "✅ Đã đổi giới hạn thành $newLimit lượt/ngày" else "❌ Đổi giới hạn thất bại"
        viewModel.users.value = viewModel.repository.fetchAdminUsers(serverIp)
        viewModel.repository.refreshSession(serverIp)
        viewModel.loading.value = false
    }
}
