/*
 * Reruns the bottom navigation composable: when Compose restarts this recorded scope, invoke calls
 * ElrozoBottomNav again with the navigation controller and flag captured at construction.
 */
package navigation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.navigation.NavHostController;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BottomNavLambda implements Function2 {
    public final NavHostController navEntry;
    public final boolean flag;
    public final int changed;

    public BottomNavLambda(NavHostController navEntry, boolean flag, int changed) {
        this.navEntry = navEntry;
        this.flag = flag;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        ((Number)changedArg).intValue();
        // The changed mask saved with the scope gets its lowest bit set and is passed through
        // updateChangedFlags, the form Compose uses when it reruns a recorded composable.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        BottomNavigationKt.ElrozoBottomNav(this.navEntry, this.flag, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
