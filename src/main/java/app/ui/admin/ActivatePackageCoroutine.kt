/*
 * Starts a coroutine in the view model scope that reads the server address from settings and
 * activates a plan for one user on the IO dispatcher. It then posts a result message, reloads the
 * user list and refreshes the session, with the loading flag set around the whole sequence.
 */
package app.ui.admin

import androidx.lifecycle.viewModelScope
import app.auth.activatePackage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

fun AdminViewModel.activatePackage(userId: Int, planCode: String, durationDays: Int, dailyLimit: Int? = null) {
    viewModelScope.launch {
        val r = repository
        loading.value = true
        val serverIp = preferences.settingsFlow.first().serverIp
        val ok = withContext(Dispatchers.IO) { r.activatePackage(serverIp, userId, planCode, durationDays, dailyLimit) }
        message.value = if (ok) "✅ Đã kích hoạt gói cho user #$userId" else "❌ Kích hoạt thất bại"
        // Refresh
        users.value = r.fetchAdminUsers(serverIp)
        // Runs after the list reload whether activation succeeded or failed.
        r.refreshSession(serverIp)
        loading.value = false
    }
}
