package settings

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.ui.auth.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.ui.theme.AppColors

/**
 * Shows a payment QR in a modal dialog with a sixty-second countdown. The caller owns visibility:
 * it composes this only while its own flag is set and clears that flag in onDismiss, which runs
 * from the close button, from a back press or outside tap, and whenever visible is false.
 */
@Composable
fun showQrDialog(qrCode: String?, visible: Boolean, onDismiss: () -> Unit) {
    // Keyed on visible, so it runs on first composition and again on each change; if visible is
    // false at that moment, onDismiss fires at once, so passing false closes the dialog right
    // after it is composed.
    LaunchedEffect(visible) { if (!visible) onDismiss() }

    // Seconds left before the QR code expires, restarted for every new code
    val countdown = remember { mutableIntStateOf(60) }
    // Keyed on qrCode, so a new string cancels the running loop and starts again from 60; a code
    // replaced after 20 seconds shows 60 again rather than 40. When qrCode turns null the loop is
    // cancelled and the number stays where it was. The loop stops at 0 and never goes negative.
    LaunchedEffect(qrCode) {
        if (qrCode != null) {
            countdown.intValue = 60
            while (countdown.intValue > 0) { delay(1000); countdown.intValue -= 1 }
        }
    }

    // QR image arrives as Base64; stays null when missing or undecodable
    val bmp = remember(qrCode) {
        // Base64.decode throws on malformed input and BitmapFactory.decodeByteArray returns null
        // for bytes that are not an image; the catch turns the first into null too, so both end on
        // the spinner branch below.
        try {
            qrCode?.let {
                val bytes = Base64.decode(it, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            }
        } catch (e: Exception) { null }
    }

    Dialog(onDismissRequest = onDismiss) {
        Card(
            shape  = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = AppColors.surface),
            modifier = Modifier.padding(horizontal = 24.dp)
        ) {
            Column(Modifier.padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    "💳 Quét QR để nạp tiền",
                    color      = AppColors.accent,
                    fontWeight = FontWeight.Bold,
                    fontSize   = 15.sp
                )
                Spacer(Modifier.height(14.dp))
                // A null code and an undecodable code look the same here; the 200 dp box keeps the
                // dialog the same size as when the image is shown.
                if (bmp != null) {
                    Card(
                        shape = RoundedCornerShape(14.dp),
                        colors = CardDefaults.cardColors(containerColor = Color.White),
                        elevation = CardDefaults.cardElevation(6.dp)
                    ) {
                        Image(
                            bitmap       = bmp.asImageBitmap(),
                            contentDescription = "QR",
                            modifier     = Modifier.size(200.dp).padding(8.dp)
                        )
                    }
                } else {
                    Box(
                        modifier = Modifier.size(200.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(color = AppColors.accent)
                    }
                }
                Spacer(Modifier.height(12.dp))
                Text(
                    "Tự đóng sau ${countdown.intValue}s",
                    color    = AppColors.textSecondary,
                    fontSize = 11.sp
                )
                Spacer(Modifier.height(8.dp))
                TextButton(onClick = onDismiss) {
                    Text("Đóng", color = AppColors.textSecondary, fontSize = 12.sp)
                }
            }
        }
    }
}


/**
 * Small bold heading with wide letter spacing; the 12 dp top padding separates one group of
 * settings from the one above it.
 */
@Composable
fun sectionTitle(title: String) {
    Text(
        title,
        color         = AppColors.textPrimary,
        fontSize      = 11.sp,
        fontWeight    = FontWeight.Bold,
        letterSpacing = 1.5.sp,
        modifier      = Modifier.padding(start = 2.dp, top = 12.dp, bottom = 4.dp)
    )
}


/**
 * Builds the settings page: a title, then a scrolling list with an account card and a
 * plan-and-quota card, followed by the items from SettingsScreenContent when loginViewModel is
 * present. Two dialogs are composed after the list so they overlay it: the payment QR, driven by
 * showChipSelectDialog, and the Zalo QR, driven by zaloDialog. The displayed data comes from
 * StateFlows collected here, so each emission recomposes the screen.
 */
