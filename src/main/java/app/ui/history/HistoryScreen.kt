/*
 * Builds the parts of a history card. HistoryItemColumn stacks an optional AUTO tag, the group
 * name and avatar, the sender and time row from HistoryItemTime, and the message text. Extension
 * members on NotificationHistory read the arrival time and delay for that row. Tag and GroupCheck
 * are the shared label styles used by these rows.
 */
package app.ui.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.elrozo.app.data.model.NotificationHistory
import app.ui.theme.AppColors

@Composable internal fun HistoryItemTime(h: NotificationHistory, timeColor: Color, tagColor: Color) {
    val sender = h.senderName
    val timeText = h.getReadTimeDisplay()
    // The badge colour is chosen in order. A displayedAt of 0 or less takes the grey branch before
    // any delay is checked. After that come delays under 2000 ms, then under 8000 ms, then
    // everything else; for example, a 5000 ms delay lands in the third branch.
    val delayColor = when {
        h.readAt == null -> Color(0xFF888888)
        h.readDelayMs < 2000L -> Color(0xFF4CAF50)
        h.readDelayMs < 8000L -> Color(0xFFFFC107)
        else -> Color(0xFFFF5722)
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The sender tag takes the row's leftover width, so the delay badge and time keep their
        // natural size. A long sender name is ellipsized instead.
        Box(modifier = Modifier.weight(1f)) {
            Tag(sender, tagColor, fontSize = 11, cornerRadius = 6)
        }
        Spacer(Modifier.width(4.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The badge is drawn only for a positive delay, so a zero or negative delay shows the
            // time alone. Its text reuses formatDuration, so 5000 ms reads 5.0s.
            if (h.readDelayMs > 0) {
                Tag(
                    "\u26a1 ${formatDuration(
                        h.readDelayMs
                    )}",
                    delayColor,
                    fontSize = 11,
                    cornerRadius = 5
                )
                Spacer(Modifier.width(4.dp))
            }
            Text(timeText, color = timeColor, fontSize = 11.sp, fontFamily = FontFamily.Monospace)
        }
    }
}

// A plainer card body without the avatar; the list draws the class HistoryItemContent, which
// shows HistoryItemTime too.
@Composable fun HistoryItemColumn(accepted: Boolean, h: NotificationHistory) {
    val groupName = h.groupName
    val messageColor = if (accepted) AppColors.accentTint else AppColors.primaryText
    Column(
        modifier            = Modifier.fillMaxWidth().padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Accepted entries get an AUTO tag, and their message text uses the accent colour.
        if (accepted) Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            Tag("AUTO \u2714", AppColors.accentTint, fontSize = 9, cornerRadius = 5)
        }
        // isNullOrEmpty skips both a null and an empty group name, so the tinted box never appears
        // without text.
        if (!groupName.isNullOrEmpty()) Box(
            modifier = Modifier.background(Color(0xFF2A1A4E), RoundedCornerShape(4.dp)).padding(horizontal = 6.dp, vertical = 1.dp)
        ) {
            GroupCheck(groupName, fontSize = 10)
        }
        // The group avatar is drawn here too, between the group name and the time row, whenever
        // groupAvatar is non-empty.
        HistoryItemGroup(h)
        HistoryItemTime(h, AppColors.mutedText, AppColors.accentTint)
        // Long messages are cut to four lines with an ellipsis.
        Text(h.content, color = messageColor, fontSize = 13.sp, maxLines = 4, overflow = TextOverflow.Ellipsis)
    }
}

// The delay between the message's own time and its arrival (delayMs), read by the delay badge.
private val NotificationHistory.readDelayMs: Long get() = delayMs

// When the message arrived (displayedAt); null while it carries no arrival time.
private val NotificationHistory.readAt: Long? get() = displayedAt.takeIf { it > 0 }

/** When the message arrived, as HH:mm:ss in the device's time zone. */
internal fun NotificationHistory.getReadTimeDisplay(): String =
    java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.getDefault()).format(java.util.Date(displayedAt))

/** A small rounded label: white text on the given colour. */
@Composable internal fun Tag(text: String, color: Color, fontSize: Int, cornerRadius: Int) {
    // The text is capped to one line with an ellipsis. The background is applied before the
    // padding, so the colour also fills the padded area around the text.
    Text(text, color = AppColors.BadgeText, fontSize = fontSize.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
        modifier = Modifier.background(color, RoundedCornerShape(cornerRadius.dp)).padding(horizontal = 6.dp, vertical = 2.dp))
}

/** The group's name with a check mark: the message came from a watched group. */
@Composable internal fun GroupCheck(groupName: String, fontSize: Int) {
    // GroupCheck is one line with an ellipsis and draws no background of its own;
    // HistoryItemColumn supplies the tinted box around it.
    Text("\u2714 $groupName", color = AppColors.GroupName, fontSize = fontSize.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
}

/** The group's avatar, when the message brought one. */
@Composable internal fun HistoryItemGroup(h: NotificationHistory) {
    // The 20 dp image is clipped to a circle, and an empty groupAvatar draws nothing. The group
    // name serves as the image's content description.
    if (h.groupAvatar.isNotEmpty()) AsyncImage(model = h.groupAvatar, contentDescription = h.groupName, modifier = Modifier.size(20.dp).clip(CircleShape))
}
