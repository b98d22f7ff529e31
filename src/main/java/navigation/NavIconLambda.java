/*
 * Draws the icon of one bottom navigation entry. It picks the route's selected or regular vector
 * from the captured selection flag, passes the route's label along with it, and sizes the icon to
 * 22 dp. Compose calls invoke with a composer and a changed mask, and the mask decides whether the
 * body can be skipped.
 */
package navigation;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;

import app.ui.common.ComposeCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NavIconLambda implements Function2 {
    public final boolean selected;
    public final AppRoute route;

    public NavIconLambda(boolean selected, AppRoute route) {
        this.selected = selected;
        this.route = route;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        int changed = ((Number)changedArg).intValue();
        // When the low two bits of the mask equal 2 and the composer allows skipping, nothing is
        // emitted and the earlier output stays in place.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace start and end are called only while a trace is running, and they always come
            // as a pair around the body.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1874640331, changed, -1, "com.elrozo.app.ui.navigation.ElrozoBottomNav.<anonymous>.<anonymous>.<anonymous> (BottomNavigation.kt:61)");
            }

            Modifier.Companion companion = Modifier.Companion;
            boolean isSelected = this.selected;
            AppRoute currentRoute = this.route;
            // Example: with selected true the route's selectedIcon is drawn, and with false its
            // plain icon.
            ImageVector icon = isSelected ? currentRoute.selectedIcon : currentRoute.icon;
            String label = this.route.label;
            Modifier modifier = ComposeCalls.sizeDp(companion, 22);
            ComposeCalls.iconOf(icon, label, modifier, 0L, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        return Unit.INSTANCE;
    }
}
