package app.settings

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.auth.ServerSettings
import app.ui.ApplySettingsCoroutine
import com.elrozo.app.ElrozoApplication
import com.elrozo.app.data.model.AppSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

class SettingsRepository(private val context: ElrozoApplication) {

    /**
     * 0 means no user is selected; only ids above 0 read or write per-user keys.
     */
    val selectedUserId = MutableStateFlow(0)

    /**
     * Re-emits when either the stored preferences or the selected user changes. LoadSettingsAction
     * builds the AppSettings from the stored keys: the selected user's own keys for display time,
     * reply and recall time, the global ones for the rest.
     */
    @Suppress("UNCHECKED_CAST")
    val settingsFlow: Flow<AppSettings> = context.dataStore.data.combine(selectedUserId, LoadSettingsAction(this, null) as suspend (Preferences, Int) -> AppSettings)

    // Enabled groups of the selected user; empty when no user is selected or nothing is stored.
    // Like settingsFlow, each collector reads the store through one lasting subscription: one
    // begun anew for each user could start during the write that follows the switch (the server's
    // copy after sign-in) and, in DataStore 1.1.1, skip that write for good.
    val enabledGroupsFlow: Flow<Set<String>> = context.dataStore.data.combine(selectedUserId) { prefs, userId ->
        if (userId > 0) prefs[userEnabledGroupsKey(userId)] ?: emptySet() else emptySet()
    }

    // Keywords of the selected user; empty when no user is selected or nothing is stored
    val keywordsFlow: Flow<Set<String>> = context.dataStore.data.combine(selectedUserId) { prefs, userId ->
        if (userId > 0) prefs[userKeywordsKey(userId)] ?: emptySet() else emptySet()
    }

    /**
     * Returns null when no user is selected. Each missing value falls back to the defaults that
     * settingsFlow uses, so an empty store gives 30, "Ok" and 10.
     */
    suspend fun loadSettings(): Triple<Set<String>, Set<String>, AppSettings>? {
        val userId = selectedUserId.value
        if (userId <= 0) return null

        // One snapshot is taken, so all five values come from the same stored state.
        val prefs = context.dataStore.data.first()

        val keywords = prefs[userKeywordsKey(userId)] ?: emptySet()
        val enabledGroups = prefs[userEnabledGroupsKey(userId)] ?: emptySet()
        val replyMessage = prefs[userReplyMessageKey(userId)] ?: "Ok"
        val displayDuration = prefs[userDisplayDurationKey(userId)] ?: 30
        val recallDuration = prefs[userRecallDurationKey(userId)] ?: 10

        return Triple(
            keywords,
            enabledGroups,
            AppSettings(
                displayDurationSec = displayDuration,
                replyMessage = replyMessage,
                recallDurationSec = recallDuration
            )
        )
    }

    suspend fun addKeyword(keyword: String) {
        val userId = selectedUserId.value
        if (userId <= 0) return
        context.dataStore.edit { prefs ->
            val current = prefs[userKeywordsKey(userId)]?.toMutableSet() ?: mutableSetOf()
            // Keywords are stored lowercased and trimmed, so " Sale " and "sale" become one entry.
            // removeKeyword normalises the same way so it matches.
            current.add(keyword.lowercase().trim())
            prefs[userKeywordsKey(userId)] = current
        }
        notifyChanged()
    }

    suspend fun removeKeyword(keyword: String) {
        val userId = selectedUserId.value
        if (userId <= 0) return
        context.dataStore.edit { prefs ->
            val current = prefs[userKeywordsKey(userId)]?.toMutableSet() ?: mutableSetOf()
            current.remove(keyword.lowercase().trim())
            prefs[userKeywordsKey(userId)] = current
        }
        notifyChanged()
    }

    suspend fun setGroupEnabled(group: String, enabled: Boolean) {
        val userId = selectedUserId.value
        if (userId <= 0) return
        context.dataStore.edit { prefs ->
            val current = prefs[userEnabledGroupsKey(userId)]?.toMutableSet() ?: mutableSetOf()
            // Adding a group already present or removing one that is absent leaves the set
            // unchanged.
            if (enabled) current.add(group) else current.remove(group)
            prefs[userEnabledGroupsKey(userId)] = current
        }
        notifyChanged()
    }

