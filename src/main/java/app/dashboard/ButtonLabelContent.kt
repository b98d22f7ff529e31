/*
 * Renders a fixed bold 16sp text label as button content.
 */
package app.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Label of the Zalo link button.
 */
object ButtonLabelContent {
    /**
     * Declared on RowScope, so it can only be called from Row-scoped content such as a button
     * body.
     */
    @Composable
    operator fun RowScope.invoke() {
        Text("📱 Liên kết Zalo", fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
