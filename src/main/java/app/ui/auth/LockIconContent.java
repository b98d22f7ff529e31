/*
 * Stateless composable slot that draws the filled lock icon in the theme's field icon tint,
 * skipping when the change flags show nothing changed.
 */
package app.ui.auth;

import app.ui.common.ComposeCalls;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.LockKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.ui.theme.AppColors;

public final class LockIconContent implements kotlin.jvm.functions.Function2 {
    /**
     * Shared single instance: it has no fields, so one object serves every use, and its trace key
     * matches the key LoginComposables registers for it.
     */
    public static final LockIconContent instance = new LockIconContent();

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // Skips when the low two flag bits equal 2 and the composer allows it; with changed 0 the
        // test gives 0, which is not 2, so the icon is drawn.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(638406106, changed, -1, "com.elrozo.app.ui.auth.ComposableSingletons$LoginScreenKt.lambda-5.<anonymous> (LoginScreen.kt:110)");
            }
            ComposeCalls.iconOf(LockKt.getLock(Icons.INSTANCE.getDefault()), null, null, AppColors.INSTANCE.fieldIconTint(), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
