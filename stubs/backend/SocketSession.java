// Stand-in for the app's real backend (which can't be had): one WebSocket connection of its relay.
// The Zalo side behind it is a plain stand-in: the sign-in QR is a generated placeholder picture,
// replies are only counted and acknowledged.
package backend;

import com.google.gson.*;
import okhttp3.*;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.util.*;

import static backend.BackendStub.json;

/**
 * One socket from the app (ws://host:port?token=...&deviceId=...). Frames to the app are
 * {"event", "data"}; frames from it are {"action", "data"}. Work happens under the stub's lock.
 */
final class SocketSession extends WebSocketListener {
    private static String placeholder;

    private final BackendStub stub;
    private final String token, deviceId;
    private WebSocket socket;
    private Account account;

    SocketSession(BackendStub stub, String token, String deviceId) {
        this.stub = stub;
        this.token = token;
        this.deviceId = deviceId;
    }

    void send(String event, JsonElement data) {
        socket.send(json("event", event, "data", data).toString());
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        synchronized (stub) {
            socket = webSocket;
            Account a = stub.accountForToken(token);
            if (a == null) {
                send("auth_error", json("message", "Phiên đăng nhập không hợp lệ, vui lòng đăng nhập lại"));
                webSocket.close(4001, "Unauthorized");
                return;
            }
            SocketSession older = a.session;
            if (older != null && !Objects.equals(older.deviceId, deviceId)) {
                older.send("session_kicked", json("message", "Tài khoản đã đăng nhập trên thiết bị khác"));
                older.socket.close(4002, "Kicked");
                if (!older.token.equals(token)) stub.revokeKicked(older.token);
            }
            account = a;
            a.session = this;
            send("connected", json("zaloStatus", json("isLoggedIn", a.zaloLoggedIn), "quota", a.quotaJson()));
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        synchronized (stub) {
            if (account == null) return;
            JsonObject frame;
            try {
                frame = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                frame = json("raw", text);
            }
            account.received.add(frame);
            handle(string(frame, "action"), object(frame, "data"));
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(1000, null);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        detach();
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        detach();
    }

    private void detach() {
        synchronized (stub) {
            if (account != null && account.session == this) account.session = null;
        }
    }

    private void handle(String action, JsonObject data) {
        Account a = account;
        switch (action) {
            case "get_status" -> send("status", json("isLoggedIn", a.zaloLoggedIn));
            case "login_qr" -> send("qr_update", json("data", json("image", placeholderPng())));
            case "get_groups" -> {
                JsonArray groups = new JsonArray();
                a.groupNames.forEach((id, name) -> groups.add(json("groupId", id, "name", name, "avatar", "",
                        "memberCount", a.groupMembers.get(id).size())));
                send("group_list", json("groups", groups));
            }
            case "send_reply" -> sendReply(a, data);
            case "undo_message" -> {
                String msgId = string(data, "msgId");
                boolean known = a.sentReplies.remove(msgId);
                send("send_result", json("success", known, "action", "undo_message", "msgId", msgId,
                        "message", known ? "Đã thu hồi tin nhắn" : "Không tìm thấy tin nhắn để thu hồi"));
            }
            default -> send("error", json("message", "Hành động không được hỗ trợ: " + action));
        }
    }

    private void sendReply(Account a, JsonObject data) {
        String threadId = string(data, "threadId");
        if (threadId.isEmpty()) {
            send("send_result", json("success", false, "action", "send_reply", "message", "Thiếu threadId"));
            return;
        }
        if (!a.useOne()) {
            String message = "Bạn đã hết lượt trả lời hôm nay";
            send("quota_exceeded", json("message", message, "quota", a.quotaJson()));
            send("send_result", json("success", false, "action", "send_reply", "message", message));
            return;
        }
        String msgId = stub.newMsgId();
        String cliMsgId = Long.toString(System.currentTimeMillis()) + msgId.substring(msgId.length() - 3);
        a.sentReplies.add(msgId);
        send("send_result", json("success", true, "action", "send_reply", "msgId", msgId, "cliMsgId", cliMsgId,
                "originalMsgId", string(object(data, "quoteMsg"), "msgId"), "threadId", threadId, "quota", a.quotaJson()));
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static JsonObject object(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A plain 200x200 black-on-white square pattern as base64 PNG; it encodes nothing. */
    static synchronized String placeholderPng() {
        if (placeholder == null) {
            BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 200; y++) {
                for (int x = 0; x < 200; x++) {
                    int cx = x / 8, cy = y / 8; // 25 x 25 cells of 8 px
                    boolean frame = cx == 0 || cy == 0 || cx == 24 || cy == 24;
                    img.setRGB(x, y, frame || (cx * 7 + cy * 13 + cx * cy) % 3 == 0 ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            placeholder = Base64.getEncoder().encodeToString(out.toByteArray());
        }
        return placeholder;
    }
}
