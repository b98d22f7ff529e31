package app.dashboard

import android.view.View
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.elrozo.app.data.model.AppSettings
import com.elrozo.app.data.model.DashboardNotification

/**
 * Item content of the dashboard list (AdminPlanListContent mode 1): entry i drawn by
 * NotificationItemContent. The entries must be DashboardNotifications, settingsState an
 * AppSettings state and selectedMsgId a String state.
 */
@Suppress("UNCHECKED_CAST")
fun DashboardListItem(
    entries: List<*>,
    columnScope: ColumnScope,
    view: View,
    viewModel: DashboardViewModel,
    settingsState: State<*>,
    selectedMsgId: State<*>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    NotificationItemContent(
        entries as List<DashboardNotification>,
        columnScope,
        view,
        viewModel,
        settingsState as State<AppSettings>,
        selectedMsgId as State<String>,
    )(this, index)
}
