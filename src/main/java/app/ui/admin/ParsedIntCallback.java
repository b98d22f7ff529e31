package app.ui.admin;

import androidx.compose.runtime.MutableState;

/**
 * Parses a text state to an Integer and passes it to a callback.
 * In mode 0 only positive values are passed on; otherwise any parsed value is.
 */
public final class ParsedIntCallback implements p0.a_2 {
    public final int mode;
    public final p0.c_2 onParsed;
    public final MutableState text;

    public ParsedIntCallback(p0.c_2 onParsed, MutableState text, int mode) {
        this.mode = mode;
        this.onParsed = onParsed;
        this.text = text;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                Integer parsed = y0.n.U((String) text.getValue());
                // Zero and negatives are dropped here, so "0" or "-5" triggers nothing, while "12"
                // passes 12 on.
                if (parsed != null && parsed.intValue() > 0) {
                    onParsed.invoke(parsed);
                }
                return c0.m_2.a;
            default:
                Integer parsed2 = y0.n.U((String) text.getValue());
                // Only a null result is skipped; zero and negative values still reach onParsed.
                if (parsed2 != null) {
                    onParsed.invoke(parsed2);
                }
                return c0.m_2.a;
        }
    }
}
