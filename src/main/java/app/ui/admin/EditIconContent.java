/*
 * Draws a 16 dp filled edit icon in a tint chosen by the caller, as a composable content slot.
 * invoke takes the Composer and the change flags, skips when nothing changed, and otherwise draws
 * the icon between optional trace markers.
 */
package app.ui.admin;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.EditKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import app.ui.common.ComposeCalls;

public final class EditIconContent implements kotlin.jvm.functions.Function2 {
    /**
     * Packed Compose color value passed straight to the icon; it is fixed at construction, so a
     * different tint needs a new instance.
     */
    public final long tint;

    public EditIconContent(long tint) {
        this.tint = tint;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // Skips only when the low two flag bits equal 2 and the composer allows skipping; for
        // example changed 2 gives 2 & 3 = 2 and may skip, while changed 3 gives 3 and always
        // redraws.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1932797130, changed, -1, "com.elrozo.app.ui.admin.AdminScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AdminScreen.kt:162)");
            }
            ComposeCalls.iconOf(EditKt.getEdit(Icons.INSTANCE.getDefault()), null, ComposeCalls.sizeDp(Modifier.Companion, 16f), tint, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
