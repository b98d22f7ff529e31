package settings

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.elrozo.app.data.model.QuotaInfo
import com.elrozo.app.data.model.SubscriptionInfo
import com.elrozo.app.data.model.UserInfo
import app.ui.auth.LoginViewModel
import navigation.ComposeSlot

/**
 * Builds the settings list in a fixed order. Items are added without keys, so each one is
 * identified by its position.
 */
private class `SettingsScreenContent`(
    val user: UserInfo?,
    val handler: SettingsCallbacks,
    val navigation: LoginViewModel,
    val subscription: SubscriptionInfo?,
    val quota: QuotaInfo?,
    val dialogState: MutableState<Boolean>,
    val pendingState: State<Boolean>,
    val enabledState: State<Boolean>,
    val context: Context,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Account section, shown only when a user is present
        if (user != null) {
            // When user changes between null and non-null, these two rows appear or vanish and
            // every later item shifts position.
            scope.item { BottomNavLambda() }
            scope.item {
                AccountCardItem(
                    handler = handler,
                    navigation = navigation,
                    user = user,
                    subscription = subscription,
                    quota = quota,
                    changePassword = dialogState,
                    pending = pendingState,
                )
            }
        }

        // Sections
        scope.item { InUseLambda() }
        scope.item {  SettingsItemContent(handler, enabledState, 0) }
        scope.item { PlanBadgeLambda() }
        scope.item { SettingsItemContent(handler, enabledState, 1) }
        scope.item { SettingsItemContent(handler, enabledState, 2) }
        scope.item { SettingsRowLambda() }
        scope.item { SettingsItemContent(enabledState, handler, 3) }
        scope.item { VersionLambda() }
        scope.item { SettingsItemContent(handler, enabledState, 4) }
        scope.item { SettingsItemContent(handler, enabledState, 5) }
        scope.item { DividerLambda() }
        scope.item { ComposeSlot(navigation, subscription, context, 1) }

        // The footer is always the last item, whether or not the account rows are shown.
        scope.item { FooterLambda() }
    }
}
