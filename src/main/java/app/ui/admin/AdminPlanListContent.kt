package app.ui.admin

import android.view.View

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.dashboard.DashboardListItem
import app.dashboard.DashboardViewModel
import app.ui.common.FilterItemContent
import app.ui.lazy.IndexedKey

/**
 * Nội dung LazyColumn:
 *   mode 0 → header, filter, header danh sách, từng user, footer
 *   mode 1 → chỉ danh sách của dashboard
 */
class AdminPlanListContent : (LazyListScope) -> Unit {
    /**
     * The constructor used decides mode and which fields are set. The other mode's fields stay
     * null, so the !! calls in invoke hold only because each branch reads its own fields.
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
        // Any mode other than 0 takes the dashboard branch. The constructors only ever set 0 or 1.
        when (mode) {
            0 -> {
                // ── Lazy list mode ────────────────────────────────────────
                scope.item(content = AdminScreenComposables.headerItem)

                scope.item(content = FilterItemContent(filterState!!, selectedFilter!!, 6))

                scope.item(content = AdminScreenComposables.listHeaderItem)

                // The list is read once per invoke. The same snapshot is given to key, contentType
                // and itemContent, so index i means the same element in all three.
                val userList = users!!.value
                // This passes ItemKey(0) with 3, while the dashboard branch passes ItemKey(1) with
                // 4.
                scope.items(
                    count       = userList.size,
                    key         = IndexedKey(ItemKey(0), userList, 3),
                    contentType = ItemContentType(userList, 0),
                    itemContent = UserListItem(userList, editDialogState!!, chatEnabled!!, userState!!)
                )

                scope.item(content = AdminScreenComposables.footerItem)
            }
            else -> {
                // ── Dashboard list mode ───────────────────────────────────
                val entryList = entries!!.value
                // Mode 1 emits only the entries, with no header, filter or footer items.
                scope.items(
                    count       = entryList.size,
                    key         = IndexedKey(ItemKey(1), entryList, 4),
                    contentType = ItemContentType(entryList, 1),
                    itemContent = DashboardListItem(
                        entryList,
                        columnScope!!,
                        view!!,
                        dashboardViewModel!!,
                        primaryState!!,
                        secondaryState!!
                    )
                )
            }
        }
    }
}
