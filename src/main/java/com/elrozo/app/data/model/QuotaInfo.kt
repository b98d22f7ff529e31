/*
 * Holds a usage quota, where a limit of -1 means unlimited.
 */
package com.elrozo.app.data.model

data class QuotaInfo(
    val remaining: Int = 0,
    val limit: Int = 5,
    val used: Int = 0,
    val plan: String = "free"
) {
    val isUnlimited: Boolean get() = limit == -1
    /**
     * An unlimited quota counts as available even when remaining is zero.
     */
    val hasQuota: Boolean get() = isUnlimited || remaining > 0
}
