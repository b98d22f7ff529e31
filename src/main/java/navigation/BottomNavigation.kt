/*
 * Draws the bottom bar from AppRoute and highlights the item whose route equals the current
 * destination. A tap on any other item navigates to that item's route. The current back-stack
 * entry is read as Compose state, so the bar recomposes after each navigation.
 */
package navigation

import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.ui.admin.ComposeContentLambda
import app.ui.history.HistoryListBuilder
import app.ui.theme.AppColors

/** The bottom bar: one item per [AppRoute], Admin only when [isAdmin]; the restart lambda is BottomNavLambda. */
@Composable
fun ElrozoBottomNav(navController: NavHostController, isAdmin: Boolean) {
    // This is null before any destination exists, and then no item is selected.
    val entry by navController.currentBackStackEntryAsState()
    NavigationBar(containerColor = AppColors.Surface) {
        // Admin is dropped unless isAdmin is true, and the remaining tabs keep their enum order.
        AppRoute.entries.filter { isAdmin || it != AppRoute.Admin }.forEach { route ->
            val selected = entry?.destination?.route == route.route
            // A tap on the selected item does nothing, so the current screen is never pushed
            // again. HistoryListBuilder fills in the navigate options.
            NavigationBarItem(
                selected = selected,
                onClick = { if (!selected) navController.navigate(route.route) { HistoryListBuilder(1, navController)(this) } },
                icon = { NavIconLambda(selected, route).invoke(currentComposer, 0) },
                label = { ComposeContentLambda(route, 4).invoke(currentComposer, 0) },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = AppColors.Primary,
                    selectedTextColor = AppColors.Primary,
                    unselectedIconColor = AppColors.TextMuted,
                    unselectedTextColor = AppColors.TextMuted,
                    indicatorColor = AppColors.Card,
                ),
            )
        }
    }
}
