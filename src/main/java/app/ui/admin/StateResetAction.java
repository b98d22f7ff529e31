/*
 * Click-style action that writes one MutableState, choosing the write by classId: selectors 0 to 3
 * clear it to null, 4 flips a Boolean, and 5 or any other value set it to false.
 */
package app.ui.admin;

import androidx.compose.runtime.MutableState;

public final class StateResetAction implements kotlin.jvm.functions.Function0 {
    public final int classId;
    /**
     * Writes here are seen by any composable reading this state.
     */
    public final MutableState $showDialog$delegate;

    public StateResetAction(MutableState mutableState, int i5) {
        this.classId = i5;
        this.$showDialog$delegate = mutableState;
    }

    @Override
    public final Object invoke() {
        // classId selects how the held state is reset.
        switch (this.classId) {
            case 0:
                // Cases 0 to 3 share the same null write, so the state must accept null.
                this.$showDialog$delegate.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.$showDialog$delegate.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.$showDialog$delegate.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 3:
                this.$showDialog$delegate.setValue(null);
                return kotlin.Unit.INSTANCE;
            case 4:
                {
                    // Toggles the boolean state.
                    MutableState state = this.$showDialog$delegate;
                    // Unboxing means a null value throws NullPointerException and a non-Boolean
                    // throws ClassCastException; e.g. true becomes false and false becomes true.
                    state.setValue(!(Boolean) state.getValue());
                    return kotlin.Unit.INSTANCE;
                }
            case 5:
                this.$showDialog$delegate.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            default:
                this.$showDialog$delegate.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
        }
    }
}
