/*
 * Draws a small bold tag with the text "Đang dùng" in the color returned by the captured plan
 * display, with 8 and 3 dp of padding. The same changed-mask skip and trace pairing as the other
 * labels wrap the drawing.
 */
package settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;

import app.ui.common.ComposeCalls;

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
        // A low two-bit value of 2 together with a skipping composer means the tag is left as it
        // was drawn before.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1956992156, changed, -1, "com.elrozo.app.ui.settings.SettingsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:367)");
            }

            // The size 10 goes to the text helper as a float, next to the bold weight.
            float fontSize = 10;
            FontWeight bold = FontWeight.Companion.getBold();
            // The color is read from planDisplay on each run, so the tag follows whatever color
            // that object returns.
            ComposeCalls.textOf("Đang dùng", ComposeCalls.paddingDp(Modifier.Companion, 8, 3), this.planDisplay.color(), fontSize, bold, 0, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        return Unit.INSTANCE;
    }
}
