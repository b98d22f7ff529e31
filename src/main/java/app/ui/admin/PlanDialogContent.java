/*
 * Renders the plan dialog body as a composable slot: a Card with 20 dp rounded corners and the
 * theme card background, whose column content is a PlanDialogCardContent. That content gets the
 * user, the plan list, the dismiss callback, the selected-plan index and the choice callback.
 * invoke skips when the change flags show nothing changed; otherwise it builds the card between
 * optional trace markers. All state belongs to the caller and is only passed through.
 */
package app.ui.admin;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardDefaults;
import androidx.compose.material3.CardKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.foundation.layout.ColumnScope;

import app.ui.common.ComposeCalls;
import app.ui.theme.AppColors;

import com.elrozo.app.data.model.AdminUserInfo;

import java.util.List;

/**
 * Plan dialog body: a rounded card holding the plan selection content.
 */
public final class PlanDialogContent implements kotlin.jvm.functions.Function2 {
    public final AdminUserInfo user;
    public final List plans;
    public final kotlin.jvm.functions.Function0 onDismiss;
    /**
     * Selected plan index, held by the caller as int state; this class never reads or writes it
     * and only hands it to the card content.
     */
    public final MutableIntState selectedPlan;
    public final kotlin.jvm.functions.Function2 onPlanChosen;

    public PlanDialogContent(AdminUserInfo user, List plans, kotlin.jvm.functions.Function0 onDismiss, MutableIntState selectedPlan, kotlin.jvm.functions.Function2 onPlanChosen) {
        this.user = user;
        this.plans = plans;
        this.onDismiss = onDismiss;
        this.selectedPlan = selectedPlan;
        this.onPlanChosen = onPlanChosen;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2104210699, changed, -1, "com.elrozo.app.ui.admin.PlanDialog.<anonymous> (AdminScreen.kt:502)");
            }
            RoundedCornerShape shape = ComposeCalls.roundedDp(20f);
            CardColors colors = ComposeCalls.cardColorsOf(AppColors.INSTANCE.cardBackground(), composer, 0);
            // The fields are copied into locals, and a fresh content object is built on each pass
            // that is not skipped, so the card content gets the current values of this instance.
            List plans = this.plans;
            AdminUserInfo user = this.user;
            MutableIntState selectedPlan = this.selectedPlan;
            kotlin.jvm.functions.Function2 onPlanChosen = this.onPlanChosen;
            kotlin.jvm.functions.Function0 onDismiss = this.onDismiss;
            PlanDialogCardContent content = new PlanDialogCardContent(user, plans, onDismiss, selectedPlan, onPlanChosen);
            // The composable lambda wraps the content under a fixed key with tracking on, and
            // forwards the Card's column scope and its own change flags to PlanDialogCardContent.
            CardKt.Card(null, shape, colors, null, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer, 1046454375, true,
                    (kotlin.jvm.functions.Function3<ColumnScope, Composer, Integer, kotlin.Unit>) (scope, c, changed2) -> { content.invoke(scope, c, changed2.intValue()); return kotlin.Unit.INSTANCE; }), composer, 196608, 25);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
