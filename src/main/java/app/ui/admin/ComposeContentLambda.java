/*
 * Draws one of five small composable bodies, picked by classId, from a single captured value: a
 * short text, an icon button that flips a boolean state, a text button whose click action is built
 * from a view model, a warning message holding the quota limit, or a navigation label. Every case
 * first checks the changed flags and may skip, and opens a trace section only while tracing is
 * active. Click actions are stored in the composer's remembered slots, so they are created once
 * per slot instead of on every recomposition.
 */
package app.ui.admin;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.unit.TextUnitKt;

import app.dashboard.QuotaDialogLabels;
import app.ui.common.ComposeCalls;
import app.dashboard.DashboardViewModel;
import app.dashboard.CloseQuotaDialogAction;
import app.ui.auth.PasswordVisibilityIcon;
import com.elrozo.app.data.model.QuotaInfo;
import navigation.AppRoute;
import app.ui.theme.AppColors;

public final class ComposeContentLambda implements kotlin.jvm.functions.Function2 {
    public final int classId;
    /**
     * Its runtime type must fit classId: String for 0, MutableState for 1, DashboardViewModel for
     * 2, a State holding QuotaInfo for 3, AppRoute for any other value; anything else throws
     * ClassCastException.
     */
    public final Object captured;

    /**
     * Argument order is value first, selector second.
     */
    public ComposeContentLambda(Object obj, int i5) {
        this.classId = i5;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // classId selects which composable body this instance renders.
        switch (this.classId) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    int intValue = ((Number) obj2).intValue();
                    // Low two bits equal to 2 with a skipping composer means inputs are unchanged,
                    // so the previous output stays and the body is not rerun; cases 1 to 4 repeat
                    // this check.
                    if ((intValue & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(2069973127, intValue, -1, "com.elrozo.app.ui.admin.PlanDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AdminScreen.kt:524)");
                        }
                        // Shows the captured String at 11f with the other optional slots left null
                        // or 0.
                        ComposeCalls.textOf((String) this.captured, null, 0L, 11f, null, 0, composer, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    int intValue = ((Number) obj2).intValue();
                    if ((intValue & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(70433883, intValue, -1, "com.elrozo.app.ui.auth.LoginScreen.<anonymous>.<anonymous>.<anonymous> (LoginScreen.kt:113)");
                        }
                        // The replaceable group brackets the remembered slot so its position in
                        // the slot table stays stable across recompositions.
                        composer.startReplaceableGroup(-830249047);
                        Object rememberedValue = composer.rememberedValue();
                        Object empty = Composer.Companion.getEmpty();
                        MutableState state = (MutableState) this.captured;
                        // Empty means nothing is stored yet, so the toggle action is built and
                        // stored once; later passes reuse it even if a different state object is
                        // captured, since nothing else is compared.
                        if (rememberedValue == empty) {
                            // Selector 4 makes StateResetAction flip the Boolean held in the
                            // state.
                            rememberedValue = new StateResetAction(state, 4);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) rememberedValue;
                        composer.endReplaceableGroup();
                        // The icon button's content is a composableLambda keyed in this composer
                        // that draws PasswordVisibilityIcon from the same state, so the icon
                        // follows the value the click flips.
                        IconButtonKt.IconButton(onClick, null, false, null, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambda(composer, -89944328, true, new PasswordVisibilityIcon(state)), composer, 196614, 30);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) obj;
                    int intValue = ((Number) obj2).intValue();
                    if ((intValue & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1452634763, intValue, -1, "com.elrozo.app.ui.dashboard.DashboardScreen.<anonymous> (DashboardScreen.kt:142)");
                        }
                        composer.startReplaceableGroup(-786448686);
                        DashboardViewModel viewModel = (DashboardViewModel) this.captured;
                        // Unlike case 1, the cached action is rebuilt whenever a different view
                        // model instance is passed, not only on the first pass.
                        boolean changedInstance = composer.changedInstance(viewModel);
                        Object rememberedValue = composer.rememberedValue();
                        if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                            rememberedValue = new CloseQuotaDialogAction(viewModel, 1);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) rememberedValue;
                        composer.endReplaceableGroup();
                        // The button's label comes from the shared
                        // QuotaDialogLabels.textButtonContent body rather than a new lambda.
                        ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) QuotaDialogLabels.textButtonContent, composer, 805306368, 510);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer = (Composer) obj;
                    int intValue = ((Number) obj2).intValue();
                    if ((intValue & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(472202618, intValue, -1, "com.elrozo.app.ui.dashboard.DashboardScreen.<anonymous> (DashboardScreen.kt:136)");
                        }
                        // Reading the State here subscribes this body to it, so a new QuotaInfo
                        // recomposes the text; its limit value is concatenated between the two
                        // fixed message parts and drawn in the warning colour.
                        ComposeCalls.textOf("B\u1ea1n \u0111\u00e3 d\u00f9ng h\u1ebft "
                                + ((QuotaInfo) ((State) this.captured).getValue()).getLimit()
                                + " l\u01b0\u1ee3t nh\u1eadn h\u00f4m nay.\nN\u00e2ng c\u1ea5p g\u00f3i \u0111\u1ec3 c\u00f3 th\u00eam l\u01b0\u1ee3t!",
                                AppColors.INSTANCE.warningText(), composer, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            // Reached for any classId other than 0 to 3, including negatives.
            default:
                {
                    Composer composer = (Composer) obj;
                    int intValue = ((Number) obj2).intValue();
                    if ((intValue & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(828563474, intValue, -1, "com.elrozo.app.ui.navigation.ElrozoBottomNav.<anonymous>.<anonymous>.<anonymous> (BottomNavigation.kt:68)");
                        }
                        // Shows the route's label at 10f with 1 as the sixth argument, where case
                        // 0 passes 0.
                        ComposeCalls.textOf(((AppRoute) this.captured).label, null, 0L, 10f, null, 1, composer, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
