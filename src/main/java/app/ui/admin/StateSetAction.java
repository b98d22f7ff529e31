package app.ui.admin;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

/**
 * Sets a state to a fixed number when invoked: as text in modes 0 and 1,
 * as an int on a MutableIntState otherwise.
 */
public final class StateSetAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final int number;
    public final MutableState state;

    public StateSetAction(int number, MutableState state, int mode) {
        this.mode = mode;
        this.number = number;
        this.state = state;
    }

    @Override
    public Object invoke() {
        // Modes 0 and 1 both store the number as text, so 42 becomes "42" in the state.
        switch (mode) {
            case 0:
                String text = String.valueOf(number);
                state.setValue(text);
                return kotlin.Unit.INSTANCE;
            case 1:
                String text2 = String.valueOf(number);
                state.setValue(text2);
                return kotlin.Unit.INSTANCE;
            // Any other mode needs state to be a MutableIntState, or this cast throws
            // ClassCastException.
            default:
                ((MutableIntState) state).setIntValue(number);
                return kotlin.Unit.INSTANCE;
        }
    }
}
