/*
 * Shows a dialog body that collects a number of extra uses to grant a user today and hands it to
 * the caller. The caller owns inputState, so the typed text survives recomposition and can be
 * reset from outside. The text field and the quick-value chips both write into that state. Confirm
 * parses the text and calls onConfirm only when parsing succeeds; Cancel just calls onCancel.
 */
package app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.elrozo.app.data.model.AdminUserInfo

@Composable
internal fun AddQuotaDialogContent(
    user: AdminUserInfo,
    inputState: MutableState<String>,
    onCancel: () -> Unit,
    onConfirm: (Int) -> Unit
) {
    Column(modifier = Modifier.padding(20.dp)) {
        Text("➕ Thêm lượt hôm nay", color = AppColors.TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text("User: ${user.phone} (Đã dùng: ${user.todayUsed}/${user.dailyLimit})", color = AppColors.TextSecondary, fontSize = 12.sp)
        Spacer(modifier = Modifier.height(16.dp))
        // Each keystroke is copied into inputState. The number keyboard type only picks the
        // keyboard shown and does not filter text, so non-digit input can still reach the confirm
        // step.
        OutlinedTextField(
            value = inputState.value, onValueChange = { inputState.value = it }, singleLine = true, modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = AppColors.TextPrimary, unfocusedTextColor = AppColors.TextPrimary,
                focusedBorderColor = AppColors.Accent, unfocusedBorderColor = AppColors.TextSecondary.copy(alpha = 0.3f)
            ),
            label = { Text("Số lượt cấp thêm") }
        )
        Spacer(modifier = Modifier.height(6.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // A chip shows as selected only when the text equals its value exactly. For example,
            // "10" selects the 10 chip, but "010" or " 10" selects none. Clicking a chip replaces
            // whatever was typed.
            listOf(5, 10, 20, 50, 100).forEach { quickVal ->
                FilterChip(
                    selected = inputState.value == quickVal.toString(), onClick = { inputState.value = quickVal.toString() },
                    label = { Text("$quickVal") }, shape = RoundedCornerShape(8.dp),
                    colors = FilterChipDefaults.filterChipColors(selectedContainerColor = AppColors.Accent.copy(alpha = 0.2f), selectedLabelColor = AppColors.Accent)
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onCancel) { Text("Huỷ") }
            Spacer(modifier = Modifier.width(8.dp))
            // toIntOrNull yields null for "", "abc" or a value beyond Int range, and then nothing
            // happens and the dialog stays open. A typed "-5" parses and is passed on as -5.
            Button(onClick = { inputState.value.toIntOrNull()?.let { onConfirm(it) } }, shape = RoundedCornerShape(8.dp), colors = ButtonDefaults.buttonColors(containerColor = AppColors.Accent)) { Text("Cấp lượt") }
        }
    }
}
