/*
 * Supplies a lazy-list footer: one centered line of fixed text in small muted type, spanning the
 * full width.
 */
package app.ui.history

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

object HistoryFooterText {
    /**
     * Needs a LazyItemScope receiver, so it is called from inside a lazy list item's content.
     */
    @Composable
    fun LazyItemScope.Footer() {
        // The vertical padding keeps the footer apart from the last row.
        Text(
            text = "\ud83d\udd50 T\u1ef1 \u0111\u1ed9ng x\u00f3a sau 24 gi\u1edd",
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            fontSize = 11.sp,
            color = AppColors.mutedText,
            textAlign = TextAlign.Center
        )
    }
}
