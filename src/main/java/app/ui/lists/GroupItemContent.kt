/*
 * Draws one card of the groups list for a given index, taking the group out of a list captured
 * when the object is built. The switch holds no state of its own: it shows notificationEnabled
 * from that list and reports each flip to GroupsViewModel. It therefore shows the new value only
 * once a list with the change arrives and this content is drawn from it.
 */
package app.ui.lists

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.storage.GroupsViewModel
import app.ui.theme.AppColors
import com.elrozo.app.data.model.ZaloGroup

/**
 * One row of the groups list: name, member count and the notification switch of groups[index].
 */
class GroupItemContent(
    private val groups: List<*>,
    private val vm: GroupsViewModel,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Every element must be a ZaloGroup and index must be in range, or this throws.
        val group = groups[index] as ZaloGroup
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape    = RoundedCornerShape(16.dp),
            colors   = CardDefaults.cardColors(containerColor = AppColors.Card),
        ) {
            Row(Modifier.padding(horizontal = 14.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(group.name, color = AppColors.TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold,
                        maxLines = 1, overflow = TextOverflow.Ellipsis)
                    // A count of zero or less hides the member line, leaving only the name.
                    if (group.memberCount > 0) {
                        Text("${group.memberCount} thành viên", color = AppColors.TextSecondary, fontSize = 12.sp)
                    }
                }
                Switch(checked = group.notificationEnabled, onCheckedChange = { vm.setGroupEnabled(group.groupId, it) })
            }
        }
    }
}
