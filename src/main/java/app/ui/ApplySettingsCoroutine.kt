package app.ui

import app.auth.AuthRepository
import R.AppRepository
import app.auth.saveSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class ApplySettingsCoroutine(
    private val appState: AppRepository,
    private val authRepository: AuthRepository,
) {
    // One save at a time, each loading its snapshot after the save before it, so the last post
    // holds every change made before it.
    suspend operator fun invoke() = saves.withLock {
        val settings = appState.settingsRepository.loadSettings()
        // A null result saves nothing.
        if (settings != null) {
            // The destructuring relies on component order: keywords, enabled groups, then app
            // settings.
            val (keywords, enabledGroups, appSettings) = settings
            // Loading runs on the caller's context. Only the save switches to the IO dispatcher.
            withContext(Dispatchers.IO) {
                authRepository.saveSettings(
                    keywords = keywords,
                    enabledGroups = enabledGroups,
                    replyMessage = appSettings.replyMessage,
                    displayDuration = appSettings.displayDurationSec,
                    recallDuration = appSettings.recallDurationSec,
                )
            }
        }
    }

    private companion object {
        val saves = Mutex()
    }
}
