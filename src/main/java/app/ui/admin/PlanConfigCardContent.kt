/*
 * Renders the body of a card for editing a plan: a title, a price field, a limit field, and Cancel
 * and Save buttons. Both text fields read and write the caller's MutableState objects directly, so
 * the caller sees each edit without any extra callback. Save passes onSave, planId and both states
 * to LimitSaveAction, which builds the click handler; Cancel only calls onCancel. planConfigCardOf
 * adapts callers that hold the colour as a Long, turning those bits into a Color before
 * delegating.
 */
package app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/**
 * Nội dung thẻ trong hộp thoại chỉnh sửa cấu hình gói.
 */
@Composable
fun ColumnScope.PlanConfigCardContent(
    planName: String, textColor: Color, limitState: MutableState<String>,
    priceState: MutableState<String>, onCancel: () -> Unit,
    onSave: (String, Int, String, String) -> Unit, planId: String
) {
    // Fixed 20 dp inner padding; children stack from the top in the order they are declared, so
    // the price field comes before the limit field.
    Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.Top) {
        // textColor tints the title, the focused field borders and the Save button, so one colour
        // marks the plan across the whole card.
        Text("⚙️ Chỉnh sửa gói $planName", color = textColor, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(16.dp))
        // The Number keyboard only hints at the input method; no filtering happens here, so any
        // typed text reaches priceState unchanged as a String.
        OutlinedTextField(value = priceState.value, onValueChange = { priceState.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Giá tiền (VNĐ)") }, placeholder = { Text("VD: 100.000") }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), singleLine = true, colors = OutlinedTextFieldDefaults.colors(focusedTextColor = AppColors.primaryText, unfocusedTextColor = AppColors.primaryText, focusedBorderColor = textColor, unfocusedBorderColor = AppColors.outline.copy(alpha=0.3f)))
        Spacer(Modifier.height(10.dp))
        // No keyboard type is set, so words can be typed as easily as digits; the placeholder
        // suggests either a count or UNLIMITED.
        OutlinedTextField(value = limitState.value, onValueChange = { limitState.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Giới hạn tài khoản (Limit)") }, placeholder = { Text("VD: 5 (hoặc UNLIMITED)") }, singleLine = true, colors = OutlinedTextFieldDefaults.colors(focusedTextColor = AppColors.primaryText, unfocusedTextColor = AppColors.primaryText, focusedBorderColor = textColor, unfocusedBorderColor = AppColors.outline.copy(alpha=0.3f)))
        Spacer(Modifier.height(16.dp))
        // Arrangement.End pushes both buttons to the right edge, with the 8 dp spacer between
        // them.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onCancel) { Text("Hủy", color = AppColors.mutedText) }
            Spacer(Modifier.width(8.dp))
            // A new LimitSaveAction is built on each recomposition; it gets the state objects
            // rather than their current strings, so it can read whatever values they hold when the
            // button is clicked.
            Button(onClick = LimitSaveAction(onSave, planId, limitState, priceState), shape = RoundedCornerShape(8.dp), colors = ButtonDefaults.buttonColors(containerColor = textColor)) { Text("Lưu") }
        }
    }
}

/** PlanConfigCardContent for EditPlanDialogContent (Java), which holds the colour as raw bits. */
@Composable
fun ColumnScope.planConfigCardOf(
    planName: String, textColor: Long, limitState: MutableState<String>, priceState: MutableState<String>,
    onCancel: () -> Unit, onSave: (String, Int, String, String) -> Unit, planId: String
) = PlanConfigCardContent(planName, Color(textColor.toULong()), limitState, priceState, onCancel, onSave, planId)
