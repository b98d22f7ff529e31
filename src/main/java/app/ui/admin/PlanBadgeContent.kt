/*
 * Shows a user's plan name as a small bold text badge in the given color, with the first letter
 * uppercased.
 */
package app.ui.admin

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrozo.app.data.model.AdminUserInfo
import java.util.Locale

@Composable
fun PlanBadgeContent(adminUser: AdminUserInfo, color: Color) {
    // Locale.ROOT keeps the uppercase mapping the same on every device language. For example,
    // "pro" shows as "Pro", and an empty plan stays empty instead of failing on p[0].
    val text = adminUser.plan.let { p ->
        if (p.isNotEmpty()) p[0].toString().uppercase(Locale.ROOT) + p.substring(1) else p
    }
    Text(
        text = text,
        color = color,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 3.dp)
    )
}
