package com.elrozo.app.data.model

/**
 * addedAt defaults to construction time in epoch millis; acceptedAt defaults to 0.
 */
data class DashboardNotification(
    val message: ZaloMessage,
    val addedAt: Long = System.currentTimeMillis(),
    val isAccepted: Boolean = false,
    val acceptedAt: Long = 0,
    val replyMsgId: String = "",      // msgId sau khi gửi reply
    val replyCliMsgId: String = "",   // cliMsgId sau khi gửi reply
)
