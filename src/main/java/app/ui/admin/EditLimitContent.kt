/*
 * Renders the body of a limit-editing dialog for one admin user. It is a ColumnScope extension, so
 * it must be called inside a Column. The text field and the preset chips both write the same
 * caller-owned string state, so a chip shows as selected whenever the text exactly matches its
 * number. Confirm parses that text and forwards an Int, while dismiss goes straight to the caller.
 */
package app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.theme.AppColors
import com.elrozo.app.data.model.AdminUserInfo

@Composable
fun ColumnScope.EditLimitContent(
    adminUser: AdminUserInfo,
    limitState: MutableState<String>,
    onDismiss: () -> Unit,
    onConfirm: (Int) -> Unit
) {
    // Delegating to limitState reads and writes its value. Because the state is hoisted, the
    // caller keeps the text across recompositions and can seed or reset it.
    var limitText by limitState
    Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.Top) {
        Text("✏️ Sửa giới hạn lượt", color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text("User: ${adminUser.phone}", color = AppColors.textSecondary, fontSize = 12.sp)
        Spacer(Modifier.height(16.dp))
        // KeyboardType.Number only picks the keyboard, so pasted text can still hold non-digits.
        // That is why the confirm step parses with toIntOrNull.
        OutlinedTextField(
            value = limitText,
            onValueChange = { limitText = it },
            modifier = Modifier.fillMaxWidth(),
            label = AdminExtraLambdas.lambda16,
            placeholder = AdminExtraLambdas.lambda17,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = AppColors.textPrimary, unfocusedTextColor = AppColors.textPrimary,
                focusedBorderColor = AppColors.accent, unfocusedBorderColor = AppColors.textSecondary.copy(0.3f)
            )
        )
        Spacer(Modifier.height(6.dp))
        // Selection is plain string equality, so "030" or "30 " selects no chip, while typing "-1"
        // selects the last one. Tapping a chip overwrites whatever was typed.
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
            // -1 is offered as a preset alongside the fixed limits
            listOf(5, 30, 50, 100, 200, -1).forEach { l ->
                FilterChip(
                    selected = limitText == l.toString(),
                    onClick = { limitText = l.toString() },
                    label = { Text("$l") },
                    shape = RoundedCornerShape(8.dp),
                    colors = FilterChipDefaults.filterChipColors(
                        selectedContainerColor = AppColors.accent.copy(0.2f),
                        selectedLabelColor = AppColors.accent
                    )
                )
            }
        }
        Spacer(Modifier.height(16.dp))
        // Arrangement.End pushes the cancel and confirm buttons to the right edge.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
            TextButton(onClick = onDismiss, content = AdminLambdas.lambda18)
            Spacer(Modifier.width(8.dp))
            // toIntOrNull yields null for empty or non-numeric text and for values beyond Int
            // range, such as "3000000000"; the tap then does nothing and shows no feedback. "007"
            // confirms 7, and "-1" confirms -1. The button is never disabled.
            Button(
                onClick = { limitText.toIntOrNull()?.let(onConfirm) },
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.accent),
                content = AdminLambdas.lambda19
            )
        }
    }
}
