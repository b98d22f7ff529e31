/*
 * Saves a keyword through the settings repository inside a view-model coroutine.
 */
package app.keywords.ui

fun addKeyword(viewModel: KeywordsViewModel, keyword: String) {
    viewModel.launch { viewModel.repository.settingsRepository.addKeyword(keyword) }
}
