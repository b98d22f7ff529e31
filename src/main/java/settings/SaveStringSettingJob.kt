package settings

import kotlinx.coroutines.CoroutineScope

/**
 * Stores a new reply text for the selected user (blank stores "Ok").
 */
class SaveStringSettingJob(
    private val viewModel: SettingsViewModel,
    private val value: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.settingsRepository.setReplyMessage(value)
    }
}
