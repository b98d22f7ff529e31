package app.storage

import R.AppRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The groups known from the server's list and from received messages, and their on/off switch.
 */
class GroupsViewModel(val repository: AppRepository) : ViewModel() {
    val groups = repository.groups

    // Saved for the signed-in user (which also tells the server), then shown in the list.
    fun setGroupEnabled(groupId: String, enabled: Boolean) {
        viewModelScope.launch { AutoDeleteJob(this@GroupsViewModel, groupId, enabled).run() }
    }
}
