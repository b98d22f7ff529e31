package app.storage

import R.AppRepository
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The groups known from the server's list and from received messages, and their on/off switch.
 */
class GroupsViewModel(val repository: AppRepository) : ViewModel() {
    val groups = repository.groups

    // Saved for the signed-in user (which also tells the server), then shown in the list. Runs in
    // the repository's scope, as the settings switches do, so a tab left at once (which clears
    // this view model) does not cancel the write.
    fun setGroupEnabled(groupId: String, enabled: Boolean) {
        repository.scope.launch(Dispatchers.Main.immediate) { SetGroupEnabledJob(this@GroupsViewModel, groupId, enabled).run() }
    }
}
