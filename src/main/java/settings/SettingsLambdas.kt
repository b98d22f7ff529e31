package settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

// The shared blocks of ComposableSingletons as the Kotlin slots take them.
object SettingsLambdas {
    // Hint under the display-time slider
    val displayDurationContent: @Composable () -> Unit = { ComposableSingletons.displayDurationTextLambda(currentComposer, 0) }

    // Hint under the recall-time slider
    val recallDurationContent: @Composable () -> Unit = { ComposableSingletons.recallDurationTextLambda(currentComposer, 0) }

    // Placeholder of the reply field
    val replyPlaceholder: @Composable () -> Unit = { ComposableSingletons.replyPlaceholderLambda(currentComposer, 0) }
}
