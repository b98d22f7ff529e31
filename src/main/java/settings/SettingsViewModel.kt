package settings

import R.AppRepository
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elrozo.app.data.model.AppSettings
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * The Settings tab's view model. Every setting is read from and written to the settings repository, so the
 * other screens see a change as soon as it is stored.
 */
class SettingsViewModel(val repository: AppRepository) : ViewModel() {

    // The selected user's settings; the defaults stand in until the store has been read.
    val state: StateFlow<AppSettings> =
        repository.settingsRepository.settingsFlow.stateIn(viewModelScope, SharingStarted.Eagerly, AppSettings())

    // True while the top-up is unpaid, which keeps its QR dialog open (billing stand-in).
    val firstSetting: StateFlow<Boolean> = TopUpStandIn.unpaid

    // True once the Zalo account is linked.
    val zaloLinked: StateFlow<Boolean> = repository.socket.loggedInFlow

    // The top-up QR as Base64 (billing stand-in).
    val thirdSetting: StateFlow<String?> = TopUpStandIn.qrCode

    // Opens the Zalo QR dialog and asks the server for a sign-in QR.
    fun onZaloConnectClick(dialogVisible: MutableState<Boolean>) {
        dialogVisible.value = true
        repository.socket.send(null, "login_qr")
    }

    // Font size in sp
    suspend fun updateFontSize(size: Int) = repository.settingsRepository.setFontSize(size)

    // Sound on a new message
    suspend fun updateSoundEnabled(enabled: Boolean) = repository.settingsRepository.setSoundEnabled(enabled)

    // Vibration on NHẬN
    suspend fun updateVibrationEnabled(enabled: Boolean) = repository.settingsRepository.setVibrationEnabled(enabled)

    // Recall time in seconds
    suspend fun updateRecallDuration(seconds: Int) = repository.settingsRepository.setRecallDuration(seconds)
}
