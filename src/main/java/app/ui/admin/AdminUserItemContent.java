/*
 * Re-invokes one of two admin dialogs with a captured user, an action callback and a click
 * callback: classId 0 calls AddQuotaDialog and any other value calls EditLimitDialog, both taking
 * the same three arguments plus the composer and flags.
 */
package app.ui.admin;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.elrozo.app.data.model.AdminUserInfo;

public final class AdminUserItemContent implements kotlin.jvm.functions.Function2 {
    public final int classId;
    public final int $$changed;
    public final kotlin.jvm.functions.Function1 $onAction;
    public final kotlin.jvm.functions.Function0 $onClick;
    public final AdminUserInfo $user;

    /**
     * The changed flags come fourth and the selector fifth, so swapping them picks the wrong
     * dialog.
     */
    public AdminUserItemContent(AdminUserInfo adminUserInfo, kotlin.jvm.functions.Function1 callback, kotlin.jvm.functions.Function0 function0, int i5, int i6) {
        this.classId = i6;
        this.$user = adminUserInfo;
        this.$onAction = callback;
        this.$onClick = function0;
        this.$$changed = i5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // The lowest bit is set on the saved flags before updateChangedFlags, e.g. a
                    // saved 0 becomes 1.
                    int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    AdminUserInfo adminUserInfo = this.$user;
                    kotlin.jvm.functions.Function1 callback = this.$onAction;
                    kotlin.jvm.functions.Function0 function0 = this.$onClick;
                    AdminScreenKt.AddQuotaDialog(adminUserInfo, callback, function0, composer, iUpdateChangedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            // Any nonzero classId, negatives included, opens EditLimitDialog.
            default:
                {
                    Composer composer2 = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    AdminUserInfo adminUserInfo2 = this.$user;
                    kotlin.jvm.functions.Function1 callback2 = this.$onAction;
                    kotlin.jvm.functions.Function0 function02 = this.$onClick;
                    AdminScreenKt.EditLimitDialog(adminUserInfo2, callback2, function02, composer2, iUpdateChangedFlags2);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
