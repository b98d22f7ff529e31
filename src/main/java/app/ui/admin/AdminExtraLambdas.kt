package app.ui.admin

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The admin dialogs' field labels and placeholders (AdminComposables holds them for Java). */
object AdminExtraLambdas {
    // Plan config dialog
    @JvmField val lambda5: @Composable () -> Unit = { Text("Giá tiền (VNĐ)") }
    @JvmField val lambda6: @Composable () -> Unit = { Text("VD: 100.000") }
    @JvmField val lambda7: @Composable () -> Unit = { Text("Giới hạn tài khoản (Limit)") }
    @JvmField val lambda8: @Composable () -> Unit = { Text("VD: 5 (hoặc UNLIMITED)") }
    // Limit dialog
    @JvmField val lambda16: @Composable () -> Unit = { Text("Số lượt/ngày") }
    @JvmField val lambda17: @Composable () -> Unit = { Text("VD: 50 (-1 = không giới hạn)") }
    // Add-quota dialog
    @JvmField val lambda20: @Composable () -> Unit = { Text("Số lượt cấp thêm") }
}
