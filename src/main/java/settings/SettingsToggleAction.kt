package settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Lớp xử lý các hành động lưu giá trị setting (Int, Boolean, clear…) một cách chung.
 */
class SettingsToggleAction(
    private val viewModel: SettingsViewModel,
    private val kind: Int
) : (Any) -> Unit {
    /**
     * Kinds 0 and 3, and any other value, expect a Float; kinds 1 and 2 expect a Boolean. A
     * mismatched type throws ClassCastException.
     */
    override fun invoke(v: Any) {
        when (kind) {
            0 -> {
                // The nearest whole value, so a stop the slider computes as 39.999996f saves 40.
                val value = (v as Float).roundToInt()
                // Runs in the repository's scope, so invoke returns before the value is saved, and
                // a tab left at once (which clears this view model) does not cancel the write. It
                // starts at once on the main thread, as in viewModelScope, so a slider's writes
                // queue in the order of its moves.
                viewModel.repository.scope.launch(Dispatchers.Main.immediate) {
                    viewModel.updateFontSize(value)
                }
            }
            1 -> {
                val value = v as Boolean
                viewModel.repository.scope.launch(Dispatchers.Main.immediate) {
                    viewModel.updateSoundEnabled(value)
                }
            }
            2 -> {
                val value = v as Boolean
                viewModel.repository.scope.launch(Dispatchers.Main.immediate) {
                    viewModel.updateVibrationEnabled(value)
                }
            }
            3 -> {
                val value = (v as Float).roundToInt()
                viewModel.repository.scope.launch(Dispatchers.Main.immediate) {
                    viewModel.repository.settingsRepository.setDisplayDuration(value)
                }
            }
            else -> {
                val value = (v as Float).roundToInt()
                viewModel.repository.scope.launch(Dispatchers.Main.immediate) {
                    viewModel.updateRecallDuration(value)
                }
            }
        }
    }
}
