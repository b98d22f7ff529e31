/*
 * Packs three screen callbacks into one function object. kind selects the case, and captured and
 * captured1 hold that case's two values, cast back at call time. Kind 0 fills a lazy list with
 * group rows, kind 1 turns comma-separated text into keyword additions, and any other kind stores
 * a text change and launches a settings save. Every case returns Unit.
 */
package app.storage

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.keywords.ui.AddKeywordSuspendLambda
import app.keywords.ui.KeywordsViewModel
import app.ui.admin.KeySelector
import app.ui.admin.ListIndexCheck
import app.ui.common.NavItemKey
import app.ui.lists.GroupItemContent
import kotlinx.coroutines.launch
import settings.SaveStringSettingJob
import settings.SettingsViewModel

/**
 * captured and captured1 must match kind, or invoke may fail with ClassCastException. For kinds
 * other than 0 and 1, captured is the SettingsViewModel and captured1 the text state, the reverse
 * of kind 1's order.
 */
class ScreenActionHandler(
    private val captured: Any,
    private val captured1: Any,
    private val kind: Int,
) : (Any) -> Any {
    /**
     * p1 is a LazyListScope for kind 0, is ignored for kind 1, and is the new String otherwise.
     */
    override fun invoke(p1: Any): Any {
        when (kind) {
            // Lazy column content: one item per list entry.
            0 -> {
                val groups = captured as List<*>
                // Each row gets the whole list and view model plus its index.
                val viewModel = captured1 as GroupsViewModel

                (p1 as LazyListScope).items(
                    count = groups.size,
                    key = NavItemKey(KeySelector(2), groups, 5),
                    contentType = ListIndexCheck(groups, 2),
                ) { index ->
                    GroupItemContent(
                        groups = groups,
                        vm = viewModel,
                    )(this, index)
                }

                return Unit
            }

            // Keyboard action: adds every comma-separated keyword and clears the input.
            1 -> {
                val keywordInput = captured as MutableState<String>
                // Blank input returns early and leaves the state untouched.
                if (keywordInput.value.isBlank()) {
                    return Unit
                }

                val viewModel = captured1 as KeywordsViewModel

                // Example: " a, ,b ," splits into " a", " ", "b ", "", which trim to "a", "", "b",
                // "". Only ["a", "b"] survive the filter.
                val entries =
                    keywordInput.value
                        .split(",")
                        .map {
                            it.trim()
                        }
                        .filter {
                            it.isNotBlank()
                        }

                entries.forEach { entry ->
                    if (entry.isBlank()) {
                        return@forEach
                    }

                    // Each entry gets its own coroutine, launched without waiting. Duplicate
                    // entries are each launched, and no completion order is fixed.
                    viewModel.viewModelScope.launch(
                        block = AddKeywordSuspendLambda(viewModel, entry),
                    )
                }

                // The input is cleared right after the launches, before any addition has finished.
                keywordInput.value = ""

                return Unit
            }

            // Text change: stores the new value and saves it as a setting.
            else -> {
                // The state is updated before the save is launched, so the field shows the text at
                // once. Each change launches its own save.
                val text = p1 as String
                (captured1 as MutableState<String>).value = text
                val vm = captured as SettingsViewModel

                vm.viewModelScope.launch(
                    block = SaveStringSettingJob(
                        viewModel = vm,
                        value = text,
                    ),
                )

                return Unit
            }
        }
    }
}
