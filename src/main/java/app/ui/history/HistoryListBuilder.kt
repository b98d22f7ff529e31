package app.ui.history

import app.navigation.NavBackStackEntry2
import app.navigation.NavBuilder
import app.navigation.NavItemKey
import app.navigation.PopUpConfig
import app.ui.admin.KeySelector
import app.ui.admin.ListIndexCheck
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance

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
                itemContent = composableLambdaInstance(-632812321, true, HistoryListItemContent(tasks))
            )
            // Added after all task rows, so it renders even when tasks is empty.
            scope.item(content = HistoryComposables.firstLambda)
            Unit
        }
        else -> {
            val builder = receiver as NavBuilder
            builder.popUpTo = (data as NavBackStackEntry2).graph().id
            // popUpInclusive is read back from this config right after it is set, so it is always
            // true.
            val popUpConfig = PopUpConfig()
            popUpConfig.inclusive = true
            builder.popUpInclusive = popUpConfig.inclusive
            builder.singleTop = true
            builder.restoreState = true
            Unit
        }
    }
}
