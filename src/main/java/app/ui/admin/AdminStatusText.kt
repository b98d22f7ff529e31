package app.ui.admin

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/**
 * Status message text, tinted as success when it carries a check mark, otherwise as an error.
 */
@Composable
internal fun AdminStatusText(statusState: State<String?>) {
    // A null message renders as empty text, and the check-mark test treats null as not successful,
    // so the colour falls to Error.
    Text(statusState.value ?: "", color = if (statusState.value?.contains("✅") == true) AppColors.Accent else AppColors.Error, fontSize = 13.sp,
        modifier = Modifier.padding(12.dp))
}
