/*
 * Lays out one on/off setting: title and description stacked on the left, a switch on the right.
 * The switch shows only the checked value passed in. Tapping it calls onCheckedChange, and the
 * switch moves only when the caller recomposes this with a new value.
 */
package settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/**
 * All four values come from the caller on each composition, and none is remembered here.
 */
private class `ToggleSettingContent`(
    val checked: Boolean,
    val onCheckedChange: (Boolean) -> Unit,
    val title: String,
    val description: String,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the texts all the width left after the switch, so long descriptions
            // wrap instead of pushing the switch off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(title, color = AppColors.Text, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                Text(
                    description,
                    color = AppColors.TextSecondary,
                    fontSize = 11.sp,
                    modifier = Modifier.padding(top = 2.dp),
                )
            }
            // Both thumb colors are white, so the track color alone marks the on and off states.
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = AppColors.Accent,
                    uncheckedThumbColor = Color.White,
                    uncheckedTrackColor = Color(0x26FFFFFF),
                ),
            )
        }
    }
}
