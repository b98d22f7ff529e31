package app.ui.history

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import app.ui.common.NavItemKey
import app.ui.admin.KeySelector
import app.ui.admin.ListIndexCheck
import androidx.compose.foundation.lazy.LazyListScope
import com.elrozo.app.data.model.NotificationHistory

// Kind 0 fills the history list; any other kind configures navigation options.
class HistoryListBuilder(
    private val kind: Int,
    private val data: Any
) : (Any?) -> Any? {
    /**
     * The casts below throw ClassCastException unless receiver and data match the kind.
     */
    override fun invoke(receiver: Any?): Any? = when (kind) {
        0 -> {
            val scope = receiver as LazyListScope
            val tasks = data as List<*>
            scope.items(
                count = tasks.size,
                key = NavItemKey(KeySelector(3), tasks, 6),
                contentType = ListIndexCheck(tasks, 3),
                itemContent = { index -> HistoryItem(tasks[index] as NotificationHistory) }
            )
            // Added after all task rows, so it renders even when tasks is empty.
            scope.item(content = HistoryComposables.firstLambda)
            Unit
        }
        else -> {
            val builder = receiver as NavOptionsBuilder
            // The whole graph is popped, its root included.
            builder.popUpTo((data as NavController).graph.id) {
                inclusive = true
            }
            builder.launchSingleTop = true
            builder.restoreState = true
            Unit
        }
    }
}
