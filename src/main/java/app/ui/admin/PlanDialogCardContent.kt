/*
 * Draws the body of a plan-change dialog for one user: a title with the user's phone, a row of
 * duration chips, one card per plan, and a close button. The chips and the plan cards share the
 * selectedDays state. A chip writes its day count into it, and a plan card reads it at click time
 * and passes it, with the plan id, to onPlanSelected. The content keeps no state of its own, and
 * the caller decides what each callback does.
 */
package app.ui.admin

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.theme.AppColors

import com.elrozo.app.data.model.AdminUserInfo

// ══════════════════════════════════════════════════════════════════
// CARD CONTENT PHÍA TRONG PLAN DIALOG
// ══════════════════════════════════════════════════════════════════

class PlanDialogCardContent(
    private val user: AdminUserInfo,
    private val plans: List<Triple<String, String, String>>,
    private val onClose: () -> Unit,
    private val selectedDays: MutableIntState,
    private val onPlanSelected: (String, Int) -> Unit
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Column(
            modifier            = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text       = "🔧 Đổi gói cho ${user.phone}",
                color      = AppColors.TextPrimary,
                fontSize   = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(12.dp))

            Text(
                text       = "Thời hạn",
                color      = AppColors.Accent,
                fontSize   = 12.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(6.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment     = Alignment.Top
            ) {
                // Durations are fixed at 7, 30, 90 and 365 days. A chip shows as selected only
                // when selectedDays equals its number exactly, so a starting value such as 14
                // leaves every chip unselected until one is tapped.
                for ((d, label) in listOf(
                    Pair(7,   "7 ngày"),
                    Pair(30,  "30 ngày"),
                    Pair(90,  "90 ngày"),
                    Pair(365, "1 năm")
                )) {
                    FilterChip(
                        selected = selectedDays.intValue == d,
                        onClick  = { selectedDays.intValue = d },
                        label    = { Text(label, fontSize = 11.sp) },
                        shape    = RoundedCornerShape(8.dp),
                        colors   = FilterChipDefaults.filterChipColors(
                            selectedContainerColor = AppColors.Accent.copy(alpha = 0.2f),
                            selectedLabelColor     = AppColors.Accent
                        )
                    )
                }
            }

            Spacer(Modifier.height(12.dp))

            // Each triple is destructured as id, display name and description, in that order. An
            // empty plans list leaves only the title, the duration chips and the close button.
            for ((planId, planName, planDescription) in plans) {
                // The current plan is found by comparing ids with user.plan. Its card gets a 12%
                // alpha fill and a 40% alpha border in the plan color; other cards get a fixed
                // fill and no border. If no id matches, no card is highlighted.
                val isCurrent = user.plan == planId
                // Màu theo id gói; gói lạ dùng màu mặc định
                val planColor = when (planId) {
                    "unlimited" -> AppColors.PlanUnlimited
                    "basic"     -> AppColors.Accent
                    "pro"       -> AppColors.PlanPro
                    else        -> AppColors.PlanDefault
                }
                // Tapping a card sends the plan id and the day count held at that moment. For
                // example, choosing "90 ngày" and then the "pro" card calls onPlanSelected("pro",
                // 90). The current plan's card is clickable like the others.
                Card(
                    onClick  = { onPlanSelected(planId, selectedDays.intValue) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 3.dp),
                    shape    = RoundedCornerShape(10.dp),
                    colors   = CardDefaults.cardColors(
                        containerColor = if (isCurrent) planColor.copy(alpha = 0.12f)
                        else Color(0x0DFFFFFF)
                    ),
                    border   = if (isCurrent) BorderStroke(1.dp, planColor.copy(alpha = 0.4f))
                    else null,
                    content  = { PlanCardContent(isCurrent, planColor, planName, planDescription)(this) }
                )
            }

            Spacer(Modifier.height(8.dp))
            // Dismissal only calls onClose. Nothing here resets selectedDays, so its value lasts
            // as long as the caller keeps that state.
            TextButton(
                onClick  = onClose,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                content  = AdminLambdas.lambda15
            )
        }
    }
}
