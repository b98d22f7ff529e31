/*
 * Shows the Settings tab by passing both view models unchanged to settingsScreen, adding nothing
 * of its own.
 */
package app.settings

import androidx.compose.runtime.Composable
import app.ui.auth.LoginViewModel
import settings.SettingsViewModel
import settings.settingsScreen

// The Settings tab.
@Composable
fun SettingsScreen(vm: SettingsViewModel, loginVm: LoginViewModel) {
    settingsScreen(vm, loginVm)
}
