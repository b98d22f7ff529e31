/*
 * Submit handler that reads the sign-up flag and the current field texts when it runs. It then
 * calls register on the view model with phone, password and confirmation, or login with phone and
 * password.
 */
package app.ui.auth;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

/**
 * Submit action: registers when in sign-up mode, otherwise logs in,
 * using the current field values.
 */
public final class LoginSubmitAction implements kotlin.jvm.functions.Function0 {
    public final LoginViewModel callbacks;
    public final State isSignUp;
    public final MutableState phone;
    public final MutableState password;
    public final MutableState confirmPassword;

    public LoginSubmitAction(LoginViewModel callbacks, State isSignUp, MutableState phone, MutableState password, MutableState confirmPassword) {
        this.callbacks = callbacks;
        this.isSignUp = isSignUp;
        this.phone = phone;
        this.password = password;
        this.confirmPassword = confirmPassword;
    }

    @Override
    public Object invoke() {
        // Values are read when invoke runs, not at construction, so edits made after this action
        // was created are included; the confirmation field is read only on the sign-up path.
        boolean isSignUp = LoginScreenKt.readFlag(this.isSignUp);
        LoginViewModel viewModel = this.callbacks;
        State phone = this.phone;
        State password = this.password;
        if (isSignUp) {
            viewModel.register((String) phone.getValue(), (String) password.getValue(), (String) confirmPassword.getValue());
        } else {
            viewModel.login((String) phone.getValue(), (String) password.getValue());
        }
        return kotlin.Unit.INSTANCE;
    }
}
