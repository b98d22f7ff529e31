package app.dashboard

import androidx.compose.runtime.MutableFloatState
import com.elrozo.app.data.model.DashboardNotification
import kotlinx.coroutines.delay

/**
 * Counts the remaining share of [durationSec] since the notification was accepted
 * down to zero, refreshing [progress] every 50 ms.
 */
suspend fun AcceptedCountdown(
    notification: DashboardNotification,
    durationSec: Int,
    progress: MutableFloatState,
) {
    val acceptedAt = notification.acceptedAt
    // Long math avoids Int overflow; 30 s gives 30000 ms.
    val totalMs = durationSec * 1000L
    while (true) {
        val elapsed = System.currentTimeMillis() - acceptedAt
        val remaining = (totalMs - elapsed).coerceAtLeast(0)
        // Progress falls from 1 to 0; with 10 s and 2.5 s elapsed it is 0.75.
        progress.floatValue = remaining.toFloat() / totalMs.toFloat()
        if (remaining <= 0) break
        delay(50)
    }
}
