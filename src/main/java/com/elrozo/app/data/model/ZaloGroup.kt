/*
 * Holds a group's id, name, avatar and member count, with notifications on by default.
 */
package com.elrozo.app.data.model

data class ZaloGroup(
    val groupId: String = "",
    val name: String = "",
    val avatar: String = "",
    val memberCount: Int = 0,
    val notificationEnabled: Boolean = true
)
