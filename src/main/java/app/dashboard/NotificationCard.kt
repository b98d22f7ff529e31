/*
 * Draws one dashboard card and runs its two countdowns. NotificationCard keeps two progress
 * states, both starting full at 1. AddedCountdown drives the display progress from the time the
 * card was added. AcceptedCountdown drives the recall progress, and it runs only once the card is
 * accepted. Both values, together with a colour index taken from the thread id, go to the card
 * body, which draws the avatar, the text, a progress bar and THU HỒI or BỎ QUA.
 */
package app.dashboard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.elrozo.app.data.model.DashboardNotification
import com.elrozo.app.data.model.ZaloMessage
import kotlin.math.absoluteValue
import kotlin.math.ceil

/**
 * One dashboard card. The display countdown runs from addedAt, the recall countdown from
 * acceptedAt once the reply is sent; the card NHẬN would answer ([isSelected]) is outlined.
 */
@Composable
fun NotificationCard(
    notification: DashboardNotification,
    fontSize: Int,
    isSelected: Boolean,
    recallDurationSec: Int,
    displayDurationSec: Int,
    onRecall: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Both progress values start at 1 (full) and are written only by the countdown effects below.
    val recallProgress = remember { mutableFloatStateOf(1f) }
    val displayProgress = remember { mutableFloatStateOf(1f) }
    // The effect is keyed on addedAt and the duration, so changing either value cancels the
    // running countdown and starts a new one.
    LaunchedEffect(notification.addedAt, displayDurationSec) {
        AddedCountdown(notification, displayDurationSec, displayProgress)
    }
    // The recall effect exists only while isAccepted is true. If the card leaves the accepted
    // state, the effect leaves composition and is cancelled.
    if (notification.isAccepted) {
        LaunchedEffect(notification.acceptedAt, recallDurationSec) {
            AcceptedCountdown(notification, recallDurationSec, recallProgress)
        }
    }
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.Card),
        border = if (isSelected) BorderStroke(2.dp, AppColors.Primary) else null,
    ) {
        // The index is always in 0..3. For example, a hashCode of -7 becomes 7, and 7 % 4 = 3.
        // Int.MIN_VALUE stays negative under absoluteValue, but it is divisible by 4 and so gives
        // 0.
        NotificationCardContent(
            notification.message,
            // The group's avatar colour.
            notification.message.threadId.hashCode().absoluteValue % 4,
            notification.replyMsgId,
            notification.isAccepted,
            isSelected,
            fontSize,
            displayDurationSec,
            onRecall,
            onDismiss,
            recallProgress,
            displayProgress,
        )(this)
    }
}

/**
 * Card body: group avatar ([index] picks its colours), group and sender, the text, the countdown
 * bar, and THU HỒI once accepted ([isAccepted]; enabled when the reply id [replyMsgId] is known)
 * or BỎ QUA before.
 */
@Composable
fun CardContent(
    msg: ZaloMessage,
    index: Int,
    replyMsgId: String,
    isAccepted: Boolean,
    isSelected: Boolean,
    fontSize: Int,
    displayDurationSec: Int,
    onRecall: () -> Unit,
    onDismiss: () -> Unit,
    recallProgress: Float,
    displayProgress: Float,
) {
    // Indexes 0, 1 and 2 pick their own gradient; 3, and any value outside 0..2, falls through to
    // the fourth gradient.
    val avatar = when (index) {
        0 -> listOf(AppColors.AvatarGradient1Start, AppColors.AvatarGradient1End)
        1 -> listOf(AppColors.AvatarGradient2Start, AppColors.AvatarGradient2End)
        2 -> listOf(AppColors.AvatarGradient3Start, AppColors.AvatarGradient3End)
        else -> listOf(AppColors.AvatarGradient4Start, AppColors.AvatarGradient4End)
    }
    Column(Modifier.fillMaxWidth().padding(14.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier.size(36.dp).clip(CircleShape).background(Brush.linearGradient(avatar)),
                contentAlignment = Alignment.Center,
            ) {
                // take(1) on an empty group name yields "", which leaves the avatar blank instead
                // of throwing.
                Text(msg.groupName.take(1).uppercase(), color = Color.White, fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                Text(
                    msg.groupName,
                    color = AppColors.GroupName,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(msg.senderName, color = AppColors.SenderName, fontSize = 12.sp, maxLines = 1)
            }
            if (isAccepted) {
                Text("✅ Đã nhận", color = AppColors.Accent, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            } else {
                // The remaining seconds are rounded up, so a partial second still shows. For
                // example, progress 0.42 with a 30 s duration gives ceil(12.6) = 13s, and progress
                // 0 gives 0s.
                Text(
                    "${ceil(displayProgress * displayDurationSec).toInt()}s",
                    color = if (isSelected) AppColors.Primary else AppColors.TextMuted,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        // The line height is always 6 sp more than the font size; for example, 16 gives 22 sp.
        Text(msg.contentText, color = AppColors.Text, fontSize = fontSize.sp, lineHeight = (fontSize + 6).sp)
        Spacer(Modifier.height(10.dp))
        // The bar shows the recall countdown once the card is accepted, and the display countdown
        // before that.
        LinearProgressIndicator(
            progress = { if (isAccepted) recallProgress else displayProgress },
            modifier = Modifier.fillMaxWidth().height(4.dp).clip(RoundedCornerShape(2.dp)),
            color = if (isAccepted) AppColors.Accent else AppColors.Primary,
            trackColor = AppColors.divider,
        )
        Spacer(Modifier.height(8.dp))
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            if (isAccepted) {
                // THU HỒI stays disabled until the reply's id is known, meaning replyMsgId is not
                // empty.
                OutlinedButton(onClick = onRecall, enabled = replyMsgId.isNotEmpty()) {
                    Text("↩ THU HỒI", color = AppColors.Danger, fontWeight = FontWeight.Bold)
                }
            } else {
                TextButton(onClick = onDismiss) {
                    Text("BỎ QUA", color = AppColors.TextMuted)
                }
            }
        }
    }
}
