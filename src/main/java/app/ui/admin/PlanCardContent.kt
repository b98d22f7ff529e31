/*
 * Draws the inner row of a plan card as an object whose four constructor values fix what it shows,
 * so a card with different data needs a new instance. Name and description stack on the left. The
 * current-plan tag sits at the right, in the same planColor as the name.
 */
package app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
 * One plan card in the plan dialog: name and limit text, marked "Đang dùng" on the user's current plan.
 */
class PlanCardContent(
    private val isCurrent: Boolean,
    private val planColor: Color,
    private val planName: String,
    private val planDescription: String
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // SpaceBetween puts the text column at the start and the tag at the far end; with no tag,
        // the column stays at the start.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(planName, color = planColor, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Text(planDescription, color = AppColors.TextSecondary, fontSize = 11.sp)
            }
            if (isCurrent) Text("Đang dùng", color = planColor, fontSize = 10.sp, fontWeight = FontWeight.Bold)
        }
    }
}
