/*
 * Supplies two fixed composable button labels behind a sealed interface, so a caller can invoke
 * either inside a button row; each draws one Text in its own theme color.
 */
package app.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.theme.AppColors

sealed interface DashboardButtonLabel {
    @Composable
    operator fun invoke(scope: RowScope)

    object TextButtonLabel : DashboardButtonLabel {
        @Composable
        override fun invoke(scope: RowScope) {
            Text("Đã hiểu", color = AppColors.primary)
        }
    }

    object OutlinedButtonLabel : DashboardButtonLabel {
        @Composable
        override fun invoke(scope: RowScope) {
            Text("Hu\u1ef7", color = AppColors.secondary)
        }
    }
}
