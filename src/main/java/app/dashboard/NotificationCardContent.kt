package app.dashboard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import com.elrozo.app.data.model.ZaloMessage

class NotificationCardContent(
    private val notification: ZaloMessage,
    private val index: Int,
    private val messageId: String,
    private val isHighlighted: Boolean,
    private val isSelected: Boolean,
    private val fontSize: Int,
    private val durationSec: Int,
    private val onRecall: () -> Unit,
    private val onDismiss: () -> Unit,
    private val progressState: MutableFloatState,
    private val progressState1: MutableFloatState,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // floatValue is read here during composition, so every countdown tick recomposes the card.
        // progressState drives animProgress and progressState1 drives displayProgress; durationSec
        // goes in as displayDurationSec.
        CardContent(
            msg = notification,
            index = index,
            messageId = messageId,
            isHighlighted = isHighlighted,
            isSelected = isSelected,
            fontSize = fontSize,
            displayDurationSec = durationSec,
            onRecall = onRecall,
            onDismiss = onDismiss,
            animProgress = progressState.floatValue,
            displayProgress = progressState1.floatValue,
        )
    }
}
