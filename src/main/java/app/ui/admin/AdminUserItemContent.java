package app.ui.admin;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.elrozo.app.data.model.AdminUserInfo;

/**
 * Restart body that calls the same dialog again with its captured arguments. classId 0 calls
 * addQuotaDialog and any other value calls editLimitDialog. Note that classId is the last
 * constructor argument and the changed flags come just before it.
 */
public final class AdminUserItemContent implements p0.e_2 {
    public final int classId;
    public final int $$changed;
    public final p0.c_2 $onAction;
    public final p0.a_2 $onClick;
    public final AdminUserInfo $user;

    public AdminUserItemContent(AdminUserInfo adminUserInfo, p0.c_2 callback, p0.a_2 function0, int i5, int i6) {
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
                    // Sets bit 0 on the stored flags so the restarted call is not skipped. The
                    // Integer argument is unboxed but its value is ignored.
                    int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    AdminUserInfo adminUserInfo = this.$user;
                    p0.c_2 callback = this.$onAction;
                    p0.a_2 function0 = this.$onClick;
                    AdminScreenKt.addQuotaDialog(adminUserInfo, callback, function0, composer, iUpdateChangedFlags);
                    return c0.m_2.a;
                }
            default:
                {
                    Composer composer2 = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    AdminUserInfo adminUserInfo2 = this.$user;
                    p0.c_2 callback2 = this.$onAction;
                    p0.a_2 function02 = this.$onClick;
                    AdminScreenKt.editLimitDialog(adminUserInfo2, callback2, function02, composer2, iUpdateChangedFlags2);
                    return c0.m_2.a;
                }
        }
    }
}
