/*
 * Runs one of several no-argument actions on target, chosen by kind: reloading admin users and
 * plans, asking the socket for groups, launching on a login view model's scope when one is given,
 * or reporting an activity as fully drawn. Any kind other than 0 to 2 takes the activity branch,
 * and a target of the wrong type fails its cast.
 */
package app.ui.admin

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope
import app.storage.GroupsViewModel
import app.ui.auth.LoginViewModel
import kotlinx.coroutines.launch

/**
 * Hành động không tham số; [kind] chọn hành động được thực hiện trên [target].
 */
class SwitchAction(val target: Any?, val kind: Int) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val vm = target as AdminViewModel
                // Users load inside a coroutine, so loadPlans may be called before that load
                // finishes.
                vm.viewModelScope.launch { vm.loadUsers() }
                vm.loadPlans()
                Unit
            }
            1 -> {
                (target as GroupsViewModel).repository.socket.send(null, "get_groups")
                Unit
            }
            2 -> {
                val vm = target as LoginViewModel?
                if (vm != null) {
                    vm.viewModelScope.launch {}
                }
                Unit
            }
            else -> {
                (target as ComponentActivity).reportFullyDrawn()
                null
            }
        }
    }
}
