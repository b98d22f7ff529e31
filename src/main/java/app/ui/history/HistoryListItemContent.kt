/*
 * Renders the notification history screen. HistoryScreen collects the view model's history flow
 * and filters it by the selected tab. It then shows either an empty-state message or a lazy list
 * filled by HistoryListBuilder. HistoryItem wraps one entry in a card whose look depends on
 * isAccepted, and passes the card's column scope to HistoryItemContent. TabChip draws the two
 * filter chips, and the helpers at the end turn durations and timestamps into short Vietnamese
 * labels.
 */
package app.ui.history

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.history.HistoryViewModel
import com.elrozo.app.data.model.NotificationHistory
import app.ui.theme.AppColors

@Composable fun HistoryItem(h: NotificationHistory) {
    val accepted = h.isAccepted
    // Accepted entries get a fixed dark card colour and a thin 1 dp border. Other entries use the
    // theme's card colour and no border.
    val cardColor   = if (accepted) Color(0xFF0A1628) else AppColors.cardBackground
    val borderColor = if (accepted) AppColors.accentTint else Color.Transparent
    // The card's content lambda runs in ColumnScope. That scope is passed as this to the
    // HistoryItemContent instance, which is invoked like a function.
    Card(
        Modifier.fillMaxWidth(),
        shape  = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(cardColor),
        border = if (accepted) BorderStroke(1.dp, Color(0x4000D4FF)) else null,
    ) { HistoryItemContent(accepted, h)(this) }
}

@Composable fun HistoryScreen(vm: HistoryViewModel) {
    // The screen recomposes whenever vm.history emits a new list.
    val history by vm.history.collectAsState()
    // The tab index is held with remember only, so it lasts as long as this composition. Index 0
    // shows all entries and index 1 shows only accepted ones; any other value falls back to the
    // full list.
    var selectedTab by remember { mutableIntStateOf(0) }

    // This counts over the whole history, not the filtered list, so the second chip's number is
    // the same on either tab.
    val acceptedCount = history.count { it.isAccepted }
    val filtered = when (selectedTab) {
        0    -> history
        1    -> history.filter { it.isAccepted }
        else -> history
    }

    Column(Modifier.fillMaxSize().background(AppColors.background), verticalArrangement = Arrangement.Top) {
        Text("📋 Lịch sử",
            modifier = Modifier.padding(start=20.dp, top=12.dp, end= 0.dp, bottom = 12.dp),
            color = AppColors.primary, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold)

        Row(
            modifier              = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment     = Alignment.Top,
        ){
            // Wrapping each click lambda in remember keeps one instance across recompositions, so
            // TabChip gets the same onClick each time. With 5 entries of which 2 are accepted, the
            // chips read (5) and (2).
            TabChip("Tất cả (${history.size})", selectedTab == 0, remember { { selectedTab = 0 } })
            TabChip("Đã nhận ✅ ($acceptedCount)", selectedTab == 1, remember { { selectedTab = 1 } })
        }

        Spacer(Modifier.height(8.dp))

        // The empty-state text follows the tab. An empty tab 0 means there is no history at all,
        // while an empty tab 1 means nothing has been accepted yet.
        if (filtered.isEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("📋", fontSize = 48.sp)
                    Spacer(Modifier.height(12.dp))
                    Text(
                        when (selectedTab) { 0 -> "Chưa có lịch sử"; else -> "Chưa có tin nào được nhận" },
                        color = AppColors.mutedText, fontSize = 14.sp)
                }
            }
        } else {
            // Only non-empty lists reach here. The LazyListScope is handed as this to
            // HistoryListBuilder, built with 0 and the filtered entries.
            LazyColumn(
                contentPadding        = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement   = Arrangement.spacedBy(10.dp),
            ) { HistoryListBuilder(0, filtered)(this) }
        }
    }
}

/**
 * Surface with onClick makes the whole chip clickable. A selected chip is filled with the primary
 * colour and uses bold text; an unselected one uses normal weight.
 */
@Composable fun TabChip(label: String, selected: Boolean, onClick: () -> Unit) {
    val shape  = RoundedCornerShape(20.dp)
    val color  = if (selected) AppColors.primary else Color(0x0DFFFFFF)
    // Only unselected chips get an outline
    val border = if (!selected) ButtonDefaults.outlinedButtonBorder else null
    Surface(onClick = onClick, shape = shape, color = color, border = border) {
        Text(label,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
            fontSize = 13.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal)
    }
}

/**
 * Durations under one second show the raw milliseconds. Longer ones show seconds with one decimal,
 * formatted by String.format in the default locale: 999 gives 999ms and 2340 gives 2.3s.
 */
fun formatDuration(ms: Long): String = if (ms < 1000) "${ms}ms" else "%.1fs".format(ms / 1000.0)

/**
 * Time since the message was shown: "vừa xong" under a minute, then minutes, then hours.
 */
fun NotificationHistory.getTimeAgo(): String {
    // Integer division truncates, so 59 999 ms gives 0 minutes and lands in the first branch. 150
    // minutes reaches the hour branch as 2. A displayedAt in the future gives a negative value,
    // which also lands in the first branch. Hours are never rolled into days.
    val minutes = (System.currentTimeMillis() - displayedAt) / 60_000
    return when {
        minutes < 1 -> "vừa xong"
        minutes < 60 -> "$minutes phút trước"
        else -> "${minutes / 60} giờ trước"
    }
}

/**
 * How long after it was shown the message was accepted, for the reply-duration badge.
 */
fun NotificationHistory.getReplyDurationLabel(): String = "↩ ${formatDuration(replyDurationMs)}"
