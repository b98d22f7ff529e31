package settings;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class InUseLabel implements Function2 {
    public final PlanDisplay planDisplay;

    public InUseLabel(PlanDisplay planDisplay) {
        this.planDisplay = planDisplay;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        int changed = ((Number)changedArg).intValue();
        // If the low two bits are 2 and the composer is skipping, the earlier text is reused.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1956992156, changed, -1, "com.elrozo.app.ui.settings.SettingsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:367)");
            }

            // Fixed 10sp bold text, padded 8dp horizontally and 3dp vertically.
            long fontSize = TextUnitKt.getSp(10);
            FontWeight bold = FontWeight.Companion.getBold();
            // The text colour comes from the plan display, so the label matches the badge of the
            // current plan.
            TextKt.Text__4IGK_g("Đang dùng", PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl((float)8), Dp.constructor_impl((float)3)), this.planDisplay.color, fontSize, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199734, 0, 131024);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        return Unit.INSTANCE;
    }
}
