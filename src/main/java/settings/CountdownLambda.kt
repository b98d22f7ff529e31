package settings

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Counts [secondsLeft] down from 60 to 0, one step per second, when [text] is set.
 */
class CountdownLambda(
    private val text: String?,
    private val secondsLeft: MutableIntState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null text leaves the current count untouched.
        if (text == null) return
        // Each run restarts at 60, so reaching 0 takes sixty one-second delays.
        secondsLeft.intValue = 60
        while (secondsLeft.intValue > 0) {
            delay(1000L)
            secondsLeft.intValue = secondsLeft.intValue - 1
        }
    }
}
