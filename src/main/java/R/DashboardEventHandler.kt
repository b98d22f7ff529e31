/*
 * A FlowCollector whose kind picks what it does with each emitted value: 0 stores settings, 1
 * stores enabled group ids, 2 stores keywords, 3 filters an incoming ZaloMessage into
 * notifications, and any other kind handles a WsEvent. All of this state lives on the shared
 * AppRepository. The kind-3 path reads settings, enabledGroupIds, noGroupFilter and keywords as
 * they stand when a message arrives. Until the other collectors have delivered, messages are
 * filtered against whatever those fields held before. WsEvents update the QR state, patch reply
 * ids into notifications, signal reply results on eventStream and merge group lists.
 */
package R

import com.google.gson.JsonObject
import com.elrozo.app.data.model.AppSettings
import com.elrozo.app.data.model.DashboardNotification
import com.elrozo.app.data.model.NotificationHistory
import com.elrozo.app.data.model.WsEvent
import com.elrozo.app.data.model.ZaloGroup
import com.elrozo.app.data.model.ZaloMessage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import android.media.MediaPlayer
import android.media.RingtoneManager

/**
 * Each instance handles one stream. The value is cast to the type its kind expects, so a value of
 * another type throws ClassCastException.
 */
class DashboardEventHandler(val repository: AppRepository, val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Later messages read displayDurationSec and soundEnabled from this.
                repository.settings = value as AppSettings
            }

            1 -> {
                // The cast is unchecked. enabledGroupIds also seeds notificationEnabled when
                // groups are built below.
                repository.enabledGroupIds = value as Set<String>
                // An empty set turns the group filter further down off.
                repository.noGroupFilter = value.isEmpty()
            }

            2 -> {
                // Keywords are matched as stored against lowercased message text.
                repository.keywords = value as Set<String>
            }

            3 -> {
                val msg = value as ZaloMessage
                val text = msg.contentText.trim()
                // Only non-self, plain-text, unquoted group messages whose trimmed text is
                // non-blank go further. Everything else is ignored without any effect.
                if (!msg.isSelf && msg.threadType == "Group" && msg.isPlainText && msg.quote == null &&
                    text.isNotEmpty()
                ) {
                    val lowerText = text.lowercase()
                    // These are substring checks against the lowercased text, so a user message
                    // that merely contains a phrase such as "shared location" is dropped too.
                    val systemPatterns = listOf(
                        "đã thu hồi", "tin nhắn đã bị thu hồi", "message recalled",
                        "đã xóa tin nhắn", "message deleted", "đã chia sẻ vị trí",
                        "shared location", "location:", "đã thêm", "đã mời", "đã tham gia nhóm",
                        "đã được thêm vào nhóm", "has added", "has invited", "joined the group",
                        "đã rời nhóm", "đã rời khỏi nhóm", "left the group",
                        "đã bị xóa khỏi nhóm", "was removed from", "đã đổi tên nhóm",
                        "đã thay đổi ảnh nhóm", "changed the group name", "changed the group photo",
                        "đã ghim", "pinned a message", "đã bổ nhiệm", "đã bỏ quyền"
                    )
                    if (systemPatterns.any { lowerText.contains(it) }) return
                    // When enabledGroupIds is non-empty, group messages from threads outside it are
                    // dropped.
                    if (!repository.noGroupFilter && msg.threadType == "Group" && !repository.enabledGroupIds.contains(msg.threadId)) return
                    // A message whose lowercased text contains any keyword is dropped.
                    if (repository.keywords.any { lowerText.contains(it) }) return
                    // The same instant serves as the dedup timestamp, the notification time and
                    // displayedAt.
                    val now = System.currentTimeMillis()
                    // For example, displayDurationSec 5 gives a window of 5000 ms.
                    val displayDuration = repository.settings.displayDurationSec * 1000L
                    // Short texts are deduplicated per thread only.
                    val dedupKey = if (text.length > 5) text else "${msg.threadId}:$text"
                    // Example: "ok" in thread T keys as "T:ok", but "hello world" keys as itself,
                    // so the same long text is suppressed across threads.
                    val lastShown = repository.shownAt[dedupKey]
                    // Shown at 1000 and now 4000 with a 5000 window gives 3000 < 5000, so the
                    // message is dropped.
                    if (lastShown != null && now - lastShown < displayDuration) return
                    // The timestamp is refreshed only when the message is shown, so the window
                    // counts from the last display.
                    repository.shownAt[dedupKey] = now
                    // update retries its lambda until the compare-and-set succeeds, so concurrent
                    // appends are not lost. The new item goes last.
                    repository.notifications.update { it + DashboardNotification(msg, now) }
                    // History keeps the message's own timestamp next to displayedAt, so the two
                    // can be compared.
                    repository.history.update { hist ->
                        hist + NotificationHistory(
                            msgId = msg.msgId,
                            threadId = msg.threadId,
                            content = msg.contentText,
                            senderName = msg.senderName,
                            groupName = msg.groupName,
                            groupAvatar = msg.groupAvatar,
                            timestamp = msg.timestamp,
                            displayedAt = now,
                            delayMs = msg.delayMs
                        )
                    }
                    // Sound needs both the setting and repository.enabled. The notification is
                    // recorded either way.
                    if (repository.settings.soundEnabled && repository.enabled) {
                        // Playback errors are swallowed so the group bookkeeping below still runs.
                        try {
                            val notifUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                            val mp = MediaPlayer.create(repository.app, notifUri)
                            mp?.setOnCompletionListener(MediaPlayerReleaser())
                            mp?.start()
                        } catch (_: Exception) {}
                    }
                    // A message from an unknown group adds that group, and notificationEnabled
                    // reflects enabledGroupIds at that moment.
                    if (msg.threadType == "Group") {
                        // The return ends emit, which is fine because this is the last step.
                        val currentGroups = repository.groups.value
                        if (currentGroups.any { it.groupId == msg.threadId }) return
                        // For example, a nameless group with threadId ending in "6789" is named
                        // "Nhóm 6789".
                        val newGroup = ZaloGroup(
                            groupId = msg.threadId,
                            name = msg.groupName.ifEmpty { "Nhóm ${msg.threadId.takeLast(4)}" },
                            avatar = msg.groupAvatar,
                            notificationEnabled = repository.enabledGroupIds.contains(msg.threadId)
                        )
                        // distinctBy guards against the same group being added by a concurrent
                        // update between the check and this call.
                        repository.groups.update { (it + newGroup).distinctBy { it.groupId } }
                    }
                }
            }

            else -> {
                // Event types not listed below fall through with no effect.
                value as WsEvent
                val typ = value.event
                var success = false
                var action = ""

                var data: JsonObject? = null

                when (typ) {
                    "qr_update" -> {
                        // qrPayload gets the whole payload, and qrImage gets data.data.image, or null
                        // if it is absent.
                        repository.qrPayload.value = value.data?.asJsonObject
                        repository.qrImage.value = value.data?.asJsonObject?.get("data")?.asJsonObject?.get("image")?.asString
                    }

                    "login_result" -> {
                        val data2 = value.data?.asJsonObject
                        // A missing or absent success flag counts as false and leaves the QR state
                        // untouched.
                        success = data2?.get("success")?.asBoolean ?: false
                        if (success) {
                            // A successful login clears both QR fields together.
                            repository.qrPayload.value = null
                            repository.qrImage.value = null
                        }
                    }

                    "send_result" -> {
                        data = value.data?.asJsonObject
                        success = data?.get("success")?.asBoolean ?: false
                        action = data?.get("action")?.asString ?: ""
                        // Only send_reply results are acted on.
                        if (action == "send_reply" && success) {
                            val msgId = data?.get("msgId")?.asString ?: ""
                            val cliMsgId = data?.get("cliMsgId")?.asString ?: ""
                            val originalMsgId = data?.get("originalMsgId")?.asString ?: ""
                            // With originalMsgId empty, every accepted notification still lacking
                            // a replyMsgId gets this msgId. Otherwise only the matching one does.
                            if (msgId.isNotEmpty()) {
                                repository.notifications.update { list ->
                                    list.map { notif ->
                                        if (notif.isAccepted && notif.replyMsgId.isEmpty() &&
                                            (originalMsgId.isEmpty() || notif.message.msgId == originalMsgId)
                                        ) {
                                            notif.copy(replyMsgId = msgId, replyCliMsgId = cliMsgId)
                                        } else notif
                                    }
                                }
                            }
                            // The success signal is emitted even when msgId is empty and no
                            // notification was patched.
                            repository.eventStream.emit(Pair("reply", true))
                        } else {
                            // Send results for other actions emit nothing.
                            if (action != "send_reply") return
                            repository.eventStream.emit(Pair("reply", false))
                        }
                    }

                    "group_list" -> {
                        // A missing data object or groups array ends handling without touching
                        // groups.
                        val asJsonArray = (value.data?.asJsonObject ?: return).get("groups")?.asJsonArray ?: return
                        val newGroups = mutableListOf<ZaloGroup>()
                        for (element in asJsonArray) {
                            // A malformed element is skipped on its own, so one bad entry does not
                            // discard the rest of the list.
                            try {
                                val obj = element.asJsonObject
                                newGroups.add(
                                    ZaloGroup(
                                        groupId = obj.get("groupId")?.asString ?: "",
                                        name = obj.get("name")?.asString ?: "",
                                        avatar = obj.get("avatar")?.asString ?: "",
                                        memberCount = obj.get("memberCount")?.asInt ?: 0,
                                        notificationEnabled = repository.enabledGroupIds.contains(obj.get("groupId")?.asString ?: "")
                                    )
                                )
                            } catch (_: Exception) {}
                        }
                        // An empty or fully malformed list leaves existing groups in place instead
                        // of clearing them.
                        if (newGroups.isNotEmpty()) {
                            repository.groups.update { current ->
                                val newIds = newGroups.map { it.groupId }.toSet()
                                // Incoming entries replace same-id entries and come first.
                                // Example: current [A,B] and new [B',C] give [B',C,A].
                                val filtered = current.filter { it.groupId !in newIds }
                                (newGroups + filtered).distinctBy { it.groupId }
                            }
                        }
                    }
                }
            }
        }
    }
}
