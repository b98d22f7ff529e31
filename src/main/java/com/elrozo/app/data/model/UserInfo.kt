/*
 * Holds a user's id, phone, display name and role, with the role defaulting to "user".
 */
package com.elrozo.app.data.model

data class UserInfo(
    val id: Int = 0,
    val phone: String = "",
    val displayName: String = "",
    val role: String = "user"
)
