package app.ui.auth

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The login fields' labels and placeholder, wrapped once in LoginComposables. */
object LoginLambdas {
    @JvmField val lambda1: @Composable () -> Unit = { Text("Số điện thoại") }
    @JvmField val lambda2: @Composable () -> Unit = { Text("VD: 0912345678") }
    @JvmField val lambda4: @Composable () -> Unit = { Text("Mật khẩu") }
    @JvmField val lambda6: @Composable () -> Unit = { Text("Xác nhận mật khẩu") }
}
