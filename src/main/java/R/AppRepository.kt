/*
 * Holds app-wide dashboard state: notification, history and group lists in state flows, plus
 * filter fields and a socket client. Construction launches IO coroutines that collect settings,
 * enabled groups, keywords, socket messages and socket events, each routed to a
 * DashboardEventHandler with its own numeric tag, and a pruning loop. connect reads the settings
 * field as it stands at call time. setGroupFlag saves a group's flag and mirrors it in groups.
 */
package R

import com.elrozo.app.ElrozoApplication
import com.elrozo.app.data.model.AppSettings
import com.elrozo.app.data.model.DashboardNotification
import com.elrozo.app.data.model.NotificationHistory
import com.elrozo.app.data.model.ZaloGroup
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.socket.ZaloSocketClient
import app.settings.SettingsRepository

class AppRepository(val app: ElrozoApplication) {

    val socket = ZaloSocketClient(app)
    val settingsRepository = SettingsRepository(app)
    /**
     * SupervisorJob keeps one failing collector from cancelling the others or the pruning loop.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    val notifications = MutableStateFlow<List<DashboardNotification>>(emptyList())
    /**
     * These aliases are the same mutable flows, not read-only views.
     */
    val notificationsState = notifications
    val history = MutableStateFlow<List<NotificationHistory>>(emptyList())
    val historyState = history
    val groups = MutableStateFlow<List<ZaloGroup>>(emptyList())
    val groupsState = groups
    /**
     * Entries are removed once older than the display duration, in the same pass that prunes
     * notifications.
     */
    val shownAt = ConcurrentHashMap<String, Long>()
    var settings = AppSettings()
    var enabledGroupIds: Set<String> = emptySet(); var keywords: Set<String> = emptySet()
    var noGroupFilter = true; var enabled = true
    val sentMessageIds = Collections.synchronizedSet(mutableSetOf<String>())
    val qrPayload = MutableStateFlow<Any?>(null)
    val qrImage = MutableStateFlow<Any?>(null)
    val eventStream = MutableSharedFlow<Any>(extraBufferCapacity = 8)

    init {
        scope.launch { collectSettings() }
        // Each collector gets its own handler instance, so the tag decides how that stream's
        // values are applied.
        scope.launch { settingsRepository.enabledGroupsFlow.collect(DashboardEventHandler(this@AppRepository, 1)) }
        scope.launch { settingsRepository.keywordsFlow.collect(DashboardEventHandler(this@AppRepository, 2)) }
        scope.launch { socket.messagesFlow.collect(DashboardEventHandler(this@AppRepository, 3)) }
        scope.launch { socket.eventsFlow.collect(DashboardEventHandler(this@AppRepository, 4)) }
        // Every second: drop expired notifications, stale display timestamps and history older than a day
        scope.launch {
            while (true) {
                delay(1000)
                val now = System.currentTimeMillis(); val displayMs = settings.displayDurationSec * 1000L
                // Accepted items live recallDurationSec from acceptedAt, others displayDurationSec
                // from addedAt; with displayDurationSec 10, an unaccepted item added 12000 ms ago
                // is dropped.
                notifications.update { r -> r.filter { n -> if (n.isAccepted) (now - n.acceptedAt) < settings.recallDurationSec * 1000L else (now - n.addedAt) < displayMs } }
                shownAt.entries.removeIf { (now - it.value) > displayMs }
                history.update { r -> r.filter { (now - it.displayedAt) < 86_400_000L } }
            }
        }
    }

    // Normalizes the configured server address into a websocket URL and appends token and device id
    fun connect(token: String?) {
        val target = settings.serverIp.let { if (it.startsWith("wss://") || it.startsWith("ws://")) it else if (it.contains("ngrok")) "wss://$it" else if (it.contains(":3000")) "ws://${it.replace(":3000", ":8080")}" else if (it.contains(":")) "ws://$it" else "wss://$it/ws" }
        val devId = socket.deviceId
        // The separator is "&" if the target already has a query string, otherwise "?".
        socket.url = if (token != null) { if (target.contains("?")) "$target&token=$token&deviceId=$devId" else "$target?token=$token&deviceId=$devId" } else { if (target.contains("?")) "$target&deviceId=$devId" else "$target?deviceId=$devId" }
        socket.autoReconnect = true; socket.connect()
    }

    /**
     * The setting is saved first, then only the matching group in the in-memory list is copied
     * with the new flag.
     */
    suspend fun setGroupFlag(groupId: String, enabled: Boolean) { settingsRepository.setGroupEnabled(groupId, enabled); groups.update { r -> r.map { if (it.groupId == groupId) it.copy(notificationEnabled = enabled) else it } } }
}
