/*
 * Shows the link-coloured prompt for switching modes. The text offers the mode that is not active,
 * and reading registerModeState.value makes it recompose when the mode changes.
 */
package app.ui.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

class ToggleModeTextContent(
    private val registerModeState: State<Boolean>
) {

    @Composable
    fun invoke(scope: RowScope) {
        val text: String = if (registerModeState.value) "Đã có tài khoản? Đăng nhập" else "Chưa có tài khoản? Đăng ký"
        Text(
            text = text,
            color = AppColors.linkText,
            fontSize = 14.sp
        )
    }
}
