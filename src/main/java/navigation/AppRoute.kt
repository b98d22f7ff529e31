/*
 * Defines the bottom bar's tabs as enum constants. Each tab carries a route string, a label, and
 * two icons: the outlined icon for the unselected state and the filled icon for the selected
 * state. The bar walks these entries in declaration order, so their order here is the order on
 * screen.
 */
package navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AdminPanelSettings
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Label
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.outlined.AdminPanelSettings
import androidx.compose.material.icons.outlined.Dashboard
import androidx.compose.material.icons.outlined.Group
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.Label
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.ui.graphics.vector.ImageVector

/** The bottom bar's destinations, in bar order; Admin shows only for admin accounts. */
enum class AppRoute(
    @JvmField val route: String,
    @JvmField val label: String,
    @JvmField val icon: ImageVector,
    @JvmField val selectedIcon: ImageVector,
) {
    /**
     * Each route string must equal a navigation destination's route, because ElrozoBottomNav marks
     * an item selected only when the two strings are equal.
     */
    Dashboard("dashboard", "Dashboard", Icons.Outlined.Dashboard, Icons.Filled.Dashboard),
    Groups("groups", "Nhóm", Icons.Outlined.Group, Icons.Filled.Group),
    Keywords("keywords", "Từ khóa", Icons.Outlined.Label, Icons.Filled.Label),
    History("history", "Lịch sử", Icons.Outlined.History, Icons.Filled.History),
    Settings("settings", "Cài đặt", Icons.Outlined.Settings, Icons.Filled.Settings),
    /**
     * Admin is last, so hiding it for a non-admin leaves the other five in their places.
     */
    Admin("admin", "Admin", Icons.Outlined.AdminPanelSettings, Icons.Filled.AdminPanelSettings),
}
