package settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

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
                // toInt truncates, so a slider value of 2.7f saves 2.
                val value = (v as Float).toInt()
                // Runs in viewModelScope, so invoke returns before the value is saved.
                viewModel.viewModelScope.launch {
                    viewModel.updateEditLimitSwitch(value)
                }
            }
            1 -> {
                val value = v as Boolean
                viewModel.viewModelScope.launch {
                    viewModel.updateShowSenderPhone(value)
                }
            }
            2 -> {
                val value = v as Boolean
                viewModel.viewModelScope.launch {
                    viewModel.updateShowSearchBar(value)
                }
            }
            3 -> {
                val value = (v as Float).toInt()
                viewModel.viewModelScope.launch {
                    viewModel.repository.api.setDisplayDuration(value)
                }
            }
            else -> {
                val value = (v as Float).toInt()
                viewModel.viewModelScope.launch {
                    viewModel.updateClearList(value)
                }
            }
        }
    }
}
