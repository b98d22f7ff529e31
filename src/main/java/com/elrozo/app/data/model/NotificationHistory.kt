/*
 * Holds one displayed notification: its message, sender and group, plus whether it was accepted
 * and its timings in milliseconds.
 */
package com.elrozo.app.data.model

data class NotificationHistory(
    val msgId: String = "",
    val threadId: String = "",
    val content: String = "",
    val senderName: String = "",
    val groupName: String = "",
    val groupAvatar: String = "",
    val timestamp: Long = 0,
    val displayedAt: Long = System.currentTimeMillis(),
    val isAccepted: Boolean = false,
    val acceptedAt: Long = 0,
    val replyDurationMs: Long = 0,
    val delayMs: Long = 0
)
