package app.ui.admin

import com.elrozo.app.data.model.AdminUserInfo
import com.elrozo.app.data.model.DashboardNotification
import com.elrozo.app.data.model.NotificationHistory
import com.elrozo.app.data.model.ZaloGroup

/**
 * Trả về khóa định danh của một phần tử; [kind] chọn loại phần tử.
 */
class KeySelector(val kind: Int) : kotlin.jvm.functions.Function1<Any?, Any> {
    /**
     * A kind that does not match the element type throws ClassCastException. History keys combine
     * msgId with displayedAt rather than using msgId alone.
     */
    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> (p1 as AdminUserInfo).id
        1 -> (p1 as DashboardNotification).message.msgId
        2 -> (p1 as ZaloGroup).groupId
        else -> (p1 as NotificationHistory).msgId + (p1 as NotificationHistory).displayedAt
    } as Any
}
