package app.ui.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object HistoryComposables {
    /**
     * The item after the history rows: the auto-delete footer.
     */
    val footerItem: @Composable LazyItemScope.() -> Unit = { with(HistoryFooterText) { Footer() } }
}
