package settings;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import com.elrozo.app.data.model.SubscriptionInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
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

            // Shows a badge with the plan's display name, coloured by plan id.
            SubscriptionInfo subscription = this.subscription;
            String planDisplayName;
            if (subscription != null) {
                planDisplayName = subscription.getPlanDisplayName();
            } else {
                planDisplayName = null;
            }

            // A null subscription and a null display name both fall back to the label Free.
            if (planDisplayName == null) {
                planDisplayName = "Free";
            }

            long fontSize = TextUnitKt.getSp(11);
            FontWeight bold = FontWeight.Companion.getBold();
            String plan;
            if (subscription != null) {
                plan = subscription.getPlan();
            } else {
                plan = null;
            }

            // Badge color depends on the plan id
            long badgeColor;
            if (plan != null) {
                // The hash only narrows the choice and equals confirms it. A matching hash on some
                // other string, an unknown id, or a null plan all fall back to the free colour.
                int hashCode = plan.hashCode();
                if (hashCode != 111277) {
                    if (hashCode != 93508654) {
                        // Ids are matched exactly and case-sensitively; for example, Pro or PRO
                        // gets the free colour.
                        if (hashCode == 1887918305 && plan.equals("unlimited")) {
                            badgeColor = AppColors.unlimitedPlanColor;
                        } else {
                            badgeColor = AppColors.freePlanColor;
                        }
                    } else if (plan.equals("basic")) {
                        badgeColor = AppColors.basicPlanColor;
                    } else {
                        badgeColor = AppColors.freePlanColor;
                    }
                } else if (plan.equals("pro")) {
                    badgeColor = AppColors.proPlanColor;
                } else {
                    badgeColor = AppColors.freePlanColor;
                }
            } else {
                badgeColor = AppColors.freePlanColor;
            }

            Modifier.Companion companion = Modifier.Companion;
            // 11sp bold text, padded 8dp horizontally and 2dp vertically.
            TextKt.Text__4IGK_g(planDisplayName, PaddingKt.padding_VpY3zN4((Modifier)companion, Dp.constructor_impl((float)8), Dp.constructor_impl((float)2)), badgeColor, fontSize, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131024);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        return Unit.INSTANCE;
    }
}
