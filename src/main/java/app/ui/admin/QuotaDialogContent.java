/*
 * Renders one of two dialog bodies as a composable slot, chosen by mode. Both wrap their content
 * in a Card with 20 dp rounded corners and the theme card background, and both pass on the same
 * user, text state, dismiss callback and confirm callback. invoke checks the change flags first
 * and skips when nothing changed; otherwise it opens a trace section, builds the card and closes
 * the section.
 */
package app.ui.admin;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardDefaults;
import androidx.compose.material3.CardKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.foundation.layout.ColumnScope;

import app.ui.common.ComposeCalls;
import app.ui.theme.AppColors;

import com.elrozo.app.data.model.AdminUserInfo;

/**
 * Dialog body shared by the add-quota (mode 0) and edit-limit dialogs:
 * a rounded card holding the matching dialog content.
 */
public final class QuotaDialogContent implements kotlin.jvm.functions.Function2 {
    public final AdminUserInfo user;
    /**
     * Quota text state owned by the caller; this class never reads or writes it and only hands it
     * to the inner content.
     */
    public final MutableState quotaState;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlin.jvm.functions.Function1 onConfirm;
    /**
     * Selects the body: 0 gives the add-quota content, and any other value, negative ones
     * included, gives the edit-limit content.
     */
    public final int mode;

    public QuotaDialogContent(AdminUserInfo user, MutableState quotaState, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function1 onConfirm, int mode) {
        this.mode = mode;
        this.user = user;
        this.quotaState = quotaState;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                // Each branch runs the skip test on its own: when the low two flag bits equal 2
                // and the composer is skipping, the card is not rebuilt.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(961496712, changed, -1, "com.elrozo.app.ui.admin.AddQuotaDialog.<anonymous> (AdminScreen.kt:685)");
                    }
                    RoundedCornerShape shape = ComposeCalls.roundedDp(20f);
                    CardColors colors = ComposeCalls.cardColorsOf(AppColors.INSTANCE.cardBackground(), composer, 0);
                    AdminUserInfo user = this.user;
                    kotlin.jvm.functions.Function0 onDismiss = this.onDismiss;
                    kotlin.jvm.functions.Function1 onConfirm = this.onConfirm;
                    MutableState quotaState = this.quotaState;
                    // The add-quota content receives the captured fields and a change flag of 0,
                    // but not the Card's column scope.
                    CardKt.Card(null, shape, colors, null, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer, 1894415062, true,
                            (kotlin.jvm.functions.Function3<ColumnScope, Composer, Integer, kotlin.Unit>) (scope, c, changed3) -> { AddQuotaDialogContentKt.AddQuotaDialogContent(user, quotaState, onDismiss, onConfirm, c, 0); return kotlin.Unit.INSTANCE; }), composer, 196608, 25);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int changed2 = ((Number) obj2).intValue();
                if ((changed2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        // Each branch uses its own trace key, so traces tell the two dialog bodies
                        // apart.
                        ComposerKt.traceEventStart(-80027020, changed2, -1, "com.elrozo.app.ui.admin.EditLimitDialog.<anonymous> (AdminScreen.kt:596)");
                    }
                    RoundedCornerShape shape2 = ComposeCalls.roundedDp(20f);
                    CardColors colors2 = ComposeCalls.cardColorsOf(AppColors.INSTANCE.cardBackground(), composer2, 0);
                    AdminUserInfo user2 = this.user;
                    kotlin.jvm.functions.Function0 onDismiss2 = this.onDismiss;
                    kotlin.jvm.functions.Function1 onConfirm2 = this.onConfirm;
                    MutableState quotaState2 = this.quotaState;
                    // Unlike mode 0, the edit-limit content is given the Card's column scope along
                    // with the same user, state and callbacks. Its lambda key also differs from
                    // the add-quota branch, so the two bodies keep separate composition groups.
                    CardKt.Card(null, shape2, colors2, null, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.composableLambda(composer2, -1224329242, true,
                            (kotlin.jvm.functions.Function3<ColumnScope, Composer, Integer, kotlin.Unit>) (scope, c, changed3) -> { EditLimitContentKt.EditLimitContent(scope, user2, quotaState2, onDismiss2, onConfirm2, c, 0); return kotlin.Unit.INSTANCE; }), composer2, 196608, 25);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
