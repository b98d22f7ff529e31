package settings

import androidx.lifecycle.viewModelScope
import app.ui.auth.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LifecycleLaunchBlock(private val viewModel: LoginViewModel?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Does nothing without a view model; otherwise quota and plan are fetched again, in
        // viewModelScope, not the caller's scope.
        viewModel?.let { it.viewModelScope.launch { it.repository.refreshSession(it.repository.serverHost("api.service.example")) } }
    }
}
