/*
 * Keeps one WebSocket connection to the server at `url` and turns its JSON frames into app state
 * and Flows. `connect` opens the socket with a `SocketListener`, which sets CONNECTED on open,
 * sends `get_status`, passes each text frame to `handleMessage`, and schedules reconnects through
 * `scope` while `autoReconnect` stays true. `handleMessage` reads an `{event, data}` envelope,
 * re-emits every event on `eventsFlow`, updates `connectionState` and `loggedInFlow`, and turns
 * `new_message` frames into `ZaloMessage` values on `messagesFlow`. `send` wraps outgoing calls as
 * `{action, data}`.
 */
package app.socket

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.elrozo.app.ElrozoApplication
import com.elrozo.app.data.model.ConnectionState
import com.elrozo.app.data.model.WsEvent
import com.elrozo.app.data.model.ZaloMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * ZaloSocketClient — kết nối WebSocket tới server, phát các event và tin nhắn mới qua Flow
 */
class ZaloSocketClient(application: ElrozoApplication) {

    private val gson = Gson()
    /**
     * SupervisorJob keeps one failed emit or reconnect coroutine from cancelling the others in
     * this scope. They run one at a time, in the order launched, so events and messages reach
     * collectors in the order their frames came.
     */
    val scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1) + SupervisorJob())

    /**
     * Replaced on every `connect`; `send` writes to whichever socket is current and does nothing
     * while it is null.
     */
    private var socket: WebSocket? = null
    private var httpClient: OkHttpClient? = null

    /**
     * Read only when `connect` builds its request, so a change takes effect on the next connect.
     */
    var url: String = ""

    // Device ID duy nhất
    val deviceId: String = run {
        // Read once per instance; on first run a 12-character prefix of a random UUID is stored,
        // so later instances reuse the same ID.
        val prefs = application.getSharedPreferences("elrozo_device", Context.MODE_PRIVATE)
        prefs.getString("device_id", null) ?: run {
            val id = UUID.randomUUID().toString().take(12)
            prefs.edit().putString("device_id", id).apply()
            id
        }
    }

    // States
    internal val _connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    /**
     * `SocketListener` writes the internal mutable flow, while outside code sees only this
     * read-only view.
     */
    val connectionState: StateFlow<ConnectionState> = _connectionState

    /**
     * With no replay, events emitted while nobody collects are lost; the 64-slot buffer lets emits
     * continue past slow collectors until it fills.
     */
    private val _events = MutableSharedFlow<WsEvent>(extraBufferCapacity = 64)
    val eventsFlow: SharedFlow<WsEvent> = _events

    private val _newMessages = MutableSharedFlow<ZaloMessage>(extraBufferCapacity = 64)
    val messagesFlow: SharedFlow<ZaloMessage> = _newMessages

    private val _loggedIn = MutableStateFlow(false)
    val loggedInFlow: StateFlow<Boolean> = _loggedIn

    /**
     * The listener checks this before and after its 3-second reconnect delay; `auth_error` and
     * kicks clear it, and nothing in this class sets it back to true.
     */
    var autoReconnect = true

    // ── Connect ──────────────────────────────────────────────────
    fun connect() {
        // Only an attempt already in flight is blocked; from CONNECTED or LOGGED_IN a second
        // socket is opened.
        if (_connectionState.value == ConnectionState.CONNECTING) return
        _connectionState.value = ConnectionState.CONNECTING

        // A read timeout of 0 keeps an idle socket open, while the 25-second pings detect dead
        // connections.
        httpClient = OkHttpClient.Builder()
            .pingInterval(25, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MINUTES)
            .build()

        val request = Request.Builder().url(url).build()
        socket = httpClient?.newWebSocket(request, SocketListener(this))
    }

    // ── Send ─────────────────────────────────────────────────────
    fun send(data: JsonObject? = null, action: String) {
        // For example, `send(null, "get_status")` produces `{"action":"get_status"}` with no
        // `data` key.
        val obj = JsonObject().apply {
            addProperty("action", action)
            data?.let { add("data", it) }
        }
        socket?.send(gson.toJson(obj))
    }

    // ── Handle incoming messages ──────────────────────────────────
    fun handleMessage(raw: String) {
        // Malformed JSON throws here and is logged by the listener; a frame without `event` is
        // ignored entirely.
        val json = gson.fromJson(raw, JsonObject::class.java)
        val event = json.get("event")?.asString ?: return
        val data  = json.get("data")

        // The state updates below happen at once, but the emit runs later on `scope`'s single
        // thread, in frame order.
        scope.launch { _events.emit(WsEvent(event, data)) }

        when (event) {
            "connected" -> {
                // This reads the path `data.zaloStatus.isLoggedIn`; if any link in it is missing,
                // the result is false.
                val isLoggedIn = data?.asJsonObject?.get("zaloStatus")?.asJsonObject
                    ?.get("isLoggedIn")?.asBoolean ?: false
                _loggedIn.value = isLoggedIn
                // State is only raised here; a false value leaves CONNECTED unchanged.
                if (isLoggedIn) _connectionState.value = ConnectionState.LOGGED_IN
                // Forward quota nếu có
                val quota = data?.asJsonObject?.get("quota")
                if (quota != null && !quota.isJsonNull) {
                    // Both emits queue on the one-thread scope, so this synthetic "quota" event
                    // follows the "connected" event.
                    scope.launch { _events.emit(WsEvent("quota", quota)) }
                }
            }

            "status" -> {
                val isLoggedIn = data?.asJsonObject?.get("isLoggedIn")?.asBoolean ?: false
                _loggedIn.value = isLoggedIn
                if (isLoggedIn) _connectionState.value = ConnectionState.LOGGED_IN
            }

            "auth_error" -> {
                // Lỗi xác thực — tắt tự reconnect
                val msg = data?.asJsonObject?.get("message")?.asString
                android.util.Log.e("ElrozoWS", "🔒 Auth error: $msg")
                autoReconnect = false
            }

            "quota_exceeded" -> {
                android.util.Log.w("ElrozoWS", "⚠️ Quota exceeded")
            }

            "login_result" -> {
                val ok = data?.asJsonObject?.get("success")?.asBoolean ?: false
                if (ok) {
                    _loggedIn.value = true
                    _connectionState.value = ConnectionState.LOGGED_IN
                }
            }

            "logged_in_elsewhere", "session_kicked" -> {
                android.util.Log.w("ElrozoWS", "⚠️ Phiên đăng nhập bị đá: $event")
                // KICKED is set before the close, so the listener's close or failure callback
                // keeps KICKED and, with `autoReconnect` off, does not retry.
                _connectionState.value = ConnectionState.KICKED
                autoReconnect = false
                socket?.close(1000, "Kicked")
            }

            "new_message" -> {
                // A `new_message` frame whose `data` is not an object is dropped; `content` is a
                // String only when `isPlainText` is explicitly true, otherwise it is the raw JSON
                // element.
                val d = data?.asJsonObject ?: return
                val msg = ZaloMessage(
                    threadId    = d.get("threadId")?.asString ?: "",
                    threadType  = d.get("threadType")?.asString ?: "Group",
                    content     = if (d.get("isPlainText")?.asBoolean == true)
                        d.get("content")?.asString ?: ""
                    else
                        d.get("content"),
                    senderId    = d.get("senderId")?.asString ?: "",
                    senderName  = d.get("senderName")?.asString ?: "",
                    timestamp   = d.get("timestamp")?.asLong ?: 0L,
                    msgId       = d.get("msgId")?.asString ?: "",
                    isSelf      = d.get("isSelf")?.asBoolean ?: false,
                    isPlainText = d.get("isPlainText")?.asBoolean ?: true,
                    quote       = d.get("quote")?.let { if (it.isJsonNull) null else it },
                    rawData     = d.get("rawData")?.let { if (it.isJsonNull) null else it },
                    groupName   = d.get("groupName")?.asString ?: "",
                    groupAvatar = d.get("groupAvatar")?.asString ?: "",
                    receivedAt  = System.currentTimeMillis(),
                )
                scope.launch { _newMessages.emit(msg) }
            }

            "send_result" -> {
            }
        }
    }
}
