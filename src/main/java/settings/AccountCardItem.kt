/*
 * Builds one settings-list item that shows the signed-in account: its phone number, a tinted plan
 * badge, today's remaining quota, a connect button with a live status line, and a logout button
 * behind a confirmation dialog. All account data arrives as parameters, and the card's only state
 * of its own is the logout dialog flag. Taps leave the card through the two view models:
 * connecting goes to SettingsViewModel with the caller's dialogVisible flag handed over, and
 * confirmed logout goes through ClickActionLambda with LoginViewModel and its repository.
 */
package settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.ClickActionLambda
import app.ui.auth.LoginViewModel
import app.ui.theme.AppColors

import com.elrozo.app.data.model.QuotaInfo
import com.elrozo.app.data.model.SubscriptionInfo
import com.elrozo.app.data.model.UserInfo

@Composable
fun LazyItemScope.AccountCardItem(
    viewModel: SettingsViewModel,
    loginViewModel: LoginViewModel,
    user: UserInfo,
    subscription: SubscriptionInfo?,
    quota: QuotaInfo?,
    dialogVisible: MutableState<Boolean>,
    isConnecting: State<Boolean>
) {
    val shape   = RoundedCornerShape(10.dp)
    Card(
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = AppColors.Card)
    ) {
        Column(Modifier.padding(14.dp)) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "📱 ${user.phone}",
                        fontSize   = 16.sp,
                        fontWeight = FontWeight.Bold,
                        color  = AppColors.Text
                    )
                    Spacer(Modifier.height(4.dp))
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A null subscription or an unrecognised plan string falls through to the
                        // PlanDefault colour. Basic uses a lighter 0.15 alpha than the other plans.
                        val planBg = when (subscription?.plan) {
                            "unlimited" -> AppColors.PlanUnlimited.copy(alpha = 0.2f)
                            "pro"       -> AppColors.PlanPro.copy(alpha = 0.2f)
                            "basic"     -> AppColors.PlanBasic.copy(alpha = 0.15f)
                            else        -> AppColors.PlanDefault.copy(alpha = 0.2f)
                        }
                        Surface(
                            shape = RoundedCornerShape(4.dp),
                            color = planBg
                        ) {
                            // PlanLabel gets the nullable subscription itself, so the label
                            // decides what text a missing subscription shows.
                            PlanLabel(subscription)
                        }
                        Spacer(Modifier.width(8.dp))
                        // Only an explicit isUnlimited of true picks the unlimited text, so a null
                        // quota shows the counter. Missing fields fall back to 0 remaining of a
                        // limit of 5, giving "Còn 0/5 lượt hôm nay". A quota with remaining 3 and
                        // limit 10 gives "Còn 3/10 lượt hôm nay".
                        val quotaText = if (quota?.isUnlimited == true) "Không giới hạn" else "Còn ${quota?.remaining ?: 0}/${quota?.limit ?: 5} lượt hôm nay"
                        Text(
                            text = quotaText,
                            color = AppColors.PlanDefault,
                            fontSize = 11.sp
                        )
                    }
                }
            }
            Spacer(Modifier.height(12.dp))
            val btnShape = RoundedCornerShape(10.dp)
            // The card never reads dialogVisible. It passes the caller's MutableState to the view
            // model, which may flip it to show a dialog the caller owns.
            Button(
                onClick = { viewModel.onZaloConnectClick(dialogVisible) },
                modifier = Modifier.fillMaxWidth().height(44.dp),
                shape    = btnShape,
                colors   = ButtonDefaults.buttonColors(containerColor = AppColors.Primary)
            ) {
                // The label receives the State object rather than its value, so the label reads it
                // and recomposes by itself when the connection status changes.
                ZaloLinkButtonLabel(isConnecting)
            }
            // Reading isConnecting.value here subscribes this card to the flag, so the status line
            // appears or vanishes whenever the flag changes.
            if (isConnecting.value) {
                Text(
                    text     = "🟢 Zalo đang kết nối",
                    modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                    color    = AppColors.TextSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign  = TextAlign.Center
                )
            }
            Spacer(Modifier.height(8.dp))
            val outlineShape = RoundedCornerShape(10.dp)
            // Logout asks first; the confirm button logs out through LoginViewModel, not
            // SettingsViewModel.
            val logoutDialog = remember { mutableStateOf(false) }
            OutlinedButton(
                onClick  = { logoutDialog.value = true },
                modifier = Modifier.fillMaxWidth(),
                shape    = outlineShape,
                colors   = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.Accent)
            ) {
                LogoutLabel()
            }
            if (logoutDialog.value) {
                // Tapping outside the dialog, pressing back, or using the dismiss button all reset
                // the flag to false, so the logout button can open the dialog again. The title
                // repeats the phone number, so the user can see which account will be signed out.
                AlertDialog(
                    onDismissRequest = { logoutDialog.value = false },
                    confirmButton = { TextButton(onClick = ClickActionLambda(0, loginViewModel.repository, loginViewModel, logoutDialog)) { LogoutLabel() } },
                    dismissButton = { TextButton(onClick = { logoutDialog.value = false }) { ComposableSingletons.cancelButtonLambda(currentComposer, 0) } },
                    title = { Text("Đăng xuất khỏi tài khoản ${user.phone}?", color = AppColors.textPrimary, fontSize = 15.sp) },
                    containerColor = AppColors.surface
                )
            }
        }
    }
}
