package app.auth

/** The user's settings as the server keeps them (GET /api/auth/settings, see LoadAuthSettingsTask). */
data class ServerSettings(
    @JvmField val keywords: Set<String>,
    @JvmField val enabledGroups: Set<String>,
    @JvmField val replyMessage: String,
    @JvmField val displayDuration: Int,
    @JvmField val recallDuration: Int,
)
