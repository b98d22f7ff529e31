/*
 * Draws a compact badge row: an 8dp circular dot and a short label, both in the given colour. Only
 * the dot's opacity varies. It comes from a State, and alpha.value is read during composition, so
 * the badge recomposes whenever that state changes.
 */
package app.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Status badge content: a dot whose alpha follows [alpha], and a label. */
class StatusBadgeContent(
    private val color: Color,
    private val text: String,
    private val alpha: State<Float>,
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The modifier order matters: clip comes before background, so the fill is painted
            // inside the circle rather than as a square.
            Box(
                Modifier.size(8.dp).clip(CircleShape).background(
                    color.copy(alpha = alpha.value),
                ),
            )
            Text(text, color = color, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}
