package app.dashboard

import R.AppRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import com.elrozo.app.data.model.AppSettings
import com.elrozo.app.data.model.QuotaInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Dashboard state: the socket's link state, the cards and settings from [repository], the quota
 * from [dataSource], and the send state that SendReplyAction writes.
 */
class DashboardViewModel(
    val repository: AppRepository,
    val dataSource: AuthRepository,
) : ViewModel() {
    val connectionState = repository.socket.connectionState
    val notifications = repository.notifications
    val settings: Flow<AppSettings> = repository.settingsRepository.settingsFlow
    // The current QR image as base64, null when none is pending.
    val qrImage = repository.qrImage

    // Quota of the signed-in user.
    val notificationFlow: StateFlow<QuotaInfo> = dataSource.quota
    // msgId of the message whose reply is being sent, null otherwise.
    val sendingMsgId = MutableStateFlow<String?>(null)
    val scanState = MutableStateFlow(SendState.SCANNING)
    // True while the quota dialog is shown.
    val loadingState = MutableStateFlow(false)
    // How long the last reply took to send, in ms.
    val lastReplyDurationMs = MutableStateFlow(0L)

    /** NHẬN: replies to the card with this msgId. */
    fun accept(msgId: String) {
        val notification = notifications.value.firstOrNull { it.message.msgId == msgId } ?: return
        viewModelScope.launch { SendReplyAction(this@DashboardViewModel, notification)() }
    }

    fun removeNotification(msgId: String) {
        notifications.update { list -> list.filter { it.message.msgId != msgId } }
    }
}
