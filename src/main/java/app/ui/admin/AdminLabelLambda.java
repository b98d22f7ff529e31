/*
 * Stateless singleton body that draws the bold ADMIN badge text; AdminComposables wraps it under
 * the same key it traces with.
 */
package app.ui.admin;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;

import app.ui.common.ComposeCalls;
import app.ui.theme.AppColors;

public final class AdminLabelLambda implements kotlin.jvm.functions.Function2 {
    public static final AdminLabelLambda INSTANCE = new AdminLabelLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Low two flag bits equal to 2 plus a composer that allows skipping means nothing changed,
        // so the earlier output is kept and the body does not run.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1512963744, intValue, -1, "com.elrozo.app.ui.admin.ComposableSingletons$AdminScreenKt.lambda-11.<anonymous> (AdminScreen.kt:375)");
            }
            // The text gets padding of 6f and 1f from paddingDp, the badge text colour, 9f and
            // bold weight.
            ComposeCalls.textOf("ADMIN", ComposeCalls.paddingDp(Modifier.Companion, 6f, 1f), AppColors.INSTANCE.badgeText(), 9f, FontWeight.Companion.getBold(), 0, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
