/*
 * Holds one user's account record as an admin sees it, with role, plan, daily limit, expiry and
 * today's usage, each defaulting when absent.
 */
package com.elrozo.app.data.model

data class AdminUserInfo(
    val id: Int = 0,
    val phone: String = "",
    val displayName: String = "",
    val role: String = "user",
    val plan: String = "free",
    val dailyLimit: Int = 5,
    val endDate: String? = null,
    val isActive: Boolean = false,
    val createdAt: String = "",
    val todayUsed: Int = 0,
) {
    /** The plan's label, as SubscriptionInfo gives it. */
    fun getPlanDisplayName(): String = SubscriptionInfo(plan = plan).planDisplayName
}
