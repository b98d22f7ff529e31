/*
 * Holds adjustable app settings: server address, font size, sound, vibration, reply text and
 * durations in seconds.
 */
package com.elrozo.app.data.model

data class AppSettings(
    val serverIp: String = "api.service.example",
    val fontSize: Int = 16,
    val soundEnabled: Boolean = true,
    val vibrationEnabled: Boolean = true,
    val displayDurationSec: Int = 30,
    val replyMessage: String = "Ok",
    val recallDurationSec: Int = 10,
)
