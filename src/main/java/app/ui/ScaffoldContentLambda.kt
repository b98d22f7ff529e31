/*
 * Fills a scaffold body with the navigation host, which starts at the dashboard and is padded by
 * the scaffold's insets.
 */
package app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.auth.AuthRepository
import R.AppRepository
import app.ui.auth.LoginViewModel
import navigation.AppRoute

class ScaffoldContentLambda(
    private val navController: NavHostController,
    private val appState: AppRepository,
    private val authRepository: AuthRepository,
    private val loginVm: LoginViewModel,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(values: PaddingValues) {
        // The builder runs a kind 0 NavHostLambda with the NavGraphBuilder as its receiver,
        // passing along the app repository, auth repository and login view model.
        NavHost(
            navController = navController,
            startDestination = AppRoute.Dashboard.route,
            modifier = Modifier.padding(values),
            builder = { NavHostLambda(0, appState, authRepository, loginVm)(this) },
        )
    }
}
