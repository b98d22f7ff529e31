/*
 * Runs a one-minute countdown in a shared Compose int state, decrementing once per second, and
 * only when a message is present.
 */
package app.dashboard

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

class CountdownAction(
    private val message: String?,
    private val countdownSeconds: MutableIntState,
) {
    suspend operator fun invoke() {
        if (message == null) return
        countdownSeconds.intValue = 60
        while (countdownSeconds.intValue > 0) {
            delay(1000)
            countdownSeconds.intValue--
        }
    }
}
