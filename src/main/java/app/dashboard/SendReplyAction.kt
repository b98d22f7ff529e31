package app.dashboard

import android.os.Handler
import android.os.Looper
import android.util.Log
import R.TaskRunnable
import com.google.gson.JsonObject
import com.elrozo.app.data.model.DashboardNotification
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * Replies to one notification and moves scanState through SENDING, then ACCEPTED, then back to
 * SCANNING.
 */
class SendReplyAction(
    private val viewModel: DashboardViewModel,
    private val notification: DashboardNotification,
) {
    suspend operator fun invoke() {
        val sendingMsgId = viewModel.sendingMsgId
        val scanState = viewModel.scanState
        // Without quota nothing is sent and only loadingState changes.
        if (!viewModel.notificationFlow.value.hasQuota) {
            viewModel.loadingState.value = true
            return
        }
        // A message already replied to (a second tap) is not sent again and uses no quota.
        if (viewModel.repository.sentMessageIds.contains(notification.message.msgId)) return
        // sendingMsgId holds the id of the message being sent until sendReply returns, then is
        // cleared.
        sendingMsgId.value = notification.message.msgId
        scanState.value = SendState.SENDING
        val elapsedMs = sendReply()
        viewModel.lastReplyDurationMs.value = elapsedMs
        sendingMsgId.value = null
        scanState.value = SendState.ACCEPTED
        // Unlimited quota is left unchanged. Otherwise remaining never drops below 0, so remaining
        // 0 and used 5 become remaining 0 and used 6.
        viewModel.dataSource.mutableQuota.update { quota ->
            if (quota.isUnlimited) {
                quota
            } else {
                quota.copy(remaining = maxOf(0, quota.remaining - 1), used = quota.used + 1)
            }
        }
        // ACCEPTED stays visible for two seconds before the state returns to SCANNING.
        delay(2000)
        scanState.value = SendState.SCANNING
    }

    /**
     * Sends the configured reply quoting the notification's message and marks it as replied.
     * Returns the time the send took. invoke has already returned for a message in sentMessageIds.
     */
    private fun sendReply(): Long {
        val repository = viewModel.repository
        val message = notification.message
        // The id is recorded before sending, so it stays marked even if send throws.
        repository.sentMessageIds.add(message.msgId)
        val startMs = System.currentTimeMillis()
        if (repository.settings.vibrationEnabled) {
            try {
                // Only a failure to post is caught here; the runnable itself runs later on the
                // main thread.
                Handler(Looper.getMainLooper()).post(TaskRunnable(repository, 0))
            } catch (e: Exception) {
                Log.e("Elrozo", "\u274c Vibration handler error: " + e.message)
            }
        }
        // The quoted message falls back to the local ids when the raw data lacks them
        val quote = JsonObject()
        quote.addProperty(
            "globalMsgId",
            message.rawData?.asJsonObject?.get("globalMsgId")?.asString ?: message.msgId,
        )
        quote.addProperty(
            "cliMsgId",
            message.rawData?.asJsonObject?.get("cliMsgId")?.asString ?: message.msgId,
        )
        quote.addProperty("msgId", message.msgId)
        quote.addProperty(
            "msgType",
            message.rawData?.asJsonObject?.get("msgType")?.asString ?: "1",
        )
        quote.addProperty("content", message.contentText)
        quote.addProperty("ts", message.timestamp)
        quote.addProperty("uidFrom", message.senderId)
        quote.addProperty("dName", message.senderName)
        val replyMessage = repository.settings.replyMessage
        val payload = JsonObject()
        payload.addProperty("threadId", message.threadId)
        // An empty configured reply is sent as "Ok".
        payload.addProperty("message", if (replyMessage.isEmpty()) "Ok" else replyMessage)
        payload.addProperty("threadType", message.threadType)
        payload.add("quoteMsg", quote)
        // Every entry with this message id is marked as replied; all others are kept as they are.
        // This comes before the send, so the server's send_result, which can arrive before send
        // returns, finds the card accepted and gives it the reply id.
        repository.notifications.update { list ->
            list.map {
                if (it.message.msgId == message.msgId) {
                    it.copy(isAccepted = true, acceptedAt = System.currentTimeMillis())
                } else {
                    it
                }
            }
        }
        repository.socket.send(payload, "send_reply")
        // This covers the vibration post, the marking and the send; startMs 1000 and now 1200 give
        // 200 ms.
        val elapsedMs = System.currentTimeMillis() - startMs
        repository.history.update { list ->
            list.map {
                if (it.msgId == message.msgId) {
                    it.copy(isAccepted = true, acceptedAt = System.currentTimeMillis(), replyDurationMs = elapsedMs)
                } else {
                    it
                }
            }
        }
        return elapsedMs
    }
}
