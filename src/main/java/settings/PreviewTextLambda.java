/*
 * Draws a fixed preview sentence in the preview text color with 10 dp of padding. The text is
 * sized by the font size currently held in the settings state, so the user sees the chosen size
 * applied. The state's value is read inside this lambda, so Compose reruns the lambda when that
 * value changes.
 */
package settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import com.elrozo.app.data.model.AppSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.common.ComposeCalls;
import app.ui.theme.AppColors;

public final class PreviewTextLambda implements Function2 {
    public final State settingsState;

    public PreviewTextLambda(State settingsState) {
        this.settingsState = settingsState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        int changed = ((Number)changedArg).intValue();
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1497650481, changed, -1, "com.elrozo.app.ui.settings.SettingsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:184)");
            }

            // The state's value is cast to AppSettings here, so a value of any other type throws a
            // ClassCastException at this point.
            float fontSize = ((AppSettings)this.settingsState.getValue()).getFontSize();
            long textColor = AppColors.INSTANCE.previewTextColor();
            Modifier modifier = ComposeCalls.paddingDp(Modifier.Companion, 10);
            // null is passed for the font weight, where the other labels pass bold, so the
            // helper's default weight applies.
            ComposeCalls.textOf("Xem trước nội dung tin nhắn", modifier, textColor, fontSize, null, 0, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        return Unit.INSTANCE;
    }
}
