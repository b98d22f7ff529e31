package app.storage

import R.AppRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.history.HistoryViewModel
import app.keywords.ui.KeywordsViewModel
import settings.SettingsViewModel

/**
 * Builds the view model that modelClass names: 0 GroupsViewModel, 1 HistoryViewModel,
 * 2 KeywordsViewModel (keywords), otherwise SettingsViewModel.
 */
class GroupsViewModelFactory(
    val appRepository: AppRepository,
    val modelClass: Int
) : ViewModelProvider.Factory {
    /**
     * The requested class is ignored; only modelClass decides, so callers must pass the matching one.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(requested: Class<T>): T = when (modelClass) {
        0 -> GroupsViewModel(appRepository)
        1 -> HistoryViewModel(appRepository)
        2 -> KeywordsViewModel(appRepository)
        else -> SettingsViewModel(appRepository)
    } as T
}