@Composable
fun settingsScreen(settingsViewModel: SettingsViewModel, loginViewModel: LoginViewModel?) {
    val state               = settingsViewModel.state.collectAsState()
    val zaloLinked          = settingsViewModel.zaloLinked.collectAsState()
    val firstSetting        = settingsViewModel.firstSetting.collectAsState()
    // Safe calls make these plain values rather than State; with a null loginViewModel no flow is
    // collected and each is null, which feeds the dash and zero defaults in the cards.
    val userInfoResponse    = loginViewModel?.user?.collectAsState()?.value
    val subscriptionResponse = loginViewModel?.subscription?.collectAsState()?.value
    val quotaResponse       = loginViewModel?.quota?.collectAsState()?.value
    // Holds the Base64 payment QR passed to showQrDialog, while firstSetting supplies its visible
    // flag.
    val firstPaymentResult = settingsViewModel.thirdSetting.collectAsState()
    // Set by the top-up button and cleared only through the payment dialog's onDismiss.
    var showChipSelectDialog by remember { mutableStateOf(false) }
    // The Zalo QR dialog, opened from the account card
    val zaloDialog = remember { mutableStateOf(false) }
    val context = LocalContext.current

    // Fetches once, on first composition. With a null loginViewModel the fetch is skipped, and
    // the cards show "—" and 0 / 0.
    LaunchedEffect(Unit, block = LifecycleLaunchBlock(loginViewModel))

    Column(
        modifier            = Modifier.fillMaxSize().background(AppColors.background),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            "⚙️ Cài đặt",
            color      = AppColors.textPrimary,
            fontSize   = 26.sp,
            fontWeight = FontWeight.ExtraBold,
            modifier   = Modifier.padding(start = 20.dp, top = 12.dp, bottom = 12.dp)
        )
        // The two fixed cards come first; anything added through SettingsScreenContent lands in
        // this same list with the same 8 dp spacing.
        LazyColumn(
            verticalArrangement     = Arrangement.spacedBy(8.dp),
            contentPadding          = PaddingValues(horizontal = 16.dp)
        ) {

            item {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape    = RoundedCornerShape(14.dp),
                    colors   = CardDefaults.cardColors(containerColor = AppColors.surface)
                ) {
                    Column(Modifier.padding(16.dp)) {
                        Text(
                            "👤 Tài khoản",
                            color      = AppColors.textPrimary,
                            fontWeight = FontWeight.Bold,
                            fontSize   = 15.sp
                        )
                        Spacer(Modifier.height(10.dp))
                        HorizontalDivider(color = AppColors.divider, thickness = 0.5.dp)
                        Spacer(Modifier.height(10.dp))
                        // A missing user and a missing field both show a dash; the id is turned
                        // into text first so the same fallback applies.
                        val uName = userInfoResponse?.displayName ?: "—"
                        val uId   = userInfoResponse?.id?.toString() ?: "—"
                        InfoRow("Tên người dùng", uName)
                        InfoRow("ID",             uId)
                    }
                }
            }

            item {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape    = RoundedCornerShape(14.dp),
                    colors   = CardDefaults.cardColors(containerColor = AppColors.surface)
                ) {
                    Column(Modifier.padding(16.dp)) {
                        Text(
                            "💳 Gói & Quota",
                            color      = AppColors.textPrimary,
                            fontWeight = FontWeight.Bold,
                            fontSize   = 15.sp
                        )
                        Spacer(Modifier.height(10.dp))
                        HorizontalDivider(color = AppColors.divider, thickness = 0.5.dp)
                        Spacer(Modifier.height(10.dp))
                        val plan = subscriptionResponse?.plan ?: "—"
                        val role = userInfoResponse?.role ?: "—"
                        // Missing quota falls back to 0 / 0, which the zero checks below treat as
                        // no usage.
                        val used  = quotaResponse?.used   ?: 0
                        val max   = quotaResponse?.limit  ?: 0

                        InfoRow("Vai trò", role)
                        InfoRow("Gói đăng ký", plan)

                        Spacer(Modifier.height(12.dp))
                        Text("Quota hôm nay", color = AppColors.textSecondary, fontSize = 11.sp)
                        Spacer(Modifier.height(6.dp))
                        // Divides as floats so partial use shows; used 30 and limit 120 gives
                        // 0.25. A zero limit would divide by zero, so the bar stays empty instead.
                        LinearProgressIndicator(
                            progress       = { if (max == 0) 0f else used.toFloat() / max.toFloat() },
                            modifier       = Modifier.fillMaxWidth().height(8.dp),
                            color          = AppColors.accent,
                            trackColor     = AppColors.background,
                            strokeCap      = ProgressIndicatorDefaults.LinearStrokeCap
                        )
                        Spacer(Modifier.height(4.dp))
                        Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween) {
                            Text("$used / $max", color = AppColors.accent, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                            // Integer percentage truncates: used 1 and limit 3 gives 100 / 3 = 33.
                            // Nothing here caps it, so usage above the limit prints more than 100.
                            Text("${if (max == 0) 0 else (used * 100 / max)}% dùng", color = AppColors.textSecondary, fontSize = 11.sp)
                        }

                        Spacer(Modifier.height(12.dp))
                        // Opens the payment dialog; whether it stays open depends on firstSetting,
                        // since showQrDialog dismisses itself when visible is false.
                        Button(
                            onClick  = { showChipSelectDialog = true },
                            shape    = RoundedCornerShape(10.dp),
                            colors   = ButtonDefaults.buttonColors(containerColor = AppColors.accent),
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text("💳 Nạp tiền", fontSize = 13.sp, fontWeight = FontWeight.Bold, color = Color.White)
                        }
                    }
                }
            }

            // The account card, the settings and the plans follow, the footer last.
            if (loginViewModel != null) {
                // The call returns a list-scope function that is invoked with this LazyColumn's
                // scope, so its items are appended after the quota card; with no loginViewModel
                // nothing follows the two cards.
                SettingsScreenContent(userInfoResponse, settingsViewModel, loginViewModel, subscriptionResponse, quotaResponse, zaloDialog, zaloLinked, state, context).invoke(this)
            }
        }
    }

    // Composed after the Column, outside the list, so scrolling does not move it.
    if (showChipSelectDialog) {
        showQrDialog(
            qrCode    = firstPaymentResult.value,
            visible   = firstSetting.value,
            onDismiss = { showChipSelectDialog = false }
        )
    }

    if (zaloDialog.value) {
        // The sign-in QR arrives as Base64 through the socket's qr_update event.
        val zaloQr = settingsViewModel.repository.qrImage.collectAsState().value as? String
        // Same decoding as in showQrDialog, recomputed only when the string changes; malformed
        // Base64 is caught and yields null.
        val zaloBitmap = remember(zaloQr) {
            try {
                zaloQr?.let { val bytes = Base64.decode(it, Base64.DEFAULT); BitmapFactory.decodeByteArray(bytes, 0, bytes.size) }
            } catch (e: Exception) { null }
        }
        // Remembered inside the if, so it is dropped when the dialog closes and starts at 60 on
        // the next opening; the effect below updates it for each new zaloQr.
        val secondsLeft = remember { mutableIntStateOf(60) }
        LaunchedEffect(zaloQr, block = CountdownLambda(zaloQr, secondsLeft))
        // Closes the dialog once the account becomes linked (relinking starts from linked).
        val linkedAtOpen = remember { zaloLinked.value }
        // The condition is computed during composition and handed to the effect, which reruns
        // whenever zaloLinked changes. Opened while unlinked, linkedAtOpen is false, so a later
        // true closes the dialog; opened while already linked, linkedAtOpen is true and the
        // condition stays false, so the dialog stays open until dismissed.
        LaunchedEffect(zaloLinked.value, block = ConditionalActionEffect(zaloLinked.value && !linkedAtOpen, { zaloDialog.value = false }, null) as suspend CoroutineScope.() -> Unit)
        Dialog(onDismissRequest = { zaloDialog.value = false }) {
            Card(shape = RoundedCornerShape(20.dp), colors = CardDefaults.cardColors(containerColor = AppColors.surface)) {
                // QrCodeCardContent returns a content function that is called with this Card's
                // column scope; it receives the bitmap, a close action and the shared countdown
                // state.
                QrCodeCardContent(zaloBitmap, { zaloDialog.value = false }, secondsLeft)(this)
            }
        }
    }
}


