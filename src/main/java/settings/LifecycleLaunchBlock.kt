package settings

import androidx.lifecycle.viewModelScope
import app.ui.auth.FetchApiUrlCoroutine
import app.ui.auth.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LifecycleLaunchBlock(private val viewModel: LoginViewModel?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Does nothing without a view model; otherwise the fetch runs in viewModelScope, not the
        // caller's scope.
        viewModel?.let { it.viewModelScope.launch(block = FetchApiUrlCoroutine(it)) }
    }
}
