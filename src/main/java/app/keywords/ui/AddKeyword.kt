package app.keywords.ui

/**
 * Passes keyword unchanged, with no trimming or empty check, to settingsRepository.
 */
fun addKeyword(viewModel: ThemeViewModel, keyword: String) {
    viewModel.launch { viewModel.repository.api.addKeyword(keyword) }
}
