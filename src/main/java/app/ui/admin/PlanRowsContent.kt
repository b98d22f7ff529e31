/*
 * Renders the plan maps in plansState as rows showing name, daily limit and price. Each row has an
 * edit button that puts that row's map into selectedState. Missing or mistyped keys fall back to
 * defaults instead of throwing. Because plansState.value is read during composition, the rows
 * recompose whenever the list changes.
 */
package app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@Composable
fun ColumnScope.PlanRowsContent(
    plansState: State<List<Map<String, Any?>>>,
    selectedState: MutableState<Map<String, Any?>?>
) {
    Column(modifier = Modifier.padding(12.dp)) {
        val plans = plansState.value
        for (planData in plans) {
            val plan = planData["plan"] as? String ?: ""
            // The display name falls back to the plan id, and the plan id falls back to an empty
            // string.
            val displayName = planData["displayName"] as? String ?: plan
            // Any Number type is accepted and truncated to Int; a missing or non-numeric value
            // gives 0.
            val dailyLimit = (planData["dailyLimit"] as? Number)?.toInt() ?: 0
            val price = planData["price"] as? String ?: ""
            // Unknown or empty plan ids are drawn in the secondary text color.
            val planColor = when (plan) {
                "basic" -> AppColors.basicPlanColor
                "pro" -> AppColors.proPlanColor
                "unlimited" -> AppColors.unlimitedPlanColor
                else -> AppColors.secondaryTextColor
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = displayName, color = planColor, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    // A value of -1 prints ∞ instead of a count. For example, dailyLimit 50 with
                    // price "10" gives "50 lượt/ngày • 10".
                    val limitText = if (dailyLimit == -1) "∞ lượt/ngày • $price" else "$dailyLimit lượt/ngày • $price"
                    Text(text = limitText, color = AppColors.secondaryTextColor, fontSize = 11.sp)
                }
                // Stores the whole map from plansState, not a single extracted field.
                IconButton(onClick = { selectedState.value = planData }, modifier = Modifier.size(32.dp)) {
                    // The icon receives planColor's packed value converted to Long.
                    EditIconContent(planColor.value.toLong()).invoke(currentComposer, 0)
                }
            }
            // No divider is drawn after an unlimited plan, wherever it sits in the list.
            if (plan != "unlimited") HorizontalDivider(color = Color(0x0DFFFFFF))
        }
    }
}
