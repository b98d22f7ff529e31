package app.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.theme.AppColors

/** The admin dialogs' button labels (AdminComposables holds them for Java). */
object AdminLambdas {
    // Plan config dialog
    @JvmField val lambda9: @Composable RowScope.() -> Unit = { Text("Hủy", color = AppColors.mutedText) }
    @JvmField val lambda10: @Composable RowScope.() -> Unit = { Text("Lưu") }
    // Plan dialog
    @JvmField val lambda15: @Composable RowScope.() -> Unit = { Text("Đóng", color = AppColors.TextSecondary) }
    // Limit dialog
    @JvmField val lambda18: @Composable RowScope.() -> Unit = { Text("Huỷ") }
    @JvmField val lambda19: @Composable RowScope.() -> Unit = { Text("Lưu") }
    // Add-quota dialog
    @JvmField val lambda21: @Composable RowScope.() -> Unit = { Text("Huỷ") }
    @JvmField val lambda22: @Composable RowScope.() -> Unit = { Text("Cấp lượt") }
}
