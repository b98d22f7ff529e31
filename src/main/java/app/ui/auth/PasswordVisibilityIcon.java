/*
 * Trailing icon for the password field that follows a shared visibility flag: it shows the
 * crossed-out eye while the flag is true and the open eye while it is false, in the theme's
 * visibility tint.
 */
package app.ui.auth;

import app.ui.common.ComposeCalls;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.VisibilityKt;
import androidx.compose.material.icons.filled.VisibilityOffKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import app.ui.theme.AppColors;

public final class PasswordVisibilityIcon implements kotlin.jvm.functions.Function2 {
    /**
     * Boolean state owned by the caller; this class only reads it, and the cast to Boolean fails
     * if another type is stored.
     */
    public final MutableState visible;

    public PasswordVisibilityIcon(MutableState visible) {
        this.visible = visible;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-89944328, changed, -1, "com.elrozo.app.ui.auth.LoginScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LoginScreen.kt:114)");
            }
            // Reading the state during composition subscribes this slot to it, so flipping the
            // flag redraws this icon.
            ComposeCalls.iconOf(((Boolean) visible.getValue()).booleanValue() ? VisibilityOffKt.getVisibilityOff(Icons.INSTANCE.getDefault()) : VisibilityKt.getVisibility(Icons.INSTANCE.getDefault()), null, null, AppColors.INSTANCE.visibilityIconTint(), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
