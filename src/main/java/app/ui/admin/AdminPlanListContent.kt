/*
 * Builds the rows of a lazy list in one of two layouts, chosen once by which constructor is
 * called. Each constructor stores a mode number and only the states its layout reads, and sets
 * every other field to null, so an instance carries the inputs of a single layout. When the list
 * builder runs, invoke reads the current value of the users or entries state and emits one keyed
 * item per element. It hands each row to a separate item composable together with the shared
 * states that row uses.
 */
package app.ui.admin

import android.view.View

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp

import app.dashboard.NotificationItemContent
import app.dashboard.DashboardViewModel
import app.ui.theme.AppColors
import com.elrozo.app.data.model.AdminUserInfo
import com.elrozo.app.data.model.AppSettings
import com.elrozo.app.data.model.DashboardNotification

/**
 * Nội dung LazyColumn:
 *   mode 0 → header, filter, header danh sách, từng user, footer
 *   mode 1 → chỉ danh sách của dashboard
 */
class AdminPlanListContent : (LazyListScope) -> Unit {
    /**
     * Fixed at construction: 1 from the dashboard constructor, 0 from the user-list constructor.
     * Invoke treats any value other than 0 as the dashboard layout.
     */
    private val mode: Int
    private val filterState: State<*>?
    private val selectedFilter: MutableState<*>?
    private val users: State<List<*>>?
    private val editDialogState: MutableState<*>?
    private val chatEnabled: MutableState<*>?
    private val userState: MutableState<*>?
    private val entries: State<List<*>>?
    private val columnScope: ColumnScope?
    private val view: View?
    private val dashboardViewModel: DashboardViewModel?
    private val primaryState: State<*>?
    private val secondaryState: State<*>?

    // mode 1: danh sách của dashboard
    constructor(
        entries: State<List<*>>,
        columnScope: ColumnScope,
        view: View,
        dashboardViewModel: DashboardViewModel,
        primaryState: State<*>,
        secondaryState: State<*>
    ) {
        // Only the dashboard fields are filled here, and the user-list fields stay null; invoke
        // does not read those fields in this mode.
        this.mode = 1
        this.entries = entries
        this.columnScope = columnScope
        this.view = view
        this.dashboardViewModel = dashboardViewModel
        this.primaryState = primaryState
        this.secondaryState = secondaryState
        this.filterState = null
        this.selectedFilter = null
        this.users = null
        this.editDialogState = null
        this.chatEnabled = null
        this.userState = null
    }

    // mode 0: danh sách người dùng
    constructor(
        filterState: State<*>,
        selectedFilter: MutableState<*>,
        users: State<List<*>>,
        editDialogState: MutableState<*>,
        chatEnabled: MutableState<*>,
        userState: MutableState<*>
    ) {
        // Sets the user-list fields and leaves the dashboard fields null, so the non-null
        // assertions in the dashboard branch of invoke are only safe for instances built by the
        // other constructor.
        this.mode = 0
        this.filterState = filterState
        this.selectedFilter = selectedFilter
        this.users = users
        this.editDialogState = editDialogState
        this.chatEnabled = chatEnabled
        this.userState = userState
        this.entries = null
        this.columnScope = null
        this.view = null
        this.dashboardViewModel = null
        this.primaryState = null
        this.secondaryState = null
    }

    override fun invoke(scope: LazyListScope) {
        when (mode) {
            0 -> {
                // ── Lazy list mode ────────────────────────────────────────
                scope.item(content = PackageHeaderItem)

                // The filter rows sit inside one rounded card. The casts assume filterState holds
                // a list of string-keyed maps and selectedFilter holds one such map or null.
                scope.item {
                    Card(shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = AppColors.cardBackground)) {
                        PlanRowsContent(filterState as State<List<Map<String, Any?>>>, selectedFilter as MutableState<Map<String, Any?>?>)
                    }
                }

                scope.item(content = AccountListHeaderItem)

                // The list is read once per run of this builder, so count, key and row content all
                // index the same snapshot. Every user row shares the same edit-dialog, chat and
                // user states.
                val userList = users!!.value
                // Users are keyed by id (KeySelector 0), dashboard entries by message id (KeySelector 1).
                scope.items(
                    count       = userList.size,
                    key         = { KeySelector(0)(userList[it]) },
                    contentType = ListIndexCheck(userList, 0),
                    itemContent = { LazyUserItems(it, userList as List<AdminUserInfo>, editDialogState!!, chatEnabled!!, userState!!) }
                )

                // A trailing spacer item follows the last user row.
                scope.item(content = SpacerItem)
            }
            else -> {
                // ── Dashboard list mode ───────────────────────────────────
                val entryList = entries!!.value
                // Each row builds a NotificationItemContent over the whole entry list rather than
                // a single entry, then invokes it with the item scope and the row index. For
                // example, row 2 of 5 entries gets all 5 entries and index 2.
                scope.items(
                    count       = entryList.size,
                    key         = { KeySelector(1)(entryList[it]) },
                    contentType = ListIndexCheck(entryList, 1),
                    itemContent = { NotificationItemContent(
                        entryList as List<DashboardNotification>,
                        columnScope!!,
                        view!!,
                        dashboardViewModel!!,
                        primaryState as State<AppSettings>,
                        secondaryState as State<String>
                    )(this, it) }
                )
            }
        }
    }
}
