/*
 * Performs one add-quota request as a coroutine body launched by AdminViewModel.addQuota, writing
 * straight into the view model's shared flows. It sets loading, reads the server address from the
 * first settings emission, runs QuotaAdder on the IO dispatcher, posts a result message, reloads
 * users, refreshes the session, then clears loading.
 */
package app.ui.admin

import app.auth.QuotaAdder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class AddQuotaCoroutine(
    private val viewModel: AdminViewModel,
    private val userId: Int,
    private val quotaDelta: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.loading.value = true
        val serverIp = viewModel.preferences.settingsFlow.first().serverIp
        val addQuotaFunction = QuotaAdder(
            viewModel.repository,
            serverIp,
            userId,
            quotaDelta
        )
        val success = withContext(Dispatchers.IO, addQuotaFunction)
        viewModel.message.value = if (success) "✅ Đã thêm $quotaDelta lượt cho user #$userId" else "❌ Thêm lượt thất bại"
        // The user list is reloaded whether or not the add succeeded.
        viewModel.users.value = viewModel.repository.fetchAdminUsers(serverIp)
        viewModel.repository.refreshSession(serverIp)
        viewModel.loading.value = false
    }
}
