package app.ui.admin;

import androidx.compose.runtime.MutableState;

/**
 * Save handler for the plan limit dialog. It reads both text states at click time, not at
 * construction.
 */
public final class LimitSaveAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final MutableState<String> $limitState;
    public final String $planId;
    public final kotlin.jvm.functions.Function4 $onSave;
    public final MutableState<String> $priceState;

    public LimitSaveAction(kotlin.jvm.functions.Function4 composableFunction4, String str, MutableState<String> mutableState, MutableState<String> mutableState2) {
        this.$onSave = composableFunction4;
        this.$planId = str;
        this.$limitState = mutableState;
        this.$priceState = mutableState2;
    }

    @Override
    public final kotlin.Unit invoke() {
        // Saves only when the entered limit is a number; -1 stands for no limit.
        Integer limit = kotlin.text.StringsKt.toIntOrNull((String) this.$limitState.getValue());
        if (limit != null) {
            // For example, a limit of 50 yields "50" followed by the per-day unit text.
            String limitLabel = limit.intValue() == -1 ? "Kh\u00f4ng gi\u1edbi h\u1ea1n"
                    : limit + " l\u01b0\u1ee3t/ng\u00e0y";
            String price = (String) this.$priceState.getValue();
            // Argument order is plan id, limit, price, label. The price is passed as typed and
            // may be empty.
            this.$onSave.invoke(this.$planId, limit, price, limitLabel);
        }
        return kotlin.Unit.INSTANCE;
    }
}
