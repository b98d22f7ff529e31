/*
 * Stateless composable slot that draws the filled lock-reset icon in the theme's field icon tint,
 * and does nothing when the change flags allow a skip.
 */
package app.ui.auth;

import app.ui.common.ComposeCalls;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.LockResetKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.ui.theme.AppColors;

public final class LockResetIconContent implements kotlin.jvm.functions.Function2 {
    /**
     * One shared object with no fields, reused by every caller; LoginComposables wraps it under
     * the same key this class uses for tracing.
     */
    public static final LockResetIconContent instance = new LockResetIconContent();

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // With changed 6 the low two bits give 6 & 3 = 2, so a skipping composer jumps past the
        // icon; with changed 1 the icon is emitted again.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-225807581, changed, -1, "com.elrozo.app.ui.auth.ComposableSingletons$LoginScreenKt.lambda-7.<anonymous> (LoginScreen.kt:164)");
            }
            ComposeCalls.iconOf(LockResetKt.getLockReset(Icons.INSTANCE.getDefault()), null, null, AppColors.INSTANCE.fieldIconTint(), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
