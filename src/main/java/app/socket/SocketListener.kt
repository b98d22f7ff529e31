package app.socket

import android.util.Log
import com.elrozo.app.data.model.ConnectionState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * SocketListener
 * WebSocket lifecycle callbacks
 */
class SocketListener(private val client: ZaloSocketClient) : WebSocketListener() {

    /**
     * The state becomes CONNECTED before asking for status, so a later "status" or "connected"
     * reply can move it on to LOGGED_IN.
     */
    override fun onOpen(webSocket: WebSocket, response: Response) {
        client._connectionState.value = ConnectionState.CONNECTED
        // Yêu cầu server gửi trạng thái login hiện tại
        client.send(null, "get_status")
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        // Any exception from parsing or handling a frame is logged here instead of leaving the
        // callback, so one bad frame only loses itself.
        try {
            client.handleMessage(text)
        } catch (e: Exception) {
            Log.e("ElrozoWS", "Error handling message: ${e.message}")
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        // Answers the peer's close with normal closure code 1000 so the handshake completes and
        // onClosed follows.
        webSocket.close(1000, null)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        // Close codes 4001 and 4002 end the session without a retry; every other code schedules
        // one.
        when (code) {
            4001 -> {
                // Auth lỗi — không reconnect
                client._connectionState.value = ConnectionState.DISCONNECTED
            }
            4002 -> {
                // Bị đá
                client._connectionState.value = ConnectionState.KICKED
            }
            else -> {
                // A kicked session stays KICKED: it closes its own socket with 1000 after the kick.
                if (client.connectionState.value != ConnectionState.KICKED) client._connectionState.value = ConnectionState.DISCONNECTED
                // Auto reconnect sau 3 giây
                if (code != 4001 && client.autoReconnect) {
                    // The retry waits 3000 ms, then connects only if autoReconnect is still set
                    // and the state is still DISCONNECTED, so a kick or manual connect in the
                    // meantime wins.
                    client.scope.launch {
                        delay(3000)
                        if (client.autoReconnect && client.connectionState.value == ConnectionState.DISCONNECTED) {
                            client.connect()
                        }
                    }
                }
            }
        }
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        Log.e("ElrozoWS", "❌ Connection failed: ${t.message}")
        // A kicked session stays KICKED: its own close, crossing the server's, can end here (an
        // EOFException) instead of in onClosed.
        if (client.connectionState.value != ConnectionState.KICKED) client._connectionState.value = ConnectionState.DISCONNECTED
        // Same delayed, re-checked retry as an ordinary close.
        if (client.autoReconnect) {
            client.scope.launch {
                delay(3000)
                if (client.autoReconnect && client.connectionState.value == ConnectionState.DISCONNECTED) {
                    client.connect()
                }
            }
        }
    }
}
