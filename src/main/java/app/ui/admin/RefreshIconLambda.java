/*
 * Stateless singleton body that draws the default Refresh icon tinted with the app's icon colour;
 * AdminComposables wraps it under the key it traces with.
 */
package app.ui.admin;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.ui.common.ComposeCalls;
import app.ui.theme.AppColors;

public final class RefreshIconLambda implements kotlin.jvm.functions.Function2 {
    public static final RefreshIconLambda INSTANCE = new RefreshIconLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // With low flag bits 2 and a composer able to skip, nothing has changed and the icon is
        // left as drawn.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-866795950, intValue, -1, "com.elrozo.app.ui.admin.ComposableSingletons$AdminScreenKt.lambda-1.<anonymous> (AdminScreen.kt:66)");
            }
            // The tint is read from AppColors.INSTANCE on every run of the body.
            ComposeCalls.iconOf(RefreshKt.getRefresh(Icons.INSTANCE.getDefault()), "Refresh", null, AppColors.INSTANCE.iconTint(), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
