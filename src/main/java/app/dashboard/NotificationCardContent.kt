/*
 * Bundles the inputs for one notification card and, when invoked, passes them to CardContent. The
 * two progress holders are read at that moment, so the card shows their current values.
 */
package app.dashboard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import com.elrozo.app.data.model.ZaloMessage

/**
 * Every input except the two progress holders is fixed when the object is built. A changed
 * selection, index or acceptance therefore needs a new instance.
 */
class NotificationCardContent(
    private val notification: ZaloMessage,
    private val index: Int,
    private val replyMsgId: String,
    private val isAccepted: Boolean,
    private val isSelected: Boolean,
    private val fontSize: Int,
    private val durationSec: Int,
    private val onRecall: () -> Unit,
    private val onDismiss: () -> Unit,
    private val recallProgress: MutableFloatState,
    private val displayProgress: MutableFloatState,
) {
    /**
     * The scope parameter is received but not passed on to CardContent.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // floatValue is read here during composition, so every countdown tick recomposes the card.
        // durationSec goes in as displayDurationSec.
        CardContent(
            msg = notification,
            index = index,
            replyMsgId = replyMsgId,
            isAccepted = isAccepted,
            isSelected = isSelected,
            fontSize = fontSize,
            displayDurationSec = durationSec,
            onRecall = onRecall,
            onDismiss = onDismiss,
            recallProgress = recallProgress.floatValue,
            displayProgress = displayProgress.floatValue,
        )
    }
}
