/*
 * Shows the current status message in a tinted card and clears it after a delay. The effect is
 * keyed on the message text, so a new message cancels the pending wait and restarts the timer.
 */
package app.ui.admin

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

@Composable
internal fun AnimatedVisibilityScope.StatusCardAnimation(statusState: State<String?>, viewModel: AdminViewModel) {
    // The background is the accent or error color at 15% alpha. It uses the same check-mark test
    // as AdminStatusText, so the card and text colors always match.
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp), shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = (if (statusState.value?.contains("✅") == true) AppColors.Accent else AppColors.Error).copy(alpha = 0.15f))
    ) {
        AdminStatusText(statusState)
    }

    // Auto-dismiss after 3 seconds
    LaunchedEffect(statusState.value) { ClearMessageAfterDelay(viewModel, statusState) }
}
