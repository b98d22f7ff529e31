/*
 * Shows a header row above either an empty-state message or a lazy list of the groups. The list is
 * read from the view model as state, so each new list the repository publishes redraws the screen.
 * The item rows themselves come from ScreenActionHandler.
 */
package app.storage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.admin.SwitchAction
import app.ui.theme.AppColors

/**
 * The known groups, each with a switch that turns its notifications on or off. Refresh asks the
 * server for the group list again.
 */
@Composable
fun GroupsScreen(vm: GroupsViewModel) {
    // collectAsState with no initial value needs vm.groups to be a StateFlow, whose current value
    // is shown on the first frame.
    val groups by vm.groups.collectAsState()

    Column(Modifier.fillMaxSize().background(AppColors.Background), verticalArrangement = Arrangement.Top) {
        Row(
            modifier          = Modifier.fillMaxWidth().padding(start = 20.dp, top = 12.dp, end = 8.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the title take the spare width, which pushes the refresh button to
            // the row's end.
            Text("👥 Nhóm", modifier = Modifier.weight(1f),
                color = AppColors.Primary, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold)
            // A fresh SwitchAction is built on every click and invoked at once.
            IconButton(onClick = { SwitchAction(vm, 1)() }) {
                Icon(Icons.Default.Refresh, contentDescription = "Làm mới", tint = AppColors.iconTint)
            }
        }

        // With no groups, the message is centred in the space under the header in place of an
        // empty list.
        if (groups.isEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("Chưa có nhóm nào", color = AppColors.TextSecondary, fontSize = 14.sp)
            }
        } else {
            LazyColumn(
                contentPadding      = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) { ScreenActionHandler(groups, vm, 0)(this) }
        }
    }
}
