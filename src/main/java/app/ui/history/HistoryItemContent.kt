/*
 * Renders the body of a notification history card: an optional replied badge in the top-end
 * corner, then an avatar beside a column of group name, sender, message text and timing details.
 * The class keeps the item and the isAccepted flag, and its composable invoke operator reads both
 * each time it composes. isAccepted controls three things: the corner badge, the end padding of
 * the name row and the reply duration badge. The avatar is the item's groupAvatar image when that
 * is non-empty; otherwise it is a gradient circle with initials, with the gradient picked from the
 * threadId hash. The clock text is built from timestamp with Calendar, and the other labels come
 * from the item's getTimeAgo and getReplyDurationLabel and from HistoryItemTime.
 */
package app.ui.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.elrozo.app.data.model.NotificationHistory
import java.util.Calendar
import app.ui.theme.AppColors

// Card content of a history item.
class HistoryItemContent(
    val isAccepted: Boolean,
    val item: NotificationHistory,
) {
    /**
     * Being an operator invoke, an instance is called like a function,
     * HistoryItemContent(isAccepted, item)(scope), from inside another composable.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Box stacks its children in emission order, so the badge is placed first and the Row is
        // laid out over the same area, with the badge pinned by align to the top-end corner.
        Box {
                // ── Replied badge ────────────────────────────────────────────
                if (isAccepted) {
                    // Only the top-end and bottom-start corners are rounded, so the badge reads as
                    // a tab cut into the card corner.
                    Surface(
                        modifier = Modifier.align(Alignment.TopEnd),
                        shape = RoundedCornerShape(topEnd = 16.dp, bottomStart = 12.dp),
                        color = AppColors.RepliedBadge,
                    ) {
                        Text("✓ Đã trả lời", color = Color.White, fontSize = 9.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp))
                    }
                }

                // The 12dp padding insets everything from the card edges, and spacedBy puts 10dp
                // between the avatar and the info column.
                Row(
                    modifier = Modifier.padding(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // ── Avatar ───────────────────────────────────────────────
                    if (item.groupAvatar.isNotEmpty()) {
                        // Coil loads groupAvatar asynchronously, and Crop fills the whole 38dp
                        // circle even when the image is not square.
                        AsyncImage(
                            model = item.groupAvatar,
                            contentDescription = item.groupName,
                            modifier = Modifier.size(38.dp).clip(CircleShape),
                            contentScale = ContentScale.Crop,
                        )
                    } else {
                        // Four start/end colour pairs, so the index below must fall in 0..3.
                        val gradientColors = listOf(
                            listOf(AppColors.AvatarGradient1Start, AppColors.AvatarGradient1End),
                            listOf(AppColors.AvatarGradient2Start, AppColors.AvatarGradient2End),
                            listOf(AppColors.AvatarGradient3Start, AppColors.AvatarGradient3End),
                            listOf(AppColors.AvatarGradient4Start, AppColors.AvatarGradient4End),
                        )
                        // The same threadId always hashes to the same pair, so a thread keeps its
                        // colour across redraws; for example a hash of -7 gives abs 7, 7 % 4 = 3,
                        // the fourth pair.
                        val gi = Math.abs(item.threadId.hashCode()) % gradientColors.size
                        Box(
                            modifier = Modifier.size(38.dp).clip(CircleShape)
                                .background(Brush.linearGradient(gradientColors[gi])),
                            contentAlignment = Alignment.Center,
                        ) {
                            val initials = if (item.groupName.isBlank()) "?" else {
                                // Splitting on single spaces and dropping blank pieces means
                                // repeated spaces do not create empty words whose first() would
                                // throw.
                                val words = item.groupName.trim().split(" ").filter { it.isNotBlank() }
                                // Two or more words give the first letters of the first and last
                                // words, so "Team Alpha Beta" gives "TB"; a single word gives its
                                // first two characters, so "chat" gives "CH".
                                if (words.size >= 2) "${words.first().first()}${words.last().first()}".uppercase()
                                else item.groupName.take(2).uppercase()
                            }
                            // Initials sit centred in the 38dp gradient circle through the Box's
                            // contentAlignment.
                            Text(initials, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                        }
                    }

                    // ── Info ─────────────────────────────────────────────────
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                    ) {
                        // Group name + Sender — side by side
                        // Use weight(1f) on GroupName so it absorbs available space but SenderName gets priority
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(end = if (isAccepted) 28.dp else 0.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // When the group name is blank this Text is skipped, leaving the
                            // sender alone at the start of the row. The end padding on this row is
                            // 28dp when isAccepted, which keeps both names clear of the corner
                            // badge.
                            if (item.groupName.isNotBlank()) {
                                Text(
                                    item.groupName,
                                    color = AppColors.GroupName, fontSize = 12.sp, fontWeight = FontWeight.Medium,
                                    maxLines = 1, overflow = TextOverflow.Ellipsis,
                                    modifier = Modifier.weight(1f)
                                )
                            }
                            // Sender fixed position next to group
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // ifBlank turns an empty or whitespace-only sender into "Unknown",
                                // so the row never shows an empty name.
                                Text(
                                    item.senderName.ifBlank { "Unknown" },
                                    color = AppColors.SenderName, fontSize = 12.sp, fontWeight = FontWeight.Bold,
                                    maxLines = 1, overflow = TextOverflow.Ellipsis
                                )
                                Spacer(Modifier.width(2.dp))
                                Text("👤", fontSize = 10.sp)
                            }
                        }
                        Spacer(Modifier.height(4.dp))

                        // Message content — SemiBold white
                        Text(item.content,
                            color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
                            maxLines = 3, overflow = TextOverflow.Ellipsis, lineHeight = 20.sp)
                        Spacer(Modifier.height(4.dp))

                        // Time | Time-ago | reply time — all on ONE line
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // "10:36 hôm nay", or "23:50 hôm qua" for the day before
                            val timeStr = if (item.timestamp > 0) {
                                // timestamp is read as epoch milliseconds in the device's default
                                // time zone; a zero or negative value skips this and yields an
                                // empty string.
                                val cal = Calendar.getInstance().apply { timeInMillis = item.timestamp }
                                val h = cal.get(Calendar.HOUR_OF_DAY)
                                // HOUR_OF_DAY is 0..23, and %02d pads both parts, so 9 hours and 5
                                // minutes become "09:05". The day check compares DAY_OF_YEAR only.
                                val m = cal.get(Calendar.MINUTE)
                                // Within the 24-hour retention, any other day is yesterday.
                                val today = cal.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                                "%02d:%02d %s".format(h, m, if (today) "hôm nay" else "hôm qua")
                            } else ""
                            // Even when timeStr is empty this Text is still emitted, so the
                            // time-ago badge keeps the same 6dp offset.
                            Text(timeStr, color = AppColors.TimeText, fontSize = 10.sp)

                            // Time-ago badge
                            Spacer(Modifier.width(6.dp))
                            Surface(shape = RoundedCornerShape(6.dp), color = AppColors.TimeAgoBadge) {
                                // The time-ago badge shows on every item, whatever the timestamp
                                // or reply state.
                                Text(item.getTimeAgo(), color = AppColors.BadgeText, fontSize = 9.sp,
                                    fontWeight = FontWeight.Medium,
                                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp))
                            }

                            // Reply duration badge
                            if (isAccepted && item.replyDurationMs > 0) {
                                // The duration badge needs both a replied item and a positive
                                // replyDurationMs; a zero duration hides it even on replied items.
                                Spacer(Modifier.width(4.dp))
                                Surface(shape = RoundedCornerShape(6.dp), color = AppColors.ReplyDurationBadge) {
                                    Text(item.getReplyDurationLabel(),
                                        color = AppColors.BadgeText, fontSize = 9.sp, fontWeight = FontWeight.Medium,
                                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp))
                                }
                            }
                        }
                        // Sender, ⚡ delay badge and arrival time
                        Spacer(Modifier.height(4.dp))
                        // HistoryItemTime is the last element of the info column, placed 4dp below
                        // the timing row and given the muted and accent colours.
                        HistoryItemTime(item, AppColors.mutedText, AppColors.accentTint)
                    }
                }
            }
    }
}
