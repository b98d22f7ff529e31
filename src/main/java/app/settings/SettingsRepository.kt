package app.settings

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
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
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class SettingsRepository(private val context: ElrozoApplication) {

    /**
     * 0 means no user is selected; only ids above 0 read or write per-user keys.
     */
    val selectedUserId = MutableStateFlow(0)

    /**
     * Re-emits when either the stored preferences or the selected user changes. Only keywords and
     * groups follow the user; the AppSettings part is always the fixed 30 s, "Ok", 10 min,
     * whatever is stored.
     */
    val settingsFlow = context.dataStore.data.combine(selectedUserId) { prefs, userId ->
        // Return keywords and enabledGroups for the actively selected user
        val kw =
            if (userId > 0) prefs[userKeywordsKey(userId)] ?: emptySet() else emptySet<String>()
        val eg =
            if (userId > 0) prefs[userEnabledGroupsKey(userId)] ?: emptySet() else emptySet<String>()

        // Return global defaults for all other fields
        val defaultSettings = AppSettings(
            duplicateWindowSeconds = 30,
            autoReplyMessage = "Ok",
            recallAfterMinutes = 10
        )

        Triple(kw, eg, defaultSettings)
    }

    // Enabled groups of the selected user; empty when no user is selected or nothing is stored
    val enabledGroupsFlow: Flow<Set<String>> = selectedUserId.flatMapLatest { userId ->
        context.dataStore.data.map { prefs ->
            if (userId > 0) prefs[userEnabledGroupsKey(userId)] ?: emptySet() else emptySet()
        }
    }

    // Keywords of the selected user; empty when no user is selected or nothing is stored
    val keywordsFlow: Flow<Set<String>> = selectedUserId.flatMapLatest { userId ->
        context.dataStore.data.map { prefs ->
            if (userId > 0) prefs[userKeywordsKey(userId)] ?: emptySet() else emptySet()
        }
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
                duplicateWindowSeconds = displayDuration,
                autoReplyMessage = replyMessage,
                recallAfterMinutes = recallDuration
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

    suspend fun setEnabledGroups(groups: ServerSettings) {
        val userId = selectedUserId.value
        if (userId <= 0) return
        context.dataStore.edit { prefs ->
            prefs[userEnabledGroupsKey(userId)] = groups
        }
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

    suspend fun setRecallDuration(minutes: Int) {
        val userId = selectedUserId.value
        context.dataStore.edit { prefs ->
            if (userId > 0) prefs[userRecallDurationKey(userId)] = minutes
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
            prefs[userReplyMessageKey(userId)] = allowed
        }
        notifyChanged()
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
        val serverIpKey = stringPreferencesKey("server_ip")
        val fontSizeKey = intPreferencesKey("font_size")
        val soundEnabledKey = booleanPreferencesKey("sound_enabled")
        val vibrationEnabledKey = booleanPreferencesKey("vibration_enabled")

        val displayDurationKey = intPreferencesKey("display_duration_sec")
        val replyMessageKey = stringPreferencesKey("reply_message")
        val recallDurationKey = intPreferencesKey("recall_duration_sec")

        /**
         * Per-user keys embed the id in the name, so user 7's keywords live under
         * "user_7_keywords".
         */
        fun userKeywordsKey(userId: Int) =
            stringSetPreferencesKey("user_${userId}_keywords")

        fun userEnabledGroupsKey(userId: Int) =
            stringSetPreferencesKey("user_${userId}_enabled_groups")

        fun userDisplayDurationKey(userId: Int) =
            intPreferencesKey("user_${userId}_display_duration_sec")

        fun userReplyMessageKey(userId: Int) =
            stringPreferencesKey("user_${userId}_reply_message")

        fun userRecallDurationKey(userId: Int) =
            intPreferencesKey("user_${userId}_recall_duration_sec")
    }
}
