package app.keywords.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.admin.SpacerItem

object KeywordsComposables {
    /**
     * The last item of the keywords list: the same 16dp gap the other lists end with.
     */
    val footerItem: @Composable LazyItemScope.() -> Unit = SpacerItem
}
