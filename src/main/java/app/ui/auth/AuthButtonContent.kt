/*
 * Draws the inside of the auth button from two Compose states: a small spinner while loading,
 * otherwise an icon, an 8dp gap and a bold label chosen by register mode. Because the code reads
 * each state's value inside the composable, Compose redraws the button whenever either state
 * changes.
 */
package app.ui.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Login
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

class AuthButtonContent(
    private val loadingState: State<Boolean>,
    private val registerModeState: State<Boolean>
) {

    @Composable
    fun invoke(scope: RowScope) {
        // Loading wins over mode, so register mode is not read at all while a request runs.
        if (loadingState.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = AppColors.buttonContent,
                strokeWidth = 2.dp
            )
        } else {
            // The icon and the label below both test the same register-mode value, so they always
            // match.
            val icon = if (registerModeState.value) Icons.Filled.PersonAdd else Icons.Filled.Login
            Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp))
            Spacer(modifier = Modifier.width(8.dp))
            val text = if (registerModeState.value) "Đăng ký" else "Đăng nhập"
            Text(text = text, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}
