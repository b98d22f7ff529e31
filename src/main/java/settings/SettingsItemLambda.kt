/*
 * Draws one settings section heading, or the cancel label, chosen by a fixed index. It also keeps
 * seven shared instances and a composable lambda that wraps each of them.
 */
package settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.theme.AppColors

// The index selects which section header or button label this instance draws.
class SettingsItemLambda(private val index: Int) {
    @Composable
    operator fun invoke() {
        // Indices 0 to 5 each map to a fixed heading, and any other value, including negative
        // ones, falls to the "Thời gian" heading.
        when (index) {
            0 -> sectionTitle("TÀI KHOẢN")
            1 -> sectionTitle("GÓI DỊCH VỤ")
            // Index 2 is the only branch drawn as plain secondary-colored Text instead of through
            // `sectionTitle`.
            2 -> Text("Huỷ", color = AppColors.textSecondary)
            3 -> sectionTitle("Hiển thị")
            4 -> sectionTitle("Thông báo")
            5 -> sectionTitle("Tin nhắn Reply")
            else -> sectionTitle("Thời gian")
        }
    }
    companion object {
        /**
         * The companion builds each instance once, and every caller reuses it.
         */
        val accountItem = SettingsItemLambda(0)
        val packageItem = SettingsItemLambda(1)
        val cancelButton = SettingsItemLambda(2)
        val displayItem = SettingsItemLambda(3)
        val notificationItem = SettingsItemLambda(4)
        val replyItem = SettingsItemLambda(5)
        val timeItem = SettingsItemLambda(6)

        // The same, as the blocks ComposableSingletons shares (Java reads these fields).
        @JvmField val accountItemContent: @Composable () -> Unit = { accountItem() }
        @JvmField val packageItemContent: @Composable () -> Unit = { packageItem() }
        @JvmField val cancelButtonContent: @Composable () -> Unit = { cancelButton() }
        @JvmField val displayItemContent: @Composable () -> Unit = { displayItem() }
        @JvmField val notificationItemContent: @Composable () -> Unit = { notificationItem() }
        @JvmField val replyItemContent: @Composable () -> Unit = { replyItem() }
        /**
         * Each lambda only invokes its matching instance, so what it draws follows the index table
         * above.
         */
        @JvmField val timeItemContent: @Composable () -> Unit = { timeItem() }
    }
}