/**
 * Labelled slider card. The thumb position comes from value converted to Float, so it moves only
 * when the caller stores the number from onValueChange and passes it back; valueText is shown as
 * given. steps counts the stops between the ends, so a 0f..10f range with 9 steps snaps to whole
 * numbers. content is drawn under the slider.
 */
@Composable
fun sliderSetting(
    label: String,
    value: Int,
    valueText: String,
    range: ClosedFloatingPointRange<Float>,
    steps: Int,
    onValueChange: (Float) -> Unit,
    content: @Composable () -> Unit
) {
    Card(
        shape  = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.surface)
    ) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp)) {
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween) {
                Text(label, color = AppColors.textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                Text(valueText, color = AppColors.accent, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            }
            Slider(
                value         = value.toFloat(),
                onValueChange = onValueChange,
                valueRange    = range,
                steps         = steps
            )
            content()
        }
    }
}


/**
 * Switch row whose state is held by the caller: checked is shown as passed, and a tap only reports
 * the new value through onCheckedChange.
 */
@Composable
fun toggleSetting(title: String, subtitle: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Card(
        shape  = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.surface)
    ) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text all the width the switch does not need, so long subtitles
            // wrap and the switch stays at the right edge.
            Column(Modifier.weight(1f)) {
                Text(title, color = AppColors.textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                Text(subtitle, color = AppColors.textSecondary, fontSize = 11.sp)
            }
            Switch(checked = checked, onCheckedChange = onCheckedChange)
        }
    }
}
