/*
 * Draws both the sign-in and the sign-up form from one composable. The mode, loading flag and
 * error come from LoginViewModel, while the typed text is kept in remembered local state. The mode
 * decides whether a third confirmation field appears and what the password field's keyboard key
 * does. Submitting goes three ways: the main button, Done on the password field in login mode, and
 * Done on the confirmation field in register mode. Each hands the state holders themselves, not
 * their current text, to its action object.
 */
package app.ui.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.admin.AdminActionLambda
import app.ui.admin.ComposeContentLambda
import app.ui.theme.AppColors

/** Read by LoginSubmitAction when it runs, so the current mode decides login or register. */
fun readFlag(state: State<Boolean>): Boolean = state.value

/**
 * Phone and password, plus the confirmation in register mode; the button and the keyboard's
 * done key submit through LoginViewModel, whose error shows under the fields.
 */
@Composable
fun LoginScreen(vm: LoginViewModel) {
    // Reading these states' values in this function subscribes it, so a change in the view model
    // recomposes the form.
    val isLoading = vm.isLoading.collectAsState()
    val error = vm.error.collectAsState()
    val isRegisterMode = vm.isRegisterMode.collectAsState()
    // The typed text is kept in remember, so it survives recompositions but not the screen leaving
    // the composition.
    val phone = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    // Remembered even in login mode, so text typed into the confirmation field stays there when
    // the mode flips back and forth.
    val confirmPassword = remember { mutableStateOf("") }
    // One flag serves both password fields. The first field's trailing icon gets it, and both
    // fields read it for their visual transformation, so they show or hide together.
    val passwordVisible = remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    // Built once per composition and shared by every field, so all three fields look the same.
    val colors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = AppColors.TextPrimary,
        unfocusedTextColor = AppColors.TextPrimary,
        focusedBorderColor = AppColors.Primary,
        unfocusedBorderColor = AppColors.outline,
        focusedLabelColor = AppColors.Primary,
        unfocusedLabelColor = AppColors.TextSecondary,
    )
    // Read once here; the confirmation field and the password key's action below both follow this
    // value.
    val register = isRegisterMode.value

    Column(
        modifier = Modifier.fillMaxSize().background(AppColors.Background).padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Thông báo nhóm", color = AppColors.TextPrimary, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(24.dp))
        OutlinedTextField(
            value = phone.value,
            onValueChange = { phone.value = it },
            label = { LoginComposables.lambda1.invoke(currentComposer, 0) },
            placeholder = { LoginComposables.lambda2.invoke(currentComposer, 0) },
            leadingIcon = { LoginComposables.lambda3.invoke(currentComposer, 0) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = MoveFocusDownAction(focusManager, 0)),
            colors = colors,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(12.dp))
        // In register mode, Next moves focus down to the confirmation field. In login mode, Done
        // submits at once, since no field comes after it.
        OutlinedTextField(
            value = password.value,
            onValueChange = { password.value = it },
            label = { LoginComposables.lambda4.invoke(currentComposer, 0) },
            leadingIcon = { LoginComposables.lambda5.invoke(currentComposer, 0) },
            trailingIcon = { ComposeContentLambda(passwordVisible, 1).invoke(currentComposer, 0) },
            visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = if (register) ImeAction.Next else ImeAction.Done),
            keyboardActions = if (register) KeyboardActions(onNext = MoveFocusDownAction(focusManager, 1))
                else KeyboardActions(onDone = SubmitAction(focusManager, vm, isRegisterMode, phone, password)),
            colors = colors,
            modifier = Modifier.fillMaxWidth(),
        )
        if (register) {
            Spacer(Modifier.height(12.dp))
            // Its SubmitAction gets the confirmation state in place of isRegisterMode, unlike the
            // password field's.
            OutlinedTextField(
                value = confirmPassword.value,
                onValueChange = { confirmPassword.value = it },
                label = { LoginComposables.lambda6.invoke(currentComposer, 0) },
                leadingIcon = { LoginComposables.lambda7.invoke(currentComposer, 0) },
                visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = SubmitAction(focusManager, vm, phone, password, confirmPassword)),
                colors = colors,
                modifier = Modifier.fillMaxWidth(),
            )
        }
        // The spacer sits inside let, so with no error there is no gap either.
        error.value?.let {
            Spacer(Modifier.height(12.dp))
            Text(it, color = AppColors.Danger, fontSize = 14.sp)
        }
        Spacer(Modifier.height(20.dp))
        // Disabled while isLoading is true, so taps during a request do nothing. The action is
        // built on each tap from the state holders, so it reads their values when it runs.
        Button(
            onClick = { LoginSubmitAction(vm, isRegisterMode, phone, password, confirmPassword).invoke() },
            enabled = !isLoading.value,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.Primary, contentColor = AppColors.buttonContent),
            modifier = Modifier.fillMaxWidth().height(52.dp),
        ) { AuthButtonContent(isLoading, isRegisterMode).invoke(this) }
        // The label follows isRegisterMode; the click handler is an AdminActionLambda given the
        // view model and the confirmation state.
        TextButton(onClick = AdminActionLambda(vm, confirmPassword, 1)) {
            ToggleModeTextContent(isRegisterMode).invoke(this)
        }
    }
}
