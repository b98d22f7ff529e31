/*
 * Shows a small secondary-colored note saying messages can be recalled for this long after
 * pressing NHẬN; the class is a composable function, and its companion wraps it once as a shared
 * lambda.
 */
package settings

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

class RecallDurationTextLambda : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        Text(
            "Thời gian cho phép thu hồi tin nhắn sau khi bấm NHẬN.",
            color = AppColors.TextSecondary, fontSize = 11.sp,
            lineHeight = 16.sp,
            modifier = Modifier.padding(top = 6.dp),
        )
    }

    // The block ComposableSingletons shares (Java reads this field).
    companion object {
        /**
         * Builds a stateless instance on every run and invokes it.
         */
        @JvmField val INSTANCE: @Composable () -> Unit = { RecallDurationTextLambda()() }
    }
}
