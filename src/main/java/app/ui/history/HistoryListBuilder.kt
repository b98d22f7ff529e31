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
            val entries = data as List<*>
            scope.items(
                count = entries.size,
                key = NavItemKey(KeySelector(3), entries, 6),
                contentType = ListIndexCheck(entries, 3),
                itemContent = { index -> HistoryItem(entries[index] as NotificationHistory) }
            )
            // Added after all history rows, so it renders even when entries is empty.
            scope.item(content = HistoryComposables.footerItem)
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
