package settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.elrozo.app.data.model.SubscriptionInfo

// The Settings screen's small labels. The objects hold the blocks that ComposableSingletons
// shares; the functions are the ones the account card and the screen call.

object LogoutButtonLabel {
    @JvmField val instance: @Composable () -> Unit = { Text("🚪 Đăng xuất", fontWeight = FontWeight.SemiBold) }
}

// Placeholder of the reply field: the default reply.
object ReplyPlaceholderLabel {
    @JvmField val instance: @Composable () -> Unit = { Text("Ok", color = AppColors.mutedText) }
}

object HotlineButtonLabel {
    @JvmField val instance: @Composable () -> Unit = { Text("📞 Hotline", fontWeight = FontWeight.SemiBold) }
}

object ZaloButtonLabel {
    @JvmField val instance: @Composable () -> Unit = { Text("💬 Zalo", fontWeight = FontWeight.SemiBold) }
}

// Room under the last item of the list.
object SpacerItem {
    @JvmField val instance: @Composable () -> Unit = { Spacer(Modifier.height(24.dp)) }
}

// The plan's name, coloured by plan.
@Composable
fun PlanLabel(subscription: SubscriptionInfo?) {
    PlanBadgeLambda(subscription).invoke(currentComposer, 0)
}

// Label of the Zalo button: linking, or linking again once linked.
@Composable
fun ZaloLinkButtonLabel(linked: State<Boolean>) {
    Text(if (linked.value) "🔄 Liên kết lại Zalo" else "📱 Liên kết Zalo", fontWeight = FontWeight.Bold)
}

@Composable
fun LogoutLabel() {
    ComposableSingletons.logoutButtonLambda(currentComposer, 0)
}

// A label and its value on one line.
@Composable
fun InfoRow(label: String, value: String) {
    Row(Modifier.fillMaxWidth().padding(vertical = 3.dp), Arrangement.SpaceBetween) {
        Text(label, color = AppColors.textSecondary, fontSize = 12.sp)
        Text(value, color = AppColors.textPrimary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
    }
}
