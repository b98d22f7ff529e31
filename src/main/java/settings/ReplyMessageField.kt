/*
 * Shows a titled, single-line outlined text field whose text always comes from the caller's
 * replyState, and sends each edit to a ScreenActionHandler built from the view model, that state
 * and kind 2. The field is controlled: it displays only replyState.value, so typing changes the
 * shown text only if that handler writes the new text back into replyState. The caller creates the
 * state, so this composable holds no state of its own.
 */
package settings

import app.storage.ScreenActionHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@Composable
internal fun ReplyMessageField(replyState: MutableState<String>, viewModel: SettingsViewModel) {
    Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.Top) {
        Text("✏️ Nội dung reply khi bấm NHẬN", color = AppColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        Text("Tin nhắn gửi kèm quote khi bấm nút NHẬN", color = AppColors.textSecondary, fontSize = 11.sp, modifier = Modifier.padding(top = 2.dp))
        Spacer(Modifier.height(10.dp))
        // A new ScreenActionHandler is built on every keystroke, not remembered, and the edited
        // text reaches it as the argument of its invocation; placeholder content comes from
        // SettingsLambdas rather than being built here.
        OutlinedTextField(
            value = replyState.value,
            onValueChange = { ScreenActionHandler(captured = viewModel, captured1 = replyState, kind = 2)(it) },
            modifier = Modifier.fillMaxWidth(),
            placeholder = SettingsLambdas.replyPlaceholder,
            shape = RoundedCornerShape(10.dp),
            colors = OutlinedTextFieldDefaults.colors(focusedTextColor = AppColors.textPrimary, unfocusedTextColor = AppColors.textPrimary, cursorColor = AppColors.accent, focusedBorderColor = AppColors.accent, unfocusedBorderColor = Color(0x26FFFFFF)),
            singleLine = true
        )
    }
}
