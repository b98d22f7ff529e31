/*
 * Creates a DashboardViewModel from the two held repositories for whatever modelClass is
 * requested; the cast therefore requires callers to ask only for DashboardViewModel.
 */
package app.dashboard

import R.AppRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.AuthRepository

class DashboardViewModelFactory(
    val appRepository: AppRepository,
    val authRepository: AuthRepository,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return DashboardViewModel(appRepository, authRepository) as T
    }
}
