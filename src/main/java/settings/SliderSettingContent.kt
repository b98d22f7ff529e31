/*
 * Lays out one slider setting: a row with the title on the left and the current value text on the
 * right, the slider under it, and an optional caption at the bottom. The class keeps no state of
 * its own. The slider shows the caller's value and only moves once the caller passes a new one
 * after onValueChange.
 */
package settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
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
 * value is an Int widened to Float for the slider, while onValueChange hands back a raw Float, so
 * anything storing whole numbers has to convert it back.
 */
private class `SliderSettingContent`(
    val value: Int,
    val onValueChange: (Float) -> Unit,
    val valueRange: ClosedFloatingPointRange<Float>,
    val steps: Int,
    val label: (@Composable () -> Unit)?,
    val title: String,
    val valueText: String,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(title, color = AppColors.Text, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                Text(valueText, color = AppColors.Accent, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            }
            // steps counts the stops between the two ends; for example, a range of 1f..5f with
            // steps = 3 snaps to 1, 2, 3, 4 and 5.
            Slider(
                value = value.toFloat(),
                onValueChange = onValueChange,
                valueRange = valueRange,
                steps = steps,
                colors = SliderDefaults.colors(
                    thumbColor = AppColors.Accent,
                    activeTrackColor = AppColors.Accent,
                    inactiveTrackColor = Color(0x1AFFFFFF),
                ),
                modifier = Modifier.padding(vertical = 4.dp),
            )
            // Nothing is drawn here when label is null.
            label?.invoke()
        }
    }
}
