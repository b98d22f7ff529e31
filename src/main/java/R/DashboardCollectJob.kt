package R

/**
 * This suspends while settingsFlow emits, and stores each value as repository settings.
 */
suspend fun AppRepository.collectDashboard() {
    api.settingsFlow.collect(DashboardEventHandler(this, 0))
}
