/*
 * Draws the screen for one navigation destination. Each screen's view model is obtained through
 * viewModel() with a factory built from the shared app repository. The payload's type depends on
 * kind: the auth repository for the dashboard and admin screens, and the login view model for
 * settings. A payload of the wrong type throws ClassCastException.
 */
package app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.auth.AuthRepository
import R.AppRepository
import app.dashboard.DashboardScreen
import app.dashboard.DashboardViewModel
import app.dashboard.DashboardViewModelFactory
import app.settings.SettingsScreen
import settings.SettingsViewModel
import app.storage.GroupsViewModelFactory
import app.ui.admin.AdminScreen
import app.ui.admin.AdminViewModel
import app.ui.admin.ViewModelFactory
import app.ui.auth.LoginViewModel

// Route content for the dashboard (0), admin (1) and settings (other) destinations.
class RouteComposableLambda(
    private val kind: Int,
    private val payload: Any,
    private val appState: AppRepository,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    /**
     * The scope and back stack entry are not read, so the content depends only on kind and the
     * fields.
     */
    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Any kind other than 0 or 1 gives the settings screen, which receives the login view
        // model directly alongside its own view model.
        when (kind) {
            // The factory is used only when no view model of this type exists yet in the current
            // store, so building a new factory on each recomposition does not create a new view
            // model.
            0 -> DashboardScreen(
                viewModel<DashboardViewModel>(
                    factory = DashboardViewModelFactory(
                        appRepository = appState,
                        authRepository = payload as AuthRepository,
                    ),
                ),
            )
            // The admin view model gets the settings repository rather than the repository itself.
            1 -> AdminScreen(
                viewModel<AdminViewModel>(
                    factory = ViewModelFactory(
                        repo = payload as AuthRepository,
                        preferences = appState.settingsRepository,
                        kind = 0,
                    ),
                ),
            )
            else -> SettingsScreen(
                vm = viewModel<SettingsViewModel>(
                    factory = GroupsViewModelFactory(
                        appRepository = appState,
                        modelClass = 3,
                    ),
                ),
                loginVm = payload as LoginViewModel,
            )
        }
    }
}
