/*
 * Passes the cache key and force flag straight to the repository's setGroupFlag.
 */
package app.storage

class SetGroupEnabledJob(
    private val outer: GroupsViewModel,
    private val cacheKey: String,
    private val force: Boolean
) {
    suspend fun run() {
        outer.repository.setGroupFlag(cacheKey, force)
    }
}
