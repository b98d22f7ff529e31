package app.ui.admin;

import androidx.compose.runtime.MutableState;

/**
 * Parses a text state to an Integer and passes it to a callback.
 * In mode 0 only positive values are passed on; otherwise any parsed value is.
 */
public final class ParsedIntCallback implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final kotlin.jvm.functions.Function1 onParsed;
    public final MutableState text;

    public ParsedIntCallback(kotlin.jvm.functions.Function1 onParsed, MutableState text, int mode) {
        this.mode = mode;
        this.onParsed = onParsed;
        this.text = text;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                Integer parsed = kotlin.text.StringsKt.toIntOrNull((String) text.getValue());
                // Zero and negatives are dropped here, so "0" or "-5" triggers nothing, while "12"
                // passes 12 on.
                if (parsed != null && parsed.intValue() > 0) {
                    onParsed.invoke(parsed);
                }
                return kotlin.Unit.INSTANCE;
            default:
                Integer parsed2 = kotlin.text.StringsKt.toIntOrNull((String) text.getValue());
                // Only a null result is skipped; zero and negative values still reach onParsed.
                if (parsed2 != null) {
                    onParsed.invoke(parsed2);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
