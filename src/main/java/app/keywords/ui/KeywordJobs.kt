package app.keywords.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Adds one keyword for the signed-in user, as the caller already trimmed it.
 */
class AddKeywordSuspendLambda(
    private val viewModel: KeywordsViewModel,
    private val keyword: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.settingsRepository.addKeyword(keyword)
    }
}

/**
 * Removes one keyword of the signed-in user.
 */
class RemoveKeywordJob(
    private val viewModel: KeywordsViewModel,
    private val keyword: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.removeKeyword(keyword)
    }
}