    suspend fun saveServerSettings(settings: ServerSettings) {
        val userId = selectedUserId.value
        if (userId <= 0) return
        // The server's copy of all five per-user values, written in one edit.
        context.dataStore.edit(SaveProfileAction(this, userId, settings, null) as suspend (MutablePreferences) -> Unit)
        notifyChanged()
    }

    suspend fun setDisplayDuration(seconds: Int) {
        val userId = selectedUserId.value
        // With no user selected the edit writes nothing, but listeners are still notified.
        context.dataStore.edit { prefs ->
            if (userId > 0) prefs[userDisplayDurationKey(userId)] = seconds
        }
        notifyChanged()
    }

    suspend fun setRecallDuration(seconds: Int) {
        val userId = selectedUserId.value
        context.dataStore.edit { prefs ->
            if (userId > 0) prefs[userRecallDurationKey(userId)] = seconds
        }
        notifyChanged()
    }

    suspend fun setReplyMessage(message: String) {
        val userId = selectedUserId.value
        context.dataStore.edit { prefs ->
            val cleaned = message.trim()
            // Blank or whitespace-only input stores "Ok", the same default loadSettings falls back
            // to.
            val allowed = if (cleaned.isEmpty()) "Ok" else cleaned
            if (userId > 0) prefs[userReplyMessageKey(userId)] = allowed
        }
        notifyChanged()
    }

    // Font size, sound and vibration are global keys and not part of the server's copy, so these
    // three notify no one.
    suspend fun setFontSize(size: Int) {
        context.dataStore.edit(SetMaxItemsAction(size, null) as suspend (MutablePreferences) -> Unit)
    }

    suspend fun setSoundEnabled(enabled: Boolean) {
        context.dataStore.edit(SetAutoSyncAction(enabled, null) as suspend (MutablePreferences) -> Unit)
    }

    suspend fun setVibrationEnabled(enabled: Boolean) {
        context.dataStore.edit(SetNotificationsAction(enabled, null) as suspend (MutablePreferences) -> Unit)
    }

    var callback: ApplySettingsCoroutine? = null

    /**
     * Runs after the write has completed, since edit suspends until then. Does nothing while
     * callback is null.
     */
    suspend fun notifyChanged() {
        callback?.invoke()
    }

    companion object {
        /**
         * These keys are global and not scoped by user.
         */
        @JvmField
        val serverIpKey = stringPreferencesKey("server_ip")
        @JvmField
        val fontSizeKey = intPreferencesKey("font_size")
        @JvmField
        val soundEnabledKey = booleanPreferencesKey("sound_enabled")
        @JvmField
        val vibrationEnabledKey = booleanPreferencesKey("vibration_enabled")

        @JvmField
        val displayDurationKey = intPreferencesKey("display_duration_sec")
        @JvmField
        val replyMessageKey = stringPreferencesKey("reply_message")
        @JvmField
        val recallDurationKey = intPreferencesKey("recall_duration_sec")

        /**
         * Per-user keys embed the id in the name, so user 7's keywords live under
         * "user_7_keywords".
         */
        @JvmStatic
        fun userKeywordsKey(userId: Int) =
            stringSetPreferencesKey("user_${userId}_keywords")

        @JvmStatic
        fun userEnabledGroupsKey(userId: Int) =
            stringSetPreferencesKey("user_${userId}_enabled_groups")

        @JvmStatic
        fun userDisplayDurationKey(userId: Int) =
            intPreferencesKey("user_${userId}_display_duration_sec")

        @JvmStatic
        fun userReplyMessageKey(userId: Int) =
            stringPreferencesKey("user_${userId}_reply_message")

        @JvmStatic
        fun userRecallDurationKey(userId: Int) =
            intPreferencesKey("user_${userId}_recall_duration_sec")
    }
}
