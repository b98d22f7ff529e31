/*
 * Re-invokes one of ten composables, picked by classId, with a single captured argument and the
 * saved changed flags; the argument is cast in each case, and every case sets the lowest changed
 * bit before passing the flags through updateChangedFlags. The cases cover the admin, login,
 * dashboard, groups, history and keywords screens, a login prompt, one history entry, a section
 * title, and wrapping content in AppTheme.
 */
package app.ui.admin;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import app.dashboard.DashboardScreenKt;
import app.dashboard.DashboardViewModel;
import app.keywords.ui.KeywordsScreenKt;
import app.keywords.ui.KeywordsViewModel;
import app.storage.GroupsScreenKt;
import app.storage.GroupsViewModel;
import app.ui.auth.LoginScreenKt;
import app.ui.auth.LoginViewModel;
import app.history.HistoryViewModel;
import app.ui.history.HistoryListItemContentKt;
import com.elrozo.app.data.model.NotificationHistory;
import settings.SettingsComposablesKt;
import app.ui.theme.AppThemeKt;

public final class ScreenContentDispatch implements kotlin.jvm.functions.Function2 {
    /**
     * Fixed at construction, so one instance always dispatches to the same composable.
     */
    public final int classId;
    public final int $$changed;
    /**
     * Named for view models but holds whichever argument its case needs: a callback, a history
     * entry, a String or a lambda.
     */
    public final Object $viewModel;

    /**
     * The changed flags come second and the selector third, so mixing them up dispatches to the
     * wrong composable and usually fails its cast.
     */
    public ScreenContentDispatch(Object obj, int i5, int i6) {
        this.classId = i6;
        this.$viewModel = obj;
        this.$$changed = i5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The type of $viewModel must match classId: 0 AdminViewModel, 1 LoginViewModel, 2
        // DashboardViewModel, 3 kotlin.jvm.functions.Function0, 4 GroupsViewModel, 5 HistoryViewModel, 6
        // NotificationHistory, 7 KeywordsViewModel, 8 String, and otherwise ComposableLambda. Any
        // other type throws ClassCastException.
        int classId = this.classId;
        Composer composer = (Composer) obj;
        // Casting before the switch means a non-Integer second argument throws ClassCastException
        // whatever the classId.
        Integer integer = (Integer) obj2;
        // classId selects which screen composable is recomposed with the captured argument.
        switch (classId) {
            case 0:
                {
                    // The unboxed value is unused; calling intValue only makes a null argument
                    // throw NullPointerException.
                    integer.intValue();
                    // Example: a saved $$changed of 6 becomes 6 | 1 = 7 before updateChangedFlags,
                    // so the lowest bit is always set on the way back in.
                    int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    AdminScreenKt.AdminScreen((AdminViewModel) this.$viewModel, composer, iUpdateChangedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    integer.intValue();
                    int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    LoginScreenKt.LoginScreen((LoginViewModel) this.$viewModel, composer, iUpdateChangedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    integer.intValue();
                    int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    DashboardScreenKt.DashboardScreen((DashboardViewModel) this.$viewModel, composer, iUpdateChangedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            case 3:
                {
                    integer.intValue();
                    int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    // Unlike the screens, this one receives a plain callback rather than a view
                    // model.
                    DashboardScreenKt.LoginPrompt((kotlin.jvm.functions.Function0) this.$viewModel, composer, iUpdateChangedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            case 4:
                {
                    integer.intValue();
                    int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    GroupsScreenKt.GroupsScreen((GroupsViewModel) this.$viewModel, composer, iUpdateChangedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            case 5:
                {
                    integer.intValue();
                    int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    HistoryListItemContentKt.HistoryScreen((HistoryViewModel) this.$viewModel, composer, iUpdateChangedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            case 6:
                {
                    integer.intValue();
                    int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    // Receives one NotificationHistory entry, so a single instance renders one
                    // list item.
                    HistoryListItemContentKt.HistoryItem((NotificationHistory) this.$viewModel, composer, iUpdateChangedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            case 7:
                {
                    integer.intValue();
                    int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    KeywordsScreenKt.KeywordsScreen((KeywordsViewModel) this.$viewModel, composer, iUpdateChangedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            case 8:
                {
                    integer.intValue();
                    // Same flag handling as the other cases, with the update done inline.
                    SettingsComposablesKt.sectionTitle((String) this.$viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                    return kotlin.Unit.INSTANCE;
                }
            // Any classId outside 0 to 8, negatives included, lands here.
            default:
                {
                    // getClass only dereferences the Integer, giving the same null check as
                    // intValue in the other cases.
                    integer.getClass();
                    int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    // The captured composable is passed to AppTheme as its content.
                    AppThemeKt.AppTheme((kotlin.jvm.functions.Function2) (ComposableLambda) this.$viewModel, composer, iUpdateChangedFlags);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
