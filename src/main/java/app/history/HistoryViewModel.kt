package app.history

import R.AppRepository
import androidx.lifecycle.ViewModel

/**
 * The received messages of the last 24 hours, as the repository keeps them.
 */
class HistoryViewModel(repository: AppRepository) : ViewModel() {
    val history = repository.history
}
