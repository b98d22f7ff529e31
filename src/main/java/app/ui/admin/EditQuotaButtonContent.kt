/*
 * Lays out the inside of an edit-quota button as a small pencil icon, a 4 dp gap and a short
 * label, all tinted with the theme's accent color.
 */
package app.ui.admin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

object EditQuotaButtonContent {
    @Composable
    operator fun RowScope.invoke() {
        val accentColor = AppColors.Accent
        // The icon has no content description, so accessibility services read only the label.
        Icon(Icons.Default.Edit, null, Modifier.size(14.dp), tint = accentColor)
        Spacer(Modifier.width(4.dp))
        Text("Sửa lượt", color = accentColor, fontSize = 11.sp)
    }
}
