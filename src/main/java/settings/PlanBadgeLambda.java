/*
 * Draws the plan badge: the subscription's display name in bold 11-size text, colored by the plan
 * id. A null subscription or a null display name shows "Free". The color comes from matching the
 * plan id against "unlimited", "basic" and "pro", and any other id, including null, gets the free
 * plan color.
 */
package settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;

import com.elrozo.app.data.model.SubscriptionInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.common.ComposeCalls;
import app.ui.theme.AppColors;

public final class PlanBadgeLambda implements Function2 {
    public final SubscriptionInfo subscription;

    public PlanBadgeLambda(SubscriptionInfo subscription) {
        this.subscription = subscription;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        int changed = ((Number)changedArg).intValue();
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1111976200, changed, -1, "com.elrozo.app.ui.settings.SettingsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:91)");
            }

            SubscriptionInfo subscription = this.subscription;
            String planDisplayName;
            // A null subscription yields a null name, and the next check turns that into the
            // default.
            if (subscription != null) {
                planDisplayName = subscription.getPlanDisplayName();
            } else {
                planDisplayName = null;
            }

            if (planDisplayName == null) {
                planDisplayName = "Free";
            }

            float fontSize = 11;
            FontWeight bold = FontWeight.Companion.getBold();
            String plan;
            // The plan id is read separately from the display name, so the two can come from
            // different fields of the same subscription.
            if (subscription != null) {
                plan = subscription.getPlan();
            } else {
                plan = null;
            }

            // Badge color depends on the plan id
            long badgeColor;
            // Each string is first narrowed by hashCode and then confirmed with equals, because
            // different strings can share a hash. A hash that matches while the text differs falls
            // back to the free color. Example: "basic" fails the first test, matches the second
            // hash, passes equals and gets basicPlanColor, while "gold" matches no hash and ends
            // on the free color.
            if (plan != null) {
                int hashCode = plan.hashCode();
                if (hashCode != 111277) {
                    if (hashCode != 93508654) {
                        if (hashCode == 1887918305 && plan.equals("unlimited")) {
                            badgeColor = AppColors.INSTANCE.unlimitedPlanColor();
                        } else {
                            badgeColor = AppColors.INSTANCE.freePlanColor();
                        }
                    } else if (plan.equals("basic")) {
                        badgeColor = AppColors.INSTANCE.basicPlanColor();
                    } else {
                        badgeColor = AppColors.INSTANCE.freePlanColor();
                    }
                } else if (plan.equals("pro")) {
                    badgeColor = AppColors.INSTANCE.proPlanColor();
                } else {
                    badgeColor = AppColors.INSTANCE.freePlanColor();
                }
            } else {
                badgeColor = AppColors.INSTANCE.freePlanColor();
            }

            Modifier.Companion companion = Modifier.Companion;
            // The name and the color are chosen independently. A subscription with a display name
            // but an unrecognized plan id shows that name in the free color, padded by 8 and 2 dp.
            ComposeCalls.textOf(planDisplayName, ComposeCalls.paddingDp(companion, 8, 2), badgeColor, fontSize, bold, 0, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        return Unit.INSTANCE;
    }
}
