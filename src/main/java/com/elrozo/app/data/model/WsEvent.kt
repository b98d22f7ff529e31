/*
 * Pairs an event name with a Gson JSON payload of any shape, or null.
 */
package com.elrozo.app.data.model

import com.google.gson.JsonElement

data class WsEvent(
    val event: String = "",
    val data: JsonElement? = null
)
