/*
 * Draws a plan configuration dialog as a rounded card in the card background colour, whose body is
 * handed to planConfigCardOf together with every value captured here: title, plan colour, the
 * limit and price text states, the dismiss and save callbacks and the plan id.
 */
package app.ui.admin;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.CardDefaults;
import androidx.compose.material3.CardKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.foundation.layout.ColumnScope;

import app.ui.common.ComposeCalls;
import app.ui.theme.AppColors;

public final class EditPlanDialogContent implements kotlin.jvm.functions.Function2 {
    public final String $dialogTitle;
    public final MutableState<String> $limitState;
    public final kotlin.jvm.functions.Function0 $onDismiss;
    public final kotlin.jvm.functions.Function4 $onSave;
    /**
     * Colour kept as the raw long that Compose uses for Color values.
     */
    public final long $planColor;
    public final MutableState<String> $priceState;
    public final String $planId;

    /**
     * The two MutableState arguments are the limit state then the price state; passing them the
     * other way round swaps the fields.
     */
    public EditPlanDialogContent(String str, long j5, MutableState<String> mutableState, MutableState<String> mutableState2, kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function4 composableFunction4, String str2) {
        this.$dialogTitle = str;
        this.$planColor = j5;
        this.$limitState = mutableState;
        this.$priceState = mutableState2;
        this.$onDismiss = function0;
        this.$onSave = composableFunction4;
        this.$planId = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Skips when the low two flag bits are 2 and the composer allows it, keeping the previous
        // card.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-666005251, intValue, -1, "com.elrozo.app.ui.admin.EditPlanConfigDialog.<anonymous> (AdminScreen.kt:263)");
            }
            // The card body is wrapped with composableLambda under a fixed key, letting the
            // composer keep one instance across passes and update it with newly captured values;
            // the inner changed flags are not forwarded, planConfigCardOf gets 0.
            CardKt.Card(null, ComposeCalls.roundedDp(20f), ComposeCalls.cardColorsOf(AppColors.INSTANCE.cardBackground(), composer, 0), null, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer, -1285874613, true,
                    (kotlin.jvm.functions.Function3<ColumnScope, Composer, Integer, kotlin.Unit>) (scope, c, changed2) -> { PlanConfigCardContentKt.planConfigCardOf(scope, this.$dialogTitle, this.$planColor, this.$limitState, this.$priceState, this.$onDismiss, this.$onSave, this.$planId, c, 0); return kotlin.Unit.INSTANCE; }), composer, 196608, 25);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
