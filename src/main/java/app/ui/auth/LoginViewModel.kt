/*
 * Holds the auth screen's state. It passes repository flows through and keeps its own StateFlows
 * for loading, error, register mode and admin users. login and register check their input on the
 * calling thread and on failure set an error and return. Otherwise they launch in viewModelScope,
 * set loading, clear the error, call the repository on the IO dispatcher, then clear loading and
 * publish any failure message. The admin user list is fetched once, when the view model is built.
 */
package app.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.auth.login
import app.auth.register
import com.elrozo.app.data.model.AdminUserInfo
import com.elrozo.app.data.model.AuthState
import app.settings.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel(
    val repository: AuthRepository,
    preferences: SettingsRepository
) : ViewModel() {

    /**
     * True only for LOGGED_IN; every other auth state maps to false.
     */
    val isAuthenticated: Flow<Boolean> = repository.authState.map { it == AuthState.LOGGED_IN }
    val user = repository.user
    val token: Flow<String?> = repository.token
    val subscription = repository.subscription
    val quota = repository.quota

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error
    /**
     * Same MutableStateFlow as error but typed as mutable, so writes made through it show up in
     * error.
     */
    val errorState = _error

    private val _isRegisterMode = MutableStateFlow(false)
    /**
     * Nothing in this class changes the mode, so toggling goes through this mutable reference.
     */
    val isRegisterMode = _isRegisterMode

    private val _adminUsers = MutableStateFlow<List<AdminUserInfo>>(emptyList())
    val adminUsers: StateFlow<List<AdminUserInfo>> = _adminUsers

    init {
        // The list stays empty until this fetch returns, then it is replaced whole.
        viewModelScope.launch {
            _adminUsers.value = withContext(Dispatchers.IO) {
                repository.fetchAdminUsers(repository.serverHost("api.app.example"))
            }
        }
    }

    fun login(phone: String, password: String) {
        // Whitespace-only input counts as blank; no coroutine is launched and loading stays false.
        if (phone.isBlank() || password.isBlank()) {
            _error.value = "Vui lòng nhập đầy đủ thông tin"
            return
        }

        viewModelScope.launch {
            _isLoading.value = true
            _error.value = null

            val result = withContext(Dispatchers.IO) {
                repository.login(phone, password)
            }

            // On success the error stays null, since it was cleared before the call.
            _isLoading.value = false
            if (!result.success) {
                _error.value = result.message
            }
        }
    }

    fun register(phone: String, password: String, confirmPassword: String) {
        if (phone.isBlank() || password.isBlank()) {
            _error.value = "Vui lòng nhập đầy đủ thông tin"
            return
        }
        // Checks run in order, so a 3-character password with a mismatched confirmation reports
        // only the length error.
        if (password.length < 6) {
            _error.value = "Mật khẩu phải từ 6 ký tự"
            return
        }
        if (password != confirmPassword) {
            _error.value = "Mật khẩu xác nhận không khớp"
            return
        }

        viewModelScope.launch {
            _isLoading.value = true
            _error.value = null

            val result = withContext(Dispatchers.IO) {
                // The third argument is always an empty string here.
                repository.register(phone, password, "")
            }

            _isLoading.value = false
            if (!result.success) {
                _error.value = result.message
            }
        }
    }
}
