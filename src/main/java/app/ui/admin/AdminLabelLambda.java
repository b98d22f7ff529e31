package app.ui.admin;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import app.ui.theme.AppColors;

/**
 * Stateless singleton registered as AdminComposables.adminLabelLambda. The -1512963744 key here
 * matches that registration.
 */
public final class AdminLabelLambda implements kotlin.jvm.functions.Function2 {
    public static final AdminLabelLambda INSTANCE = new AdminLabelLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1512963744, intValue, -1, "com.elrozo.app.ui.admin.ComposableSingletons$AdminScreenKt.lambda-11.<anonymous> (AdminScreen.kt:375)");
            }
            // Badge text "ADMIN" with 6dp horizontal and 1dp vertical padding, set at 9sp bold in
            // AppColors.badgeText.
            TextKt.Text__4IGK_g("ADMIN", PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(6), Dp.constructor_impl(1)), AppColors.badgeText, TextUnitKt.getSp(9), null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200118, 0, 131024);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
