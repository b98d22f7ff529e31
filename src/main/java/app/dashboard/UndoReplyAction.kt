/*
 * Reverts a reply to a dashboard notification: it recalls the reply over the socket when a reply
 * id is known, removes the message's cards, unmarks its history entries and forgets its id.
 */
package app.dashboard

import com.google.gson.JsonObject
import com.elrozo.app.data.model.DashboardNotification
import kotlinx.coroutines.flow.update

class UndoReplyAction(
    private val viewModel: DashboardViewModel,
    private val notification: DashboardNotification,
) {
    suspend operator fun invoke() {
        val repository = viewModel.repository
        val message = notification.message
        // Only recall the reply on the server when one was actually sent
        if (notification.replyMsgId.isNotEmpty()) {
            val payload = JsonObject()
            payload.addProperty("threadId", message.threadId)
            payload.addProperty("threadType", message.threadType)
            payload.addProperty("msgId", notification.replyMsgId)
            payload.addProperty("cliMsgId", notification.replyCliMsgId)
            repository.socket.send(payload, "undo_message")
        }
        // Every card with this message id is dropped, not only the one passed in.
        repository.notifications.update { list ->
            list.filter { it.message.msgId != message.msgId }
        }
        repository.history.update { list ->
            list.map {
                if (it.msgId == message.msgId) it.copy(isAccepted = false) else it
            }
        }
        // Without this, SendReplyAction would return early for this message and never send it
        // again.
        repository.sentMessageIds.remove(message.msgId)
    }
}
