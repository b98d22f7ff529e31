/*
 * Gives ViewModelProvider its view models, passing each one the same auth and settings
 * repositories. modelClass is ignored: only kind decides the type built, which is then cast to T
 * without a check.
 */
package app.ui.admin

import androidx.lifecycle.ViewModelProvider
import app.auth.AuthRepository
import app.settings.SettingsRepository
import app.ui.auth.LoginViewModel

/**
 * Builds an AdminViewModel when [kind] is 0, a LoginViewModel otherwise.
 */
class ViewModelFactory(
    val repo: AuthRepository,
    val preferences: SettingsRepository,
    val kind: Int
) : ViewModelProvider.Factory {
    override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
        return when (kind) {
            0 -> AdminViewModel(repo, preferences) as T
            else -> LoginViewModel(repo, preferences) as T
        }
    }
}
