/*
 * Renders one row of a lazy list of dashboard notifications. invoke picks the notification at the
 * given index, wraps its card in an enter animation in the enclosing column, and wires recall and
 * dismiss to remove the record. Settings and the selected message id are read from State holders
 * during composition, so font size, durations and selection follow their current values.
 */
package app.dashboard

import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.elrozo.app.data.model.AppSettings
import com.elrozo.app.data.model.DashboardNotification

class NotificationItemContent(
    private val notifications: List<DashboardNotification>,
    private val columnScope: ColumnScope,
    private val view: View,
    private val viewModel: DashboardViewModel,
    private val settingsState: State<AppSettings>,
    private val selectedMsgId: State<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException if index lies outside notifications.
        val notification = notifications[index]
        // The animation runs in columnScope, not in the LazyItemScope passed to invoke. Because
        // visible is always true, only the enter transition plays: the card slides down from one
        // full height above its place and fades in over 300 ms.
        columnScope.AnimatedVisibility(
            visible = true,
            enter = slideInVertically(initialOffsetY = { -it }) +
                    fadeIn(animationSpec = tween(300)),
        ) {
            // onRecall and onDismiss run the same two steps in the same order: smartRemoveRecord
            // first, then removeNotification by msgId.
            NotificationCard(
                notification = notification,
                fontSize = settingsState.value.fontSize,
                isSelected = selectedMsgId.value == notification.message.msgId,
                recallDurationSec = settingsState.value.recallDurationSec,
                displayDurationSec = settingsState.value.displayDurationSec,
                onRecall = {
                    smartRemoveRecord(view, viewModel, notification)
                    viewModel.removeNotification(notification.message.msgId)
                },
                onDismiss = {
                    smartRemoveRecord(view, viewModel, notification)
                    viewModel.removeNotification(notification.message.msgId)
                },
            )
        }
    }
}
