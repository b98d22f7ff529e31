/*
 * Acts as a builder for one of two receivers. For a navigation graph, it registers six routes, and
 * each route draws its screen through a route lambda given that screen's kind. For a lazy list, it
 * adds a keyword input row, the keyword list and a footer. The untyped constructor fields are cast
 * according to kind, so callers must pass matching types or the casts throw ClassCastException.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.auth.AuthRepository
import R.AppRepository
import app.keywords.ui.KeywordInputRow
import app.keywords.ui.KeywordsComposables
import app.keywords.ui.KeywordsListContent
import app.keywords.ui.KeywordsViewModel
import app.ui.auth.LoginViewModel
import navigation.AppRoute

// kind 0 builds the navigation graph; any other kind fills the keywords list.
class NavHostLambda(
    private val kind: Int,
    private val navState: Any,
    private val authRepository: Any,
    private val settingsState: Any,
) : Function1<Any, Unit> {
    override operator fun invoke(receiver: Any) {
        when (kind) {
            0 -> {
                val scope = receiver as NavGraphBuilder
                val appState = navState as AppRepository
                val authRepo = authRepository as AuthRepository
                // Dashboard and Admin use RouteComposableLambda with the auth repository as
                // payload. Groups, Keywords and History use ViewModelRouteLambda, which needs only
                // the app repository.
                scope.composable(
                    AppRoute.Dashboard.route,
                ) { RouteComposableLambda(0, authRepo, appState)(this, it) }
                scope.composable(
                    AppRoute.Groups.route,
                ) { ViewModelRouteLambda(0, appState)(this, it) }
                scope.composable(
                    AppRoute.Keywords.route,
                ) { ViewModelRouteLambda(1, appState)(this, it) }
                scope.composable(
                    AppRoute.History.route,
                ) { ViewModelRouteLambda(2, appState)(this, it) }
                // Settings is the only route that uses settingsState, and here it must be a
                // LoginViewModel.
                scope.composable(
                    AppRoute.Settings.route,
                ) { RouteComposableLambda(2, settingsState as LoginViewModel, appState)(this, it) }
                scope.composable(
                    AppRoute.Admin.route,
                ) { RouteComposableLambda(1, authRepo, appState)(this, it) }
            }
            else -> {
                // In this branch the fields hold other things: navState is the keywords view
                // model, authRepository is the input text state and settingsState is the list of
                // keywords.
                val scope = receiver as LazyListScope
                val vm = navState as KeywordsViewModel
                scope.item {
                    KeywordInputRow(vm, authRepository as MutableState<String>)
                }
                scope.item {
                    KeywordsListContent(settingsState as State<List<String>>, vm)
                }
                // The footer is added last, so it appears below the list.
                scope.item(content = KeywordsComposables.footerItem)
            }
        }
    }
}
