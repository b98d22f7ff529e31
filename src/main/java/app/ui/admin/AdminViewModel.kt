/*
 * Holds the admin screen's state as flows for users, loading, a status message and plan configs,
 * and starts the admin actions. Creating it loads users and plans at once; each action launches a
 * separate coroutine class on viewModelScope that receives this view model and writes its public
 * flows.
 */
package app.ui.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.auth.FetchPlanConfigs
import app.settings.SettingsRepository
import com.elrozo.app.data.model.AdminUserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdminViewModel(
    val repository: AuthRepository,
    val preferences: SettingsRepository
) : ViewModel() {

    private val _usersState = MutableStateFlow<List<AdminUserInfo>>(emptyList())
    /**
     * Exposed as the mutable flow itself, not read-only, because the action coroutines assign to
     * it directly; the same holds for loading, message and plans.
     */
    val users = _usersState

    private val _loadingState = MutableStateFlow(false)
    val loading = _loadingState

    private val _messageState = MutableStateFlow<String?>(null)
    val message = _messageState

    /**
     * Fallback plan list shown until the server returns configs; the unlimited entry uses
     * dailyLimit -1.
     */
    val planTemplates = listOf(
        mapOf("plan" to "free", "displayName" to "Miễn phí", "dailyLimit" to 5, "price" to "0đ", "description" to "5 lượt/ngày"),
        mapOf("plan" to "basic", "displayName" to "Basic", "dailyLimit" to 50, "price" to "50.000đ", "description" to "50 lượt/ngày"),
        mapOf("plan" to "pro", "displayName" to "Pro", "dailyLimit" to 200, "price" to "100.000đ", "description" to "200 lượt/ngày"),
        mapOf("plan" to "unlimited", "displayName" to "Unlimited", "dailyLimit" to -1, "price" to "200.000đ", "description" to "Không giới hạn")
    )

    private val _plansState = MutableStateFlow(planTemplates)
    val plans = _plansState

    init {
        viewModelScope.launch { loadUsers() }
        loadPlans()
    }

    /**
     * Reads the server address from the first settings emission on each call, so a changed address
     * is picked up on the next load.
     */
    suspend fun loadUsers() {
        _loadingState.value = true
        val serverIp = preferences.settingsFlow.first().serverIp
        _usersState.value = repository.fetchAdminUsers(serverIp)
        _loadingState.value = false
    }

    fun changeLimit(userId: Int, newLimit: Int) {
        viewModelScope.launch(block = ChangeLimitCoroutine(this, userId, newLimit))
    }

    fun addQuota(userId: Int, amount: Int) {
        viewModelScope.launch(block = AddQuotaCoroutine(this, userId, amount))
    }

    fun updatePlanConfig(plan: String, dailyLimit: Int, price: String, description: String) {
        viewModelScope.launch(block = UpdatePlanCoroutine(this, plan, dailyLimit, price, description))
    }

    fun loadPlans() {
        viewModelScope.launch {
            val fetchPlansCoroutine = FetchPlanConfigs(
                repository,
                preferences.settingsFlow.first().serverIp
            )
            val loadedPlans = withContext(Dispatchers.IO, fetchPlansCoroutine)
            // An empty result leaves the current list, so the templates or a previous load stay
            // visible.
            if (loadedPlans.isNotEmpty()) _plansState.value = loadedPlans
        }
    }
}
