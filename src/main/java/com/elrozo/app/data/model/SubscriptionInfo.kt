/*
 * Describes a subscription plan and its daily limit, where -1 means unlimited.
 */
package com.elrozo.app.data.model

data class SubscriptionInfo(
    val plan: String = "free",
    val dailyLimit: Int = 5,
    val isActive: Boolean = true,
    val startDate: String? = null,
    val endDate: String? = null
) {
    /**
     * Known plans get fixed labels, and any other name has its first letter upper-cased, so "gold"
     * shows as "Gold".
     */
    val planDisplayName: String
        get() = when (plan) {
            "free" -> "Miễn phí"
            "basic" -> "Basic"
            "pro" -> "Pro"
            "unlimited" -> "Unlimited"
            else -> plan.replaceFirstChar { it.uppercase() }
        }

    val isUnlimited: Boolean get() = dailyLimit == -1
}
