package settings;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import com.elrozo.app.data.model.AppSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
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
        // If the low two bits are 2 and the composer is skipping, the previous preview is kept.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1497650481, changed, -1, "com.elrozo.app.ui.settings.SettingsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:184)");
            }

            // The settings state is read inside this block, so a change to the font size
            // recomposes only this preview. The stored value is taken as sp; for example, 16 gives
            // 16sp.
            long fontSize = TextUnitKt.getSp(((AppSettings)this.settingsState.getValue()).getFontSize());
            long textColor = AppColors.previewTextColor;
            // 10dp of padding on every side. Only the font size follows the settings; the colour
            // stays fixed.
            Modifier modifier = PaddingKt.padding_3ABfNKs(Modifier.Companion, Dp.constructor_impl((float)10));
            TextKt.Text__4IGK_g("Xem trước nội dung tin nhắn", modifier, textColor, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 438, 0, 131056);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        return Unit.INSTANCE;
    }
}
