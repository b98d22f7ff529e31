/*
 * Lays out a one-line keyword field and an add button side by side. The field's text is held in
 * the MutableState the caller passes in, not in the row. The keyboard's Done key and the button
 * both hand that same state and the view model to small handler objects. Whatever those handlers
 * do to the text therefore shows in the field on the next recomposition.
 */
package app.keywords.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.storage.ScreenActionHandler
import app.ui.admin.AdminActionLambda
import app.ui.theme.AppColors

/**
 * The keyword field and its add button. The button and the keyboard's Done both add every
 * comma-separated keyword in the field and clear it.
 */
@Composable
fun KeywordInputRow(viewModel: KeywordsViewModel, text: MutableState<String>) {
    // Row measures the unweighted button first, so the button keeps its own width and the field
    // takes all the width that is left, minus the 8dp gap.
    Row(
        modifier              = Modifier.fillMaxWidth().padding(top = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment     = Alignment.CenterVertically
    ) {
        // The field keeps no copy of its own: it shows text.value and writes every edit straight
        // back. With singleLine set, Enter offers the Done action instead of adding a line.
        OutlinedTextField(
            value           = text.value,
            onValueChange   = { text.value = it },
            modifier        = Modifier.weight(1f),
            placeholder     = { Text("Từ khoá (a, b, c)", fontSize = 13.sp) },
            singleLine      = true,
            shape           = RoundedCornerShape(10.dp),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { ScreenActionHandler(text, viewModel, 1)(this) }),
            colors          = OutlinedTextFieldDefaults.colors(
                focusedTextColor     = AppColors.TextPrimary,
                unfocusedTextColor   = AppColors.TextPrimary,
                focusedBorderColor   = AppColors.Primary,
                unfocusedBorderColor = AppColors.outline,
                unfocusedPlaceholderColor = AppColors.TextMuted,
                focusedPlaceholderColor   = AppColors.TextMuted,
            )
        )
        // The click handler is a separate AdminActionLambda, built from the same view model and
        // text state as the Done handler.
        Button(
            onClick = AdminActionLambda(viewModel, text),
            shape   = RoundedCornerShape(10.dp),
            colors  = ButtonDefaults.buttonColors(containerColor = AppColors.Primary, contentColor = AppColors.buttonContent)
        ) { Text("Thêm") }
    }
}
