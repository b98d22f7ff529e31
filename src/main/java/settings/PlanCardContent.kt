/*
 * Draws one plan row, with the plan name and a "description • price" line stacked on the left.
 * Only when `selected` is true, a tinted rounded badge holding `InUseLabel` for the same plan
 * appears on the right. The plan and the selection state are fixed by the constructor, so a change
 * means building a new instance. `invoke` is composable and must run inside a composition.
 */
package settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

class PlanCardContent(
    private val selected: Boolean,
    private val plan: PlanDisplay
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(plan.name, color = plan.color, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Text("${plan.desc} • ${plan.price}", color = AppColors.textSecondary, fontSize = 11.sp)
            }
            if (selected) {
                // The badge background is the plan's own color at alpha 0.2, so each plan's badge
                // matches its name color.
                Surface(
                    shape = RoundedCornerShape(6.dp),
                    color = plan.color.copy(alpha = 0.2f)
                ) { InUseLabel(plan).invoke(currentComposer, 0) }
            }
        }
    }
}
