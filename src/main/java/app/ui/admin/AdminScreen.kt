/*
 * Shows an admin screen that lists user accounts and plan settings from a view model, and opens
 * dialogs to change a user's plan, daily limit or quota, or to edit a plan. AdminScreen collects
 * the view model's users, loading, message and plans flows. It keeps four nullable remembered
 * states, each holding the target of one dialog, and passes them to the list content. A non-null
 * value shows the matching dialog. Each confirm callback forwards the entered values to the view
 * model and then clears its state, while dismissing only clears it. The three dialogs built around
 * a text field use FieldDialog, so their windows size to their content.
 */
package app.ui.admin

import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import com.elrozo.app.data.model.AdminUserInfo
import app.ui.theme.AppColors

@Composable
fun AdminScreen(viewModel: AdminViewModel) {
    // The State objects are kept next to their delegated values because the list content and the
    // status card take the State itself rather than a snapshot of the value.
    val usersState = viewModel.users.collectAsState()
    val users by usersState
    val loading by viewModel.loading.collectAsState()
    val messageState = viewModel.message.collectAsState()
    val message by messageState
    val plansState = viewModel.plans.collectAsState()
    val plans by plansState
    // Each of these four states holds the target of one dialog, and null keeps that dialog hidden;
    // they are remembered so a choice survives recomposition until a callback clears it.
    val editLimitUserState = remember { mutableStateOf<AdminUserInfo?>(null) }
    var editLimitUser by editLimitUserState
    val addQuotaUserState = remember { mutableStateOf<AdminUserInfo?>(null) }
    var addQuotaUser by addQuotaUserState
    val selectedUserState = remember { mutableStateOf<AdminUserInfo?>(null) }
    var selectedUser by selectedUserState
    val editPlanConfigState = remember { mutableStateOf<Map<String, Any>?>(null) }
    var editPlanConfig by editPlanConfigState

    Column(modifier = Modifier.fillMaxSize().background(AppColors.Background), verticalArrangement = Arrangement.Top) {
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Column {
                Text(text = "🛡️ Quản trị", color = AppColors.Primary, fontSize = 26.sp, fontWeight = FontWeight.ExtraBold)
                Text(text = "${users.size} tài khoản", color = AppColors.TextSecondary, fontSize = 12.sp)
            }
            IconButton(onClick = { SwitchAction(viewModel, 0).invoke() }) { Icon(imageVector = Icons.Default.Refresh, contentDescription = null) }
        }

        // The status card stays shown while the message is non-null and gets the message State and
        // the view model, not the current text.
        AnimatedVisibility(visible = message != null) {
            StatusCardAnimation(messageState, viewModel)
        }

        // The spinner replaces the list only while no users have arrived yet. A reload with users
        // present keeps the list on screen. A finished load with no users falls through to the
        // empty text.
        if (loading && users.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppColors.Primary)
            }
        } else if (users.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(text = "Không có user nào", color = AppColors.TextSecondary, fontSize = 14.sp)
            }
        } else {
            // Plan list, then one card per user; a card's buttons open the plan, limit and quota dialogs.
            LazyColumn(contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp),
                content = AdminPlanListContent(plansState, editPlanConfigState, usersState, selectedUserState, editLimitUserState, addQuotaUserState))
        }
    }

    // Confirming activates the chosen plan for this user's id with the chosen number of days, then
    // clears selectedUser so the dialog leaves composition on the next pass.
    selectedUser?.let { u ->
        PlanDialog(u, plans, { plan, days ->
            viewModel.activatePackage(u.id, plan, days)
            selectedUser = null
        }, {
            selectedUser = null
        })
    }

    // The limit dialog sends the new limit for this user's id and then closes itself by clearing
    // editLimitUser.
    editLimitUser?.let { u ->
        EditLimitDialog(u, { limit ->
            viewModel.changeLimit(u.id, limit)
            editLimitUser = null
        }, {
            editLimitUser = null
        })
    }
    // The quota dialog sends the amount to add for this user's id and then closes itself by
    // clearing addQuotaUser.
    addQuotaUser?.let { u ->
        AddQuotaDialog(u, { amount ->
            viewModel.addQuota(u.id, amount)
            addQuotaUser = null
        }, {
            addQuotaUser = null
        })
    }
    // The plan config dialog receives the whole plan map and hands back the plan id with the
    // edited limit, price and description before it closes.
    editPlanConfig?.let { cfg ->
        EditPlanConfigDialog(cfg, { plan, dailyLimit, price, description ->
            viewModel.updatePlanConfig(plan, dailyLimit, price, description)
            editPlanConfig = null
        }, {
            editPlanConfig = null
        })
    }
}

/**
 * UserCardContent returns a lambda that is applied to the card's ColumnScope receiver, so the
 * user's rows are laid out inside the rounded surface card.
 */
