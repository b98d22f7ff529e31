/*
 * Shows a small secondary-colored note saying notifications hide after the chosen time and that
 * messages with repeated content stay hidden within that time; the class is a composable function,
 * wrapped once in its companion.
 */
package settings

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

class DisplayDurationTextLambda : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        Text(
            "Thông báo tự mất sau thời gian này.\nTin trùng nội dung không hiện lại trong khoảng này.",
            color = AppColors.TextSecondary,
            fontSize = 11.sp,
            lineHeight = 16.sp,
            modifier = Modifier.padding(top = 6.dp),
        )
    }

    // The block ComposableSingletons shares (Java reads this field).
    companion object {
        /**
         * Each run builds a new, stateless instance and invokes it at once.
         */
        @JvmField val INSTANCE: @Composable () -> Unit = { DisplayDurationTextLambda()() }
    }
}
