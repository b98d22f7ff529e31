/*
 * Re-invokes one of two admin composables with the arguments it captured: classId 0 calls
 * PlanDialog and classId 1 calls UserCard, each fed the saved changed flags with the lowest bit
 * set.
 */
package app.ui.admin;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.elrozo.app.data.model.AdminUserInfo;
import java.util.List;

public final class AdminScreenContent implements kotlin.jvm.functions.Function2 {
    public final int classId;
    public final int $$changed;
    /**
     * Holds a List for PlanDialog or a Function0 for UserCard, so it is typed Object and cast back
     * in each case.
     */
    public final Object $items;
    public final kotlin.jvm.functions.Function0 $onClick;
    /**
     * Holds a Function2 for PlanDialog or a Function0 for UserCard; each case casts it to the type
     * it needs.
     */
    public final kotlin.Function $onObtainPermission;
    public final AdminUserInfo $user;

    /**
     * Sets classId 1; the three callbacks are passed to UserCard in the same order they arrive
     * here.
     */
    public AdminScreenContent(AdminUserInfo adminUserInfo, kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function0 function02, kotlin.jvm.functions.Function0 function03, int i5) {
        this.classId = 1;
        this.$user = adminUserInfo;
        this.$onClick = function0;
        this.$items = function02;
        this.$onObtainPermission = function03;
        this.$$changed = i5;
    }

    /**
     * Sets classId 0; the arguments reach PlanDialog in this same order.
     */
    public AdminScreenContent(AdminUserInfo adminUserInfo, List list, kotlin.jvm.functions.Function2 function2, kotlin.jvm.functions.Function0 function0, int i5) {
        this.classId = 0;
        this.$user = adminUserInfo;
        this.$items = list;
        this.$onObtainPermission = function2;
        this.$onClick = function0;
        this.$$changed = i5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).getClass();
                    // OR-ing 1 sets the lowest changed bit; for example a saved value of 4 becomes
                    // 5 before updateChangedFlags.
                    int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    AdminUserInfo adminUserInfo = this.$user;
                    kotlin.jvm.functions.Function2 function2 = (kotlin.jvm.functions.Function2) this.$onObtainPermission;
                    kotlin.jvm.functions.Function0 function0 = this.$onClick;
                    AdminScreenKt.PlanDialog(adminUserInfo, (List) this.$items, function2, function0, composer, iUpdateChangedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            // Any classId other than 0 lands here; the two constructors only produce 0 or 1.
            default:
                {
                    Composer composer2 = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    AdminScreenKt.UserCard(this.$user, this.$onClick, (kotlin.jvm.functions.Function0) this.$items, (kotlin.jvm.functions.Function0) this.$onObtainPermission, composer2, iUpdateChangedFlags2);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
