/*
 * Composes the dashboard tab from DashboardViewModel's flows, each collected as Compose state at
 * the top: link state, notifications, settings, quota, QR image, send state and the quota-dialog
 * flag. The notification list is reversed into entries, and entries are reduced to selectedMsgId.
 * Both the list content and the NHẬN button receive selectedMsgId. Local showQr state drives the
 * QR dialog: it is handed to the link prompt's action, cleared on dismiss, and cleared once the
 * link state reaches LOGGED_IN. The quota dialog follows viewModel.loadingState, which
 * CloseQuotaDialogAction sets back to false.
 */
package app.dashboard

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.ui.admin.AdminActionLambda
import app.ui.admin.AdminPlanListContent
import app.ui.admin.ComposeContentLambda
import app.ui.theme.AppColors
import com.elrozo.app.data.model.AppSettings
import com.elrozo.app.data.model.ConnectionState

/**
 * Dashboard tab: link state and quota, the Zalo link button while not linked, the cards (newest
 * first), and NHẬN, which answers the newest card not yet accepted. Dialogs: the QR login and
 * "no quota left".
 */
@Composable
fun DashboardScreen(viewModel: DashboardViewModel) {
    val connection = viewModel.connectionState.collectAsState()
    val notifications = viewModel.notifications.collectAsState()
    // settings is a plain Flow rather than a StateFlow, so it needs a starting value; a default
    // AppSettings() is used until the first emission arrives.
    val settings = viewModel.settings.collectAsState(AppSettings())
    val quota = viewModel.notificationFlow.collectAsState()
    val qrImage = viewModel.qrImage.collectAsState()
    val sendState = viewModel.scanState.collectAsState()
    // loadingState is the quota dialog's visibility flag; while it is true, the AlertDialog at the
    // end is composed.
    val quotaDialog = viewModel.loadingState.collectAsState()
    // This is held with remember, so it lives only as long as this composable stays in
    // composition.
    val showQr = remember { mutableStateOf(false) }
    val view = LocalView.current
    // The derived state is recomputed only when notifications.value changes. asReversed puts the
    // last list element first; for example, [A, B, C] becomes [C, B, A].
    val entries = remember { derivedStateOf { notifications.value.asReversed() } }
    // This takes the first entry not yet accepted, which is the newest. For example, with entries
    // [C, B, A] and C accepted, it gives B's msgId. When every entry is accepted it gives "", and
    // accept("") then finds no card unless some card's msgId is itself empty.
    val selectedMsgId = remember {
        derivedStateOf { entries.value.firstOrNull { !it.isAccepted }?.message?.msgId ?: "" }
    }
    // A successful scan closes the QR dialog.
    LaunchedEffect(connection.value) {
        if (connection.value == ConnectionState.LOGGED_IN) showQr.value = false
    }
    // This when is used as an expression with no else branch, so each ConnectionState value needs
    // its own colour and text here.
    val (badgeColor, badgeText) = when (connection.value) {
        ConnectionState.LOGGED_IN -> AppColors.Accent to "Đã liên kết Zalo"
        ConnectionState.CONNECTED -> AppColors.warningText to "Chưa liên kết Zalo"
        ConnectionState.CONNECTING -> AppColors.Primary to "Đang kết nối..."
        ConnectionState.KICKED -> AppColors.Danger to "Đã đăng nhập nơi khác"
        ConnectionState.DISCONNECTED -> AppColors.Danger to "Mất kết nối"
    }
    // The dot's alpha runs from 1 down to 0.3 over 900 ms and back again, without end.
    val pulse = rememberInfiniteTransition(label = "status").animateFloat(
        initialValue = 1f,
        targetValue = 0.3f,
        animationSpec = infiniteRepeatable(tween(900), RepeatMode.Reverse),
        label = "dot",
    )

    Column(Modifier.fillMaxSize().background(AppColors.Background)) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("Dashboard", color = AppColors.Text, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold)
                // For example, with remaining 3 and limit 5 this shows "3/5". The line turns
                // Danger-coloured once hasQuota is false.
                Text(
                    if (quota.value.isUnlimited) "Lượt nhận: không giới hạn"
                    else "Lượt nhận hôm nay: ${quota.value.remaining}/${quota.value.limit}",
                    color = if (quota.value.hasQuota) AppColors.TextSecondary else AppColors.Danger,
                    fontSize = 12.sp,
                )
            }
            // The badge background is the status colour at 15% alpha; StatusBadgeContent draws it
            // with the pulsing alpha.
            Surface(shape = RoundedCornerShape(20.dp), color = badgeColor.copy(alpha = 0.15f)) {
                StatusBadgeContent(badgeColor, badgeText, pulse)()
            }
        }
        // The link prompt appears only in the CONNECTED state, which the badge labels as not yet
        // linked to Zalo.
        if (connection.value == ConnectionState.CONNECTED) {
            LoginPrompt(AdminActionLambda(viewModel, showQr, 2))
        }
        // The placeholder takes weight(1f) just as the list does, so the NHẬN button stays at the
        // bottom when there are no cards.
        if (entries.value.isEmpty()) {
            Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                Text("Chưa có tin nhắn mới", color = AppColors.TextMuted, fontSize = 14.sp)
            }
        } else {
            LazyColumn(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                content = AdminPlanListContent(entries, this, view, viewModel, settings, selectedMsgId),
            )
        }
        // NHẬN acts on whatever selectedMsgId holds at the moment of the click, so it follows the
        // newest unaccepted card.
        Button(
            onClick = { viewModel.accept(selectedMsgId.value) },
            modifier = Modifier.fillMaxWidth().padding(16.dp).height(56.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (sendState.value == SendState.ACCEPTED) AppColors.Accent else AppColors.Primary,
                contentColor = AppColors.buttonContent,
            ),
        ) {
            // The button's label follows scanState: a loading row while sending, a confirmation
            // once accepted, and NHẬN while scanning.
            when (sendState.value) {
                SendState.SENDING -> LoadingRowContent()
                SendState.ACCEPTED -> Text("✅ ĐÃ NHẬN", fontWeight = FontWeight.ExtraBold, letterSpacing = 1.sp)
                SendState.SCANNING -> Text("NHẬN", fontSize = 18.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 2.sp)
            }
        }
    }

    if (showQr.value) {
        // A non-String value is treated the same as no image, and the bitmap stays null.
        val image = qrImage.value as? String
        val bitmap = remember(image) {
            // Only the text after "base64," is decoded, so a data-URI prefix is dropped; a string
            // without that marker is decoded whole. The work is keyed on image, so it runs again
            // only when a new QR arrives.
            image?.let { Base64.decode(it.substringAfter("base64,"), Base64.DEFAULT) }
                ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        }
        // The countdown state survives image changes while the dialog stays open; the effect below
        // restarts whenever the image changes.
        val countdown = remember { mutableIntStateOf(0) }
        LaunchedEffect(image) { CountdownAction(image, countdown)() }
        Dialog(onDismissRequest = { showQr.value = false }) {
            Card(
                shape = RoundedCornerShape(24.dp),
                colors = CardDefaults.cardColors(containerColor = AppColors.Card),
            ) {
                with(QrLoginContent(bitmap, { showQr.value = false }, countdown)) { invoke() }
            }
        }
    }

    // Both a dismiss request and the outlined button run CloseQuotaDialogAction with kind 1, which
    // sets loadingState back to false.
    if (quotaDialog.value) {
        AlertDialog(
            onDismissRequest = CloseQuotaDialogAction(viewModel, 1),
            confirmButton = { ComposeContentLambda(viewModel, 2).invoke(currentComposer, 0) },
            dismissButton = {
                OutlinedButton(onClick = CloseQuotaDialogAction(viewModel, 1)) {
                    QuotaDialogLabels.outlinedButtonContent(this)
                }
            },
            title = { Text("⚠️ Hết lượt nhận", color = AppColors.Text, fontWeight = FontWeight.Bold) },
            text = { ComposeContentLambda(quota, 3).invoke(currentComposer, 0) },
            containerColor = AppColors.Card,
        )
    }
}

/** Shown while Zalo is not linked: a hint and the "Liên kết Zalo" button. */
@Composable
fun LoginPrompt(onClick: () -> Unit) {
    // LoginPrompt is stateless: the caller's onClick decides what the button does.
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Liên kết tài khoản Zalo để nhận tin nhắn nhóm", color = AppColors.TextSecondary, fontSize = 13.sp)
        Spacer(Modifier.height(10.dp))
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().height(52.dp),
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.Primary, contentColor = AppColors.buttonContent),
        ) {
            with(ButtonLabelContent) { invoke() }
        }
    }
}
