/*
 * Reads the plan list as Compose state and draws one PlanCardContent per entry inside a single
 * card, followed by a row of two equal-width contact buttons. Each plan is a loosely typed map, so
 * every field is cast with a fallback instead of being assumed present or of the right type.
 */
package navigation

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.auth.LoginViewModel
import app.ui.theme.AppColors
import com.elrozo.app.data.model.SubscriptionInfo
import settings.ComposableSingletons
import settings.ContactActionLambda
import settings.PlanCardContent
import settings.PlanDisplay

/**
 * The plan section of Settings: the plans the server gave at sign-in, the one in use marked, then
 * the contact buttons (hotline dial, Zalo chat).
 */
@Composable
fun PlanSection(vm: LoginViewModel, subscription: SubscriptionInfo?, context: Context) {
    // collectAsState recomposes this section whenever planConfigs emits. An empty list leaves the
    // card with no rows.
    val plans = vm.repository.planConfigs.collectAsState()
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(containerColor = AppColors.cardBackground)
        ) {
            for (planData in plans.value) {
                // A missing or non-String "plan" value becomes the empty string, which then takes
                // the free colour.
                val plan = planData["plan"] as? String ?: ""
                // Any id not listed here gets freePlanColor, "free" included; for example, "gold"
                // is drawn in the free colour.
                val color = when (plan) {
                    "basic" -> AppColors.basicPlanColor
                    "pro" -> AppColors.proPlanColor
                    "unlimited" -> AppColors.unlimitedPlanColor
                    else -> AppColors.freePlanColor
                }
                // The name falls back to the plan id, so {"plan":"pro"} with no displayName shows
                // "pro". Description and price fall back to empty text.
                val display = PlanDisplay(
                    name = planData["displayName"] as? String ?: plan,
                    desc = planData["description"] as? String ?: "",
                    price = planData["price"] as? String ?: "",
                    color = color
                )
                // With no subscription the user counts as on "free", so the "free" row is marked.
                // Otherwise only the row whose id equals the subscription's plan is marked.
                PlanCardContent(plan == (subscription?.plan ?: "free"), display)()
            }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The integer picks which contact action runs: 0 for this button, 1 for the one beside
            // it. Each button takes half the row through weight(1f).
            OutlinedButton(onClick = { ContactActionLambda(context, 0).invoke() }, modifier = Modifier.weight(1f)) {
                ComposableSingletons.hotlineButtonLambda(currentComposer, 0)
            }
            OutlinedButton(onClick = { ContactActionLambda(context, 1).invoke() }, modifier = Modifier.weight(1f)) {
                ComposableSingletons.zaloButtonLambda(currentComposer, 0)
            }
        }
    }
}
