/*
 * A suspend function object that logs out through the view model's repository and ignores its
 * scope.
 */
package app.ui.auth

import kotlinx.coroutines.CoroutineScope

class LogoutCoroutine(private val viewModel: LoginViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.logout()
    }
}
