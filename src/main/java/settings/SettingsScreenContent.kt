/*
 * Fills a lazy list with the settings screen: an optional account block, then fixed sections of
 * headers and setting rows, and finally plans and a footer. All data comes in through the
 * constructor and invoke only adds items, so on-screen order follows call order. The state holders
 * are passed on for the item composables to read or change when they compose.
 */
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
import navigation.PlanSection

class SettingsScreenContent(
    val user: UserInfo?,
    val viewModel: SettingsViewModel,
    val loginViewModel: LoginViewModel,
    val subscription: SubscriptionInfo?,
    val quota: QuotaInfo?,
    val zaloDialogVisible: MutableState<Boolean>,
    val zaloLinked: State<Boolean>,
    val settings: State<AppSettings>,
    val context: Context,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Account section, shown only when a user is present
        if (user != null) {
            scope.item { ComposableSingletons.accountItemLambda(currentComposer, 0) }
            scope.item {
                // The Zalo dialog flag goes in as dialogVisible and the link state as
                // isConnecting, so inside the card these values go by those names.
                AccountCardItem(
                    viewModel = viewModel,
                    loginViewModel = loginViewModel,
                    user = user,
                    subscription = subscription,
                    quota = quota,
                    dialogVisible = zaloDialogVisible,
                    isConnecting = zaloLinked,
                )
            }
        }

        // Sections
        scope.item { ComposableSingletons.displayItemLambda(currentComposer, 0) }
        // The third argument runs from 0 to 5 down the list, one value per setting row, so adding
        // or reordering rows means keeping these values in step.
        scope.item {  SettingsItemContent(viewModel, settings, 0) }
        scope.item { ComposableSingletons.notificationItemLambda(currentComposer, 0) }
        scope.item { SettingsItemContent(viewModel, settings, 1) }
        scope.item { SettingsItemContent(viewModel, settings, 2) }
        scope.item { ComposableSingletons.replyItemLambda(currentComposer, 0) }
        scope.item { SettingsItemContent(viewModel, settings, 3) }
        scope.item { ComposableSingletons.timeItemLambda(currentComposer, 0) }
        scope.item { SettingsItemContent(viewModel, settings, 4) }
        scope.item { SettingsItemContent(viewModel, settings, 5) }
        scope.item { ComposableSingletons.packageItemLambda(currentComposer, 0) }
        // Only this item uses context, passing it along with the login view model and
        // subscription.
        scope.item { PlanSection(loginViewModel, subscription, context) }

        scope.item { ComposableSingletons.footerLambda(currentComposer, 0) }
    }
}
