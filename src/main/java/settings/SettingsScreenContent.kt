package settings

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import com.elrozo.app.data.model.AppSettings
import com.elrozo.app.data.model.QuotaInfo
import com.elrozo.app.data.model.SubscriptionInfo
import com.elrozo.app.data.model.UserInfo
import app.ui.auth.LoginViewModel
import navigation.ComposeSlot

/**
 * Builds the settings list in a fixed order. Items are added without keys, so each one is
 * identified by its position.
 */
class `SettingsScreenContent`(
    val user: UserInfo?,
    val handler: SettingsViewModel,
    val navigation: LoginViewModel,
    val subscription: SubscriptionInfo?,
    val quota: QuotaInfo?,
    val dialogState: MutableState<Boolean>,
    val pendingState: State<Boolean>,
    val enabledState: State<AppSettings>,
    val context: Context,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Account section, shown only when a user is present
        if (user != null) {
            // When user changes between null and non-null, these two rows appear or vanish and
            // every later item shifts position.
            scope.item { ComposableSingletons.bottomNavLambda(currentComposer, 0) }
            scope.item {
                AccountCardItem(
                    viewModel = handler,
                    actions = navigation,
                    user = user,
                    subscription = subscription,
                    quota = quota,
                    dialogVisible = dialogState,
                    isConnecting = pendingState,
                )
            }
        }

        // Sections
        scope.item { ComposableSingletons.inUseLambda(currentComposer, 0) }
        scope.item {  SettingsItemContent(handler, enabledState, 0) }
        scope.item { ComposableSingletons.planBadgeLambda(currentComposer, 0) }
        scope.item { SettingsItemContent(handler, enabledState, 1) }
        scope.item { SettingsItemContent(handler, enabledState, 2) }
        scope.item { ComposableSingletons.settingsRowLambda(currentComposer, 0) }
        scope.item { SettingsItemContent(handler, enabledState, 3) }
        scope.item { ComposableSingletons.versionLambda(currentComposer, 0) }
        scope.item { SettingsItemContent(handler, enabledState, 4) }
        scope.item { SettingsItemContent(handler, enabledState, 5) }
        scope.item { ComposableSingletons.dividerLambda(currentComposer, 0) }
        scope.item { ComposeSlot(navigation, subscription, context) }

        // The footer is always the last item, whether or not the account rows are shown.
        scope.item { ComposableSingletons.footerLambda(currentComposer, 0) }
    }
}
