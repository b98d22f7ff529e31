package app.keywords.ui

import R.AppRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The keywords of the signed-in user; adding and removing go through the repository's settings.
 */
class KeywordsViewModel(val repository: AppRepository) : ViewModel() {
    val keywords = repository.settingsRepository.keywordsFlow.map { it.toList() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    // Runs block in viewModelScope, so it is cancelled with the view model.
    fun launch(block: suspend () -> Unit) {
        viewModelScope.launch { block() }
    }

    suspend fun removeKeyword(keyword: String) = repository.settingsRepository.removeKeyword(keyword)
}
