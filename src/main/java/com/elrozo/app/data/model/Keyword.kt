/*
 * Keyword text with an id defaulting to creation time in milliseconds.
 */
package com.elrozo.app.data.model

data class Keyword(
    val id: Long = System.currentTimeMillis(),
    val text: String = "",
)
