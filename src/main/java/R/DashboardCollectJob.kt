/*
 * Stores each settingsFlow emission on the repository through a kind-0 DashboardEventHandler.
 */
package R

suspend fun AppRepository.collectSettings() {
    settingsRepository.settingsFlow.collect(DashboardEventHandler(this, 0))
}
