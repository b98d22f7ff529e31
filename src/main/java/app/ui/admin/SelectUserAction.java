/*
 * Click action that stores a fixed user in the caller's selection state each time it runs.
 */
package app.ui.admin;

import androidx.compose.runtime.MutableState;

import com.elrozo.app.data.model.AdminUserInfo;

/**
 * Sets a MutableState to the given AdminUserInfo when invoked.
 */
public final class SelectUserAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final int mode;
    public final AdminUserInfo user;
    public final MutableState selectedUser;

    public SelectUserAction(AdminUserInfo user, MutableState selectedUser, int mode) {
        this.mode = mode;
        this.user = user;
        this.selectedUser = selectedUser;
    }

    @Override
    public kotlin.Unit invoke() {
        // Every mode runs the same assignment, so the mode value never changes the result; running
        // it twice just writes the same user again.
        switch (mode) {
            case 0:
                selectedUser.setValue(user);
                return kotlin.Unit.INSTANCE;
            case 1:
                selectedUser.setValue(user);
                return kotlin.Unit.INSTANCE;
            default:
                selectedUser.setValue(user);
                return kotlin.Unit.INSTANCE;
        }
    }
}
