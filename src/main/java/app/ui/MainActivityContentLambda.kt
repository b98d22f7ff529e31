/*
 * Supplies the activity's Compose content by passing the activity's app repository and the
 * application's auth repository into the app root.
 */
package app.ui

import androidx.compose.runtime.Composable
import app.ui.theme.AppTheme
import com.elrozo.app.MainActivity
import com.elrozo.app.ElrozoApplication

// kind 0 renders the app root; any other kind wraps kind 0 in the app theme.
class MainActivityContentLambda(
    private val kind: Int,
    private val activity: MainActivity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            0 -> AppRoot(
                state = activity.getAppRepository(),
                authRepository = (activity.application as ElrozoApplication).authRepository,
            )
            else -> AppTheme {
                // A kind 0 instance is built here, so the themed branch draws the same root as
                // kind 0.
                MainActivityContentLambda(
                    0,
                    activity,
                ).invoke()
            }
        }
    }
}
