package app.dashboard

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.lifecycle.viewModelScope
import com.elrozo.app.data.model.DashboardNotification
import kotlinx.coroutines.launch

/**
 * Removes a card's record: a tap feedback on [view], then UndoReplyAction, which asks the server to
 * undo the reply when one was sent and unmarks the history entry.
 */
fun smartRemoveRecord(view: View, viewModel: DashboardViewModel, notification: DashboardNotification) {
    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    viewModel.viewModelScope.launch { UndoReplyAction(viewModel, notification)() }
}
