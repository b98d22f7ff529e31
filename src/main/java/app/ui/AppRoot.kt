package app.ui

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import app.auth.AuthRepository
import R.AppRepository
import app.ui.auth.LoginScreen
import app.ui.auth.LoginViewModel
import app.ui.admin.ViewModelFactory
import app.ui.theme.AppColors
import com.elrozo.app.data.model.AuthState
import navigation.ElrozoBottomNav

/**
 * The login screen while no one is signed in; after sign-in the scaffold with the bottom bar.
 * Every change of auth state or token runs the socket and settings sync of [AuthSyncCoroutine].
 */
@Composable
fun AppRoot(state: AppRepository, authRepository: AuthRepository) {
    val authState = authRepository.authState.collectAsState()
    val tokenState = authRepository.token.collectAsState()
    val loginVm = viewModel<LoginViewModel>(factory = ViewModelFactory(authRepository, state.settingsRepository, 1))
    LaunchedEffect(authState.value, tokenState.value) {
        AuthSyncCoroutine(authRepository, state, authState, tokenState).invoke()
    }
    if (authState.value != AuthState.LOGGED_IN) {
        LoginScreen(loginVm)
        return
    }
    val navController = rememberNavController()
    val user = authRepository.user.collectAsState()
    Scaffold(
        containerColor = AppColors.Background,
        bottomBar = { ElrozoBottomNav(navController, user.value?.role == "admin") },
    ) { padding -> ScaffoldContentLambda(navController, state, authRepository, loginVm)(padding) }
}
