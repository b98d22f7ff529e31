/*
 * Reruns a slider setting row. invoke forwards the captured title, integer value, value label,
 * floating-point range, step count, change callback and content slot to sliderSetting, together
 * with the composer it receives.
 */
package settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.jvm.functions.Function2;

public final class SettingsItemLambda2 implements Function2 {
    public final String title;
    /**
     * The current value is held as an int, while the range is floating-point. sliderSetting
     * receives both as they were captured.
     */
    public final int value;
    public final String valueLabel;
    public final ClosedFloatingPointRange range;
    public final int steps;
    public final kotlin.jvm.functions.Function1 onValueChange;
    public final Function2 content;
    public final int changed;

    public SettingsItemLambda2(String title, int value, String valueLabel, ClosedFloatingPointRange range, int steps, kotlin.jvm.functions.Function1 onValueChange, Function2 content, int changed) {
        this.title = title;
        this.value = value;
        this.valueLabel = valueLabel;
        this.range = range;
        this.steps = steps;
        this.onValueChange = onValueChange;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        ((Number)changedArg).intValue();
        // The mask recorded with the scope gets its lowest bit set and goes through
        // updateChangedFlags before being handed on, matching how the bottom navigation rerun
        // passes its flags.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SettingsComposablesKt.sliderSetting(this.title, this.value, this.valueLabel, this.range, this.steps, this.onValueChange, this.content, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
