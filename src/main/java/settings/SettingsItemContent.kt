/*
 * Turns a lazy-list index into one settings row. Indices 0, 4 and 5 become sliders, 1 and 2 become
 * toggles, 3 is a card with the reply text field, and every other index is a card of plan rows.
 * Each slider or toggle gets a SettingsToggleAction, but the action kind does not equal the index
 * for the last two sliders. Index 3 uses no action, so indices 4 and 5 map to kinds 3 and 4. Each
 * action is remembered per viewModel, so it is rebuilt only when a different object is passed in.
 */
package settings

import app.ui.admin.PlanRowsContent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.elrozo.app.data.model.AppSettings
import app.ui.theme.AppColors

@Composable
internal fun LazyItemScope.SettingsItemContent(viewModel: Any, settings: State<AppSettings>, index: Int) {
    // For indices 0 to 5, viewModel must be a SettingsViewModel; any other index casts it to
    // MutableState instead. A mismatched object throws ClassCastException.
    when (index) {
        // The font-size slider covers 12 to 28 and labels the value with an "sp" suffix. Its
        // trailing content renders SettingsSurfaceContent with the same settings state, so the
        // preview follows the stored settings.
        0 -> sliderSetting("Cỡ chữ tin nhắn", settings.value.fontSize, "${settings.value.fontSize}sp", 12f..28f, 15,
                remember(viewModel) { SettingsToggleAction(viewModel = viewModel as SettingsViewModel, kind = 0) }) {
            SettingsSurfaceContent(settings)
        }
        1 -> toggleSetting("🔔 Chuông thông báo", "Phát âm khi có tin nhắn mới", settings.value.soundEnabled,
                remember(viewModel) { SettingsToggleAction(viewModel = viewModel as SettingsViewModel, kind = 1) })
        2 -> toggleSetting("📳 Rung khi bấm nhận", "Phản hồi rung khi bấm nút NHẬN", settings.value.vibrationEnabled,
                remember(viewModel) { SettingsToggleAction(viewModel = viewModel as SettingsViewModel, kind = 2) })
        3 -> {
            // Keyed on the stored reply message, so local edits stay in replyState until the
            // stored value changes. At that point a fresh state seeded from the new value replaces
            // them.
            val replyState = remember(settings.value.replyMessage) { mutableStateOf(settings.value.replyMessage) }
            Card(shape = RoundedCornerShape(10.dp), colors = CardDefaults.cardColors(containerColor = AppColors.cardBackground)) {
                ReplyMessageField(replyState, viewModel as SettingsViewModel)
            }
        }
        // Both duration sliders label their value in seconds and take their extra content from
        // SettingsLambdas; they differ in range (5–120 versus 5–30), the number passed after the
        // range, and action kind.
        4 -> sliderSetting("Hiển thị thông báo", settings.value.displayDurationSec,
                "${settings.value.displayDurationSec} giây", 5f..120f, 22,
                remember(viewModel) { SettingsToggleAction(viewModel = viewModel as SettingsViewModel, kind = 3) },
                SettingsLambdas.displayDurationContent)
        5 -> sliderSetting("Thời gian thu hồi", settings.value.recallDurationSec,
                "${settings.value.recallDurationSec} giây", 5f..30f, 4,
                remember(viewModel) { SettingsToggleAction(viewModel = viewModel as SettingsViewModel, kind = 4) },
                SettingsLambdas.recallDurationContent)
        else -> Card(shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = AppColors.cardBackground)) {
            // This is the only branch that treats viewModel as a MutableState, and settings as the
            // plans' state.
            PlanRowsContent(settings as State<List<Map<String, Any?>>>, viewModel as MutableState<Map<String, Any?>?>)
        }
    }
}
