/*
 * Draws the groups, keywords or history screen for a route. Each screen's view model is obtained
 * through viewModel() with the groups factory, which is given a different modelClass number per
 * screen.
 */
package app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import R.AppRepository
import app.ui.history.HistoryScreen
import app.history.HistoryViewModel
import app.keywords.ui.KeywordsScreen
import app.keywords.ui.KeywordsViewModel
import app.storage.GroupsScreen
import app.storage.GroupsViewModel
import app.storage.GroupsViewModelFactory

// Route content for the groups (0), keywords (1) and history (other) destinations.
class ViewModelRouteLambda(
    private val kind: Int,
    private val appState: AppRepository,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * The scope and back stack entry are not read. Which screen is drawn depends only on kind.
     */
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        when (kind) {
            // The modelClass numbers here are 0 for groups, 2 for keywords and 1 for history.
            // Settings passes 3 in RouteComposableLambda, so each screen gets its own number.
            0 -> GroupsScreen(
                viewModel<GroupsViewModel>(
                    factory = GroupsViewModelFactory(
                        appRepository = appState,
                        modelClass = 0,
                    ),
                ),
            )
            1 -> KeywordsScreen(
                viewModel<KeywordsViewModel>(
                    factory = GroupsViewModelFactory(
                        appRepository = appState,
                        modelClass = 2,
                    ),
                ),
            )
            else -> HistoryScreen(
                viewModel<HistoryViewModel>(
                    factory = GroupsViewModelFactory(
                        appRepository = appState,
                        modelClass = 1,
                    ),
                ),
            )
        }
    }
}
