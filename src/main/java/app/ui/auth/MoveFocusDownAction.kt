/*
 * A keyboard action that moves focus to the field below.
 */
package app.ui.auth

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

class MoveFocusDownAction(
    private val focusManager: FocusManager,
    private val kind: Int
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        // Both branches move focus down, so the value of kind makes no difference.
        when (kind) {
            0 -> focusManager.moveFocus(FocusDirection.Down)
            else -> focusManager.moveFocus(FocusDirection.Down)
        }
    }
}
