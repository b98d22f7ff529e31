package com.elrozo.app.data.model

import com.google.gson.JsonElement

/**
 * receivedAt defaults to construction time, so timestamp 1000 and construction at 1250 give
 * delayMs 250.
 */
data class ZaloMessage(
    val threadId: String = "",
    val threadType: String = "Group",
    val content: Any? = null,
    val senderId: String = "",
    val senderName: String = "",
    val timestamp: Long = 0L,
    val msgId: String = "",
    val isSelf: Boolean = false,
    val isPlainText: Boolean = true,
    val quote: JsonElement? = null,
    val rawData: JsonElement? = null,  // full message data
    val groupName: String = "",        // group/thread display name
    val groupAvatar: String = "",      // group avatar
    val receivedAt: Long = System.currentTimeMillis()  // when we received it
) {
    /**
     * Content that is not plain text, or is not a String, reads as the placeholder.
     */
    val contentText: String
        get() = if (isPlainText && content is String) content else "[media/sticker]"

    // Never negative, even if the sender's clock is ahead
    val delayMs: Long
        get() = maxOf(0L, receivedAt - timestamp)
}
