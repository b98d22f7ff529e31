/*
 * Waits three seconds, then clears the view model's message, but only if a message was present.
 */
package app.ui.admin

import androidx.compose.runtime.State
import kotlinx.coroutines.delay

internal suspend fun ClearMessageAfterDelay(viewModel: AdminViewModel, messageState: State<String?>) {
    if (messageState.value != null) {
        delay(3000)
        viewModel.message.value = null
    }
}
