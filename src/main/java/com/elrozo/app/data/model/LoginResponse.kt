/*
 * Carries a login result; user, subscription and quota stay null and plan configs empty unless
 * supplied.
 */
package com.elrozo.app.data.model

data class LoginResponse(
    val success: Boolean = false,
    val message: String = "",
    val user: UserInfo? = null,
    val token: String = "",
    val subscription: SubscriptionInfo? = null,
    val quota: QuotaInfo? = null,
    val planConfigs: List<Map<String, Any>> = emptyList(),
)