@Composable
fun UserCard(info: AdminUserInfo, onChangePlan: Function0<Unit>, onEditLimit: Function0<Unit>, onAddQuota: Function0<Unit>) {
    Card(shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = AppColors.Surface)) {
        UserCardContent(info, onChangePlan, onEditLimit, onAddQuota)(this)
    }
}

@Composable
fun PlanDialog(info: AdminUserInfo, plans: List<Map<String, Any>>, onPlanChosen: (String, Int) -> Unit, onDismiss: Function0<Unit>) {
    // Fall back to the built-in plans when the server sent none
    val displayPlans = if (plans.isNotEmpty()) {
        plans.map {
            // A missing or mistyped plan key becomes an empty id, a missing display name falls
            // back to the id, and a missing limit becomes 0. A limit of -1 selects the same no-cap
            // text as the built-in unlimited plan. For example, {plan: pro, dailyLimit: 200} gives
            // the triple (pro, pro, "200 lượt/ngày").
            val p = (it["plan"] as? String) ?: ""
            val name = (it["displayName"] as? String) ?: p
            val limit = (it["dailyLimit"] as? Number)?.toInt() ?: 0
            val limitText = if (limit == -1) "Không giới hạn" else "$limit lượt/ngày"
            Triple(p, name, limitText)
        }
    } else {
        listOf(
            Triple("free", "Miễn phí", "5 lượt/ngày"),
            Triple("basic", "Basic", "50 lượt/ngày"),
            Triple("pro", "Pro", "200 lượt/ngày"),
            Triple("unlimited", "Unlimited", "Không giới hạn")
        )
    }
    // The day count starts at 30 and is remembered for as long as the dialog stays in composition,
    // so edits to it survive recomposition while a plan is picked.
    val days = remember { mutableIntStateOf(30) }

    Dialog(onDismissRequest = onDismiss) {
        PlanDialogContent(info, displayPlans, onDismiss, days, onPlanChosen).invoke(currentComposer, 0)
    }
}

@Composable
fun EditLimitDialog(info: AdminUserInfo, onConfirm: (Int) -> Unit, onDismiss: Function0<Unit>) {
    // The editor starts from the user's current limit, while adding quota starts at 10. Both share
    // one dialog body, and its mode (0 add, 1 edit) tells them apart.
    val value = remember { mutableStateOf(info.dailyLimit.toString()) }
    FieldDialog(onDismiss) {
        QuotaDialogContent(info, value, onDismiss, onConfirm, 1).invoke(currentComposer, 0)
    }
}

@Composable
fun AddQuotaDialog(info: AdminUserInfo, onConfirm: (Int) -> Unit, onDismiss: Function0<Unit>) {
    // The amount starts at 10 and is held as text for the field, not as a number.
    val value = remember { mutableStateOf("10") }
    FieldDialog(onDismiss) {
        QuotaDialogContent(info, value, onDismiss, onConfirm, 0).invoke(currentComposer, 0)
    }
}

@Composable
fun EditPlanConfigDialog(planConfig: Map<String, Any>, onSave: (String, Int, String, String) -> Unit, onDismiss: Function0<Unit>) {
    // Missing keys fall back: the display name to the plan id, the limit to 0 and the price to an
    // empty string. Only the limit and price are remembered, as editable strings. The name is read
    // from the map again on each composition.
    val planName = planConfig["plan"] as? String ?: ""
    val displayName = planConfig["displayName"] as? String ?: planName
    val dailyLimit = remember { mutableStateOf(((planConfig["dailyLimit"] as? Number)?.toInt() ?: 0).toString()) }
    val price = remember { mutableStateOf(planConfig["price"] as? String ?: "") }
    // Any other plan id, including free or an empty id, takes the secondary text colour.
    val planColor = when (planName) {
        "basic" -> AppColors.Primary
        "pro" -> AppColors.PlanPro
        "unlimited" -> AppColors.PlanUnlimited
        else -> AppColors.TextSecondary
    }
    FieldDialog(onDismiss) {
        // The colour is passed as its packed value converted to Long, together with the two
        // editable states and the plan id.
        EditPlanDialogContent(displayName, planColor.value.toLong(), dailyLimit, price, onDismiss, onSave, planName).invoke(currentComposer, 0)
    }
}

/**
 * The dialog for bodies with a text field. A platform-width dialog window is measured at the
 * preferred dialog width and again at the window's width on each pass; a text field lays out anew
 * at each width, so the passes never end on a screen wider than that. This window takes its
 * content's size instead, kept off the screen's edges.
 */
@Composable
private fun FieldDialog(onDismiss: () -> Unit, content: @Composable () -> Unit) =
    Dialog(onDismiss, DialogProperties(usePlatformDefaultWidth = false)) { Box(Modifier.padding(horizontal = 24.dp)) { content() } }
