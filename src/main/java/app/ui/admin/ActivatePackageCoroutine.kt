package app.ui.admin

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

fun AdminViewModel.activatePackage(userId: Int, planCode: String, durationDays: Int, dailyLimit: Int?) {
    viewModelScope.launch {
        val r = repo
        _loading.value = true
        // The server address is read once from the current settings and used for all three calls
        // below.
        val serverIp = prefs.settingsFlow.first().serverIp
        val ok = withContext(Dispatchers.IO) { r.activatePackage(serverIp, userId, planCode, durationDays, dailyLimit) }
        _message.value = if (ok) "✅ Đã kích hoạt gói cho user #$userId" else "❌ Kích hoạt thất bại"
        // Refresh
        _users.value = r.fetchFromServer(serverIp)
        r.refreshSession(serverIp)
        _loading.value = false
    }
}
