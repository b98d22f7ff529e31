/*
 * Calls the dashboard's pieces directly against the application's shared AppRepository.
 * DashboardEventHandler.emit filters incoming ZaloMessage values and applies server WsEvent
 * values, and the repository expires cards and history. The file also covers
 * DashboardViewModel.accept, ZaloSocketClient's reconnect rules driven through SocketListener, and
 * the MediaPlayer and translation helpers. Because the repository lives as long as the app, each
 * test first sets notifications, groups or history to a known list and then reads them back.
 * waitFor polls on wall-clock time for changes made off the test thread, and only the socket test
 * runs a real BackendStub, shutting it down in finally.
 */
package com.elrozo.app

import R.DashboardEventHandler
import R.MediaPlayerReleaser
import R.TranslationRenderHelper
import android.content.Context
import android.media.MediaPlayer
import android.os.Looper
import android.os.VibratorManager
import android.view.View
import android.view.translation.TranslationRequestValue
import android.view.translation.TranslationResponseValue
import android.view.translation.ViewTranslationResponse
import app.dashboard.DashboardViewModel
import app.socket.SocketListener
import app.socket.ZaloSocketClient
import com.elrozo.app.data.model.ConnectionState
import com.elrozo.app.data.model.DashboardNotification
import com.elrozo.app.data.model.NotificationHistory
import com.elrozo.app.data.model.QuotaInfo
import com.elrozo.app.data.model.WsEvent
import com.elrozo.app.data.model.ZaloGroup
import com.elrozo.app.data.model.ZaloMessage
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.EOFException
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocket
import okio.ByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** The rules under jobs 5, 7, 8, 9 and the dashboard's helpers of job 17, called directly. */
@RunWith(RobolectricTestRunner::class)
class DashboardRulesTest {
    /**
     * signedOut empties the auth store and returns the application, whose appRepository every test
     * here shares.
     */
    private val app = AppHost.signedOut()
    private val repo = app.appRepository

    /**
     * The default msgId joins thread and text, so msg("ok") in g1 gets "g1:ok". The same text in
     * the same thread therefore repeats its id unless id is passed, and groupName is built from
     * the thread.
     */
    private fun msg(text: Any?, thread: String = "g1", id: String = "$thread:$text") =
        ZaloMessage(threadId = thread, content = text, senderName = "Anh Ba", msgId = id, groupName = "Nhóm $thread")

    /**
     * Busy-waits on the real clock, rechecking every 20 ms, and fails with "timed out" once ms
     * have passed. It never idles the main looper itself.
     */
    private fun waitFor(ms: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done()) { check(System.currentTimeMillis() < end) { "timed out" }; Thread.sleep(20) }
    }

    private fun json(text: String) = JsonParser.parseString(text).asJsonObject

    @Test
    fun messageFilter() = runBlocking {
        val handler = DashboardEventHandler(repo, 3)
        // A message counts as shown only if the notifications list grew during emit. A dropped
        // message leaves the size unchanged.
        suspend fun shows(m: ZaloMessage): Boolean = repo.notifications.value.size.let { before -> handler.emit(m); repo.notifications.value.size > before }

        // Dropped in turn: the user's own message, a thread type of "User", non-plain content, a
        // quoted reply, blank text, and the "đã thêm … vào nhóm" text even in capitals.
        assertFalse(shows(msg("Cần xe đi sân bay").copy(isSelf = true)))
        assertFalse(shows(msg("Cần xe đi sân bay").copy(threadType = "User")))
        assertFalse(shows(msg(JsonObject()).copy(isPlainText = false)))
        assertFalse(shows(msg("Cần xe đi sân bay").copy(quote = JsonObject())))
        assertFalse(shows(msg("   ")))
        assertFalse(shows(msg("Chị Tư ĐÃ THÊM Anh Năm vào nhóm")))
        assertTrue(shows(msg("Cần xe đi sân bay")))
        // The unknown group is added, and a history entry written.
        assertEquals(listOf("g1" to "Nhóm g1"), repo.groups.value.map { it.groupId to it.name })
        assertEquals("Cần xe đi sân bay", repo.history.value.single().content)
        // A longer text repeats across groups within the display time; a short one only in its own group.
        assertFalse(shows(msg("Cần xe đi sân bay", thread = "g2")))
        assertTrue(shows(msg("ok", thread = "g1")))
        assertTrue(shows(msg("ok", thread = "g2")))
        // Same thread and same text with a new msgId is still dropped, so the repeat check goes by
        // content, not by msgId.
        assertFalse(shows(msg("ok", thread = "g1", id = "again")))
        // shownAt maps a text to when it was last shown. Moving it 31 s into the past lets the
        // same text show again, even in the group where it first appeared.
        repo.shownAt["Cần xe đi sân bay"] = System.currentTimeMillis() - 31_000
        assertTrue(shows(msg("Cần xe đi sân bay", id = "later")))

        // With a watch list, other groups are dropped; a message holding a keyword is dropped.
        repo.settingsRepository.selectedUserId.value = 61
        // Group and keyword settings are stored per selectedUserId and reach the repository
        // asynchronously, hence the waits on noGroupFilter and keywords before emitting.
        repo.settingsRepository.setGroupEnabled("g1", true)
        waitFor { !repo.noGroupFilter }
        assertFalse(shows(msg("Chuyến Vũng Tàu 7h", thread = "g3")))
        assertTrue(shows(msg("Chuyến Vũng Tàu 7h", thread = "g1")))
        // The keyword is given with outer spaces and mixed case, yet it drops a message holding it
        // in capitals. Matching therefore ignores case and the trimmed spaces.
        repo.settingsRepository.addKeyword(" Đà Lạt ")
        waitFor { repo.keywords.isNotEmpty() }
        assertFalse(shows(msg("Xe đi ĐÀ LẠT sáng mai", thread = "g1")))
        assertTrue(shows(msg("Xe đi Nha Trang sáng mai", thread = "g1")))
    }

    @Test
    fun serverEventsAttachReplyIdsAndMergeGroups() = runBlocking {
        val handler = DashboardEventHandler(repo, 4)
        // m1, m2 and m4 are accepted, and m4 already has reply id r0, while m3 is not accepted.
        // This layout shows which card each send_result lands on.
        repo.notifications.value = listOf(
            DashboardNotification(msg("a", id = "m1"), isAccepted = true),
            DashboardNotification(msg("b", id = "m2"), isAccepted = true),
            DashboardNotification(msg("c", id = "m3")),
            DashboardNotification(msg("d", id = "m4"), isAccepted = true, replyMsgId = "r0"),
        )
        fun replyIds() = repo.notifications.value.map { it.replyMsgId }
        // A send_result with success false changes no card, even with an empty originalMsgId.
        handler.emit(WsEvent("send_result", json("""{"success":false,"action":"send_reply","msgId":"rx","originalMsgId":""}""")))
        assertEquals(listOf("", "", "", "r0"), replyIds())
        handler.emit(WsEvent("send_result", json("""{"success":true,"action":"send_reply","msgId":"r2","cliMsgId":"c2","originalMsgId":"m2"}""")))
        assertEquals(listOf("", "r2", "", "r0"), replyIds())
        // With an empty originalMsgId, the reply id and its cliMsgId go to m1, the only accepted
        // card still without a reply id. m3 is unaccepted and m4 already holds r0.
        handler.emit(WsEvent("send_result", json("""{"success":true,"action":"send_reply","msgId":"r1","cliMsgId":"c1","originalMsgId":""}""")))
        assertEquals(listOf("r1", "r2", "", "r0"), replyIds())
        assertEquals("c1", repo.notifications.value[0].replyCliMsgId)

        repo.groups.value = listOf(ZaloGroup("g1", "Cũ"), ZaloGroup("g9", "Giữ lại"))
        // group_list renames g1 by groupId, adds g2 and keeps g9, which the list leaves out,
        // giving g1, g2, g9. An empty list then removes nothing, so the size stays 3.
        handler.emit(WsEvent("group_list", json("""{"groups":[{"groupId":"g1","name":"Mới"},{"groupId":"g2","name":"Hai"}]}""")))
        assertEquals(listOf("g1" to "Mới", "g2" to "Hai", "g9" to "Giữ lại"), repo.groups.value.map { it.groupId to it.name })
        handler.emit(WsEvent("group_list", json("""{"groups":[]}""")))
        assertEquals(3, repo.groups.value.size)
    }

    @Test
    fun cardsExpireByDisplayOrRecallTime() {
        // The card added 31 s ago and the one accepted 11 s ago go, while the one added 5 s ago
        // and the one accepted 2 s ago stay. An accepted card is therefore timed from acceptedAt,
        // not from addedAt, which is 60 s old for both accepted cards.
        val now = System.currentTimeMillis()
        repo.notifications.value = listOf(
            DashboardNotification(msg("a", id = "shown-long-ago"), addedAt = now - 31_000),
            DashboardNotification(msg("b", id = "fresh"), addedAt = now - 5_000),
            DashboardNotification(msg("c", id = "recall-over"), addedAt = now - 60_000, isAccepted = true, acceptedAt = now - 11_000),
            DashboardNotification(msg("d", id = "recallable"), addedAt = now - 60_000, isAccepted = true, acceptedAt = now - 2_000),
        )
        // History one millisecond older than 86,400,000 ms is dropped, and the entry with its
        // default displayedAt is kept.
        repo.history.value = listOf(NotificationHistory(msgId = "old", displayedAt = now - 86_400_001), NotificationHistory(msgId = "new"))
        // Nothing here triggers the expiry. The test only waits up to 3 s for the list to shrink
        // to two.
        waitFor(3_000) { repo.notifications.value.size == 2 }
        assertEquals(listOf("fresh", "recallable"), repo.notifications.value.map { it.message.msgId })
        assertEquals(listOf("new"), repo.history.value.map { it.msgId })
    }

    @Test
    fun acceptLeavesUnlimitedQuotaAndVibrates() {
        // The limited case and the no-quota dialog go through the UI in DashboardTest.
        val vm = DashboardViewModel(repo, app.authRepository)
        // With limit -1, accept leaves this QuotaInfo exactly as it was while still marking the
        // card accepted.
        app.authRepository.mutableQuota.value = QuotaInfo(remaining = 0, limit = -1, used = 9)
        repo.notifications.value = listOf(DashboardNotification(msg("Cần xe đi sân bay", id = "q1")))
        vm.accept("q1")
        assertEquals(QuotaInfo(remaining = 0, limit = -1, used = 9), app.authRepository.mutableQuota.value)
        assertTrue(repo.notifications.value.single().isAccepted)
        // The vibration (TaskRunnable kind 0) runs on the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric's shadow vibrator reports isVibrating only after the main looper has run the
        // posted task.
        val vibrator = (app.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        assertTrue(shadowOf(vibrator).isVibrating)
    }

    @Test
    fun socketStopsOnAuthErrorAndKickButReconnectsAfterOtherCloses() {
        val stub = AppHost.startStub()
        try {
            // A real account is registered first so that a valid token exists for the later
            // reconnect.
            val body = """{"phone":"0912345678","password":"secret1"}""".toRequestBody("application/json".toMediaType())
            val token = OkHttpClient().newCall(Request.Builder().url("http://${stub.hostPort()}/api/auth/register").post(body).build())
                .execute().use { json(it.body!!.string())["token"].asString }
            // A new client on the app, separate from the repository's socket, so its autoReconnect
            // and connectionState belong to this test alone.
            val client = ZaloSocketClient(app)
            // A refused token: the server's auth_error and close 4001 leave it disconnected for good.
            client.url = "ws://${stub.hostPort()}?token=bad&deviceId=d1"
            client.connect()
            // The wait needs both conditions: autoReconnect switched off by the refusal and the
            // state DISCONNECTED.
            waitFor { !client.autoReconnect && client.connectionState.value == ConnectionState.DISCONNECTED }

            val listener = SocketListener(client)
            // A WebSocket whose calls do nothing, so the listener's onClosed and onFailure can be
            // driven by hand with chosen codes.
            val socket = object : WebSocket {
                override fun request() = Request.Builder().url(client.url).build()
                override fun queueSize() = 0L
                override fun send(text: String) = false
                override fun send(bytes: ByteString) = false
                override fun close(code: Int, reason: String?) = false
                override fun cancel() {}
            }
            // A kick's own close (1000), or one crossing the server's and ending in a failure: the session stays kicked.
            client.handleMessage("""{"event":"session_kicked"}""")
            listener.onClosed(socket, 1000, "Kicked")
            assertEquals(ConnectionState.KICKED, client.connectionState.value)
            // A failure arriving after the kick, as when the kick's close crosses the server's,
            // still leaves the state at KICKED.
            listener.onFailure(socket, EOFException(), null)
            assertEquals(ConnectionState.KICKED, client.connectionState.value)
            // The URL now carries the valid token and autoReconnect is on again. Any reconnect
            // that a close schedules could therefore succeed, and the next closes show which codes
            // schedule one.
            client.url = "ws://${stub.hostPort()}?token=$token&deviceId=d1"
            client.autoReconnect = true
            // Close 4002 keeps KICKED and 4001 gives DISCONNECTED. The 3.5 s sleep outlasts the 3
            // s reconnect delay, so a state still DISCONNECTED shows that neither close
            // reconnected.
            listener.onClosed(socket, 4002, "Kicked")
            assertEquals(ConnectionState.KICKED, client.connectionState.value)
            listener.onClosed(socket, 4001, "Unauthorized")
            assertEquals(ConnectionState.DISCONNECTED, client.connectionState.value)
            Thread.sleep(3_500)
            assertEquals(ConnectionState.DISCONNECTED, client.connectionState.value)
            // Any other close (a server going away) reconnects after 3 s.
            listener.onClosed(socket, 1001, "Going away")
            // Both the client's CONNECTED state and the stub's record of the phone are required
            // before the reconnect counts.
            waitFor(8_000) { client.connectionState.value == ConnectionState.CONNECTED && stub.isConnected("0912345678") }
            // Switched off before the stub shuts down, so this client does not try again after the
            // test.
            client.autoReconnect = false
        } finally {
            stub.shutdown()
        }
    }

    @Test
    fun playerAndTranslationHelpers() {
        val player = MediaPlayer()
        // onCompletion releases the player, which Robolectric's shadow reports as state END.
        MediaPlayerReleaser().onCompletion(player)
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)

        // The builder, the value setter and the response getter are each checked by reading back
        // the "android:text" value they carry.
        val request = TranslationRenderHelper.newTranslationRequestBuilder(View(app).autofillId, 7L)
        TranslationRenderHelper.setTranslationValue(request, TranslationRequestValue.forText("Cần xe"))
        assertEquals("Cần xe", request.build().getValue("android:text").text)
        val response = ViewTranslationResponse.Builder(View(app).autofillId)
            .setValue("android:text", TranslationResponseValue.Builder(0).setText("Need a car").build()).build()
        assertEquals("Need a car", TranslationRenderHelper.getTranslationResponseText(response).text)
        // A null callback gives null back.
        assertNull(TranslationRenderHelper.asViewTranslationCallback(null))
    }
}
