// Stand-in for the app's real backend (which can't be had): REST auth/quota/settings/admin API and
// the WebSocket relay on one 127.0.0.1 port, all in memory. The Zalo side behind it is a plain
// stand-in: scanQr(...) plays "the phone scanned the QR", postGroupMessage(...) plays "a group
// member posted". Top-up (billing) is not served here: the app shows it unpaid on its own.
package backend;

import com.google.gson.*;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.*;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.*;

/** The backend stand-in. All state sits behind this object's lock. */
public final class BackendStub {
    /** A refused request, answered as {success:false, message} with the given HTTP status. */
    @SuppressWarnings("serial")
    private static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String KICKED = "Tài khoản đã đăng nhập trên thiết bị khác";

    private final String adminPhone;
    private final MockWebServer server = new MockWebServer();
    private final Map<String, JsonObject> plans = new LinkedHashMap<>();
    private final Map<String, Account> byPhone = new LinkedHashMap<>();
    private final Map<Integer, Account> byId = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Set<String> kickedTokens = new HashSet<>();
    private int nextUserId = 1;
    private long nextMsgId = 7_000_000_000L;

    public BackendStub(String adminPhone) {
        this.adminPhone = adminPhone == null ? null : adminPhone.trim();
        plan("free", "Miễn phí", 5, "0đ", "5 lượt/ngày");
        plan("basic", "Basic", 50, "50.000đ", "50 lượt/ngày");
        plan("pro", "Pro", 200, "100.000đ", "200 lượt/ngày");
        plan("unlimited", "Unlimited", -1, "200.000đ", "Không giới hạn");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
    }

    private void plan(String code, String name, int limit, String price, String description) {
        plans.put(code, json("plan", code, "display_name", name, "daily_limit", limit, "price", price,
                "description", description));
    }

    public void start() throws IOException {
        start(0);
    }

    public void start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    /** "127.0.0.1:PORT", the value for the app's server-address setting. */
    public String hostPort() {
        return "127.0.0.1:" + server.getPort();
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** The phone scanned the QR: the account's Zalo is signed in from now on. */
    public synchronized void scanQr(String phone) {
        Account a = account(phone);
        a.zaloLoggedIn = true;
        if (a.session != null) a.session.send("login_result", json("success", true));
    }

    /** A member posted a text in a group; sent to the account's open socket. Returns its msgId. */
    public synchronized String postGroupMessage(String phone, String groupId, String groupName, String senderName, String text) {
        Account a = account(phone);
        String senderId = "u" + Integer.toUnsignedString(senderName.hashCode());
        a.groupNames.put(groupId, groupName);
        a.groupMembers.computeIfAbsent(groupId, k -> new HashSet<>()).add(senderId);
        String msgId = newMsgId();
        if (a.session != null) {
            a.session.send("new_message", json("threadId", groupId, "threadType", "Group", "content", text,
                    "senderId", senderId, "senderName", senderName, "timestamp", System.currentTimeMillis(),
                    "msgId", msgId, "isSelf", false, "isPlainText", true, "quote", null,
                    "groupName", groupName, "groupAvatar", ""));
        }
        return msgId;
    }

    /** Frames the app sent on this account's sockets, oldest first. */
    public synchronized List<JsonObject> received(String phone) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject o : account(phone).received) copy.add(o.deepCopy());
        return copy;
    }

    public synchronized JsonObject settingsOf(String phone) {
        return account(phone).settings.deepCopy();
    }

    public synchronized int quotaUsedToday(String phone) {
        return fresh(account(phone)).usedToday;
    }

    public synchronized boolean isConnected(String phone) {
        return account(phone).session != null;
    }

    private Account account(String phone) {
        Account a = byPhone.get(phone);
        if (a == null) throw new IllegalArgumentException("No account for " + phone);
        return a;
    }

    private int freeLimit() {
        return plans.get("free").get("daily_limit").getAsInt();
    }

    private Account fresh(Account a) {
        return a.refresh(freeLimit());
    }

    /** The account of a live token, or null when missing, unknown or kicked. */
    Account accountForToken(String token) {
        Account a = token == null || kickedTokens.contains(token) ? null : tokens.get(token);
        return a == null ? null : fresh(a);
    }

    /** Another device took over: the older session's token stops working too. */
    void revokeKicked(String token) {
        if (tokens.remove(token) != null) kickedTokens.add(token);
    }

    String newMsgId() {
        return Long.toString(nextMsgId++);
    }

    private MockResponse handle(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            return new MockResponse().withWebSocketUpgrade(
                    new SocketSession(this, url.queryParameter("token"), url.queryParameter("deviceId")));
        }
        JsonObject out;
        int status = 200;
        try {
            synchronized (this) {
                out = route(request.getMethod() + " " + url.encodedPath(), request);
            }
        } catch (RuntimeException e) { // anything but a Refusal comes from a malformed field
            status = e instanceof Refusal r ? r.status : 400;
            out = json("success", false, "message", String.valueOf(e.getMessage()));
            if (KICKED.equals(e.getMessage())) out.addProperty("kicked", true);
        }
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(out.toString());
    }

    private JsonObject route(String route, RecordedRequest req) {
        return switch (route) {
            case "POST /api/auth/register" -> register(body(req));
            case "POST /api/auth/login" -> {
                JsonObject b = body(req);
                Account a = byPhone.get(text(b, "phone").trim());
                if (a == null) throw new Refusal(404, "Số điện thoại chưa được đăng ký");
                if (!a.passwordMatches(text(b, "password"))) throw new Refusal(401, "Sai mật khẩu");
                yield session(a);
            }
            case "POST /api/auth/logout" -> {
                auth(req);
                tokens.remove(bearer(req));
                yield json("success", true);
            }
            case "GET /api/auth/quota" -> {
                Account a = auth(req);
                yield json("success", true, "quota", a.quotaJson(), "subscription", a.subscriptionJson());
            }
            case "GET /api/auth/settings" -> {
                JsonObject out = auth(req).settings.deepCopy();
                out.addProperty("success", true);
                yield out;
            }
            case "POST /api/auth/settings" -> saveSettings(auth(req), body(req));
            case "GET /api/admin/users" -> {
                admin(req);
                JsonArray users = new JsonArray();
                byPhone.values().forEach(a -> users.add(fresh(a).adminJson()));
                yield json("success", true, "users", users);
            }
            case "POST /api/admin/set-limit" -> {
                JsonObject b = admin(req);
                Account a = user(b);
                a.dailyLimit = limit(b, "dailyLimit");
                yield json("success", true, "user", a.adminJson());
            }
            case "GET /api/admin/plans" -> {
                admin(req);
                yield json("success", true, "plans", plansJson());
            }
            case "POST /api/admin/plans" -> {
                JsonObject b = admin(req);
                JsonObject p = plans.get(text(b, "plan"));
                if (p == null) throw new Refusal(404, "Không tìm thấy gói");
                if (b.has("dailyLimit")) p.addProperty("daily_limit", limit(b, "dailyLimit"));
                if (b.has("price")) p.addProperty("price", text(b, "price"));
                if (b.has("description")) p.addProperty("description", text(b, "description"));
                yield json("success", true, "plan", p.deepCopy());
            }
            case "POST /api/admin/activate-package" -> activatePackage(admin(req));
            case "POST /api/admin/add-quota" -> {
                JsonObject b = admin(req);
                Account a = user(b);
                int amount = integer(b, "amount");
                if (amount <= 0) throw new Refusal(400, "Số lượt phải lớn hơn 0");
                a.bonusToday += amount;
                yield json("success", true, "quota", a.quotaJson());
            }
            default -> throw new Refusal(404, "Không tìm thấy: " + route);
        };
    }

    private JsonObject register(JsonObject b) {
        String phone = text(b, "phone").trim();
        String password = text(b, "password");
        if (phone.isEmpty() || password.isEmpty()) throw new Refusal(400, "Vui lòng nhập đầy đủ thông tin");
        if (password.length() < 6) throw new Refusal(400, "Mật khẩu phải từ 6 ký tự");
        if (byPhone.containsKey(phone)) throw new Refusal(409, "Số điện thoại đã được đăng ký");
        String name = b.has("displayName") && !b.get("displayName").isJsonNull() ? text(b, "displayName") : "";
        Account a = new Account(nextUserId++, phone, password, name, phone.equals(adminPhone) ? "admin" : "user", freeLimit());
        byPhone.put(phone, a);
        byId.put(a.id, a);
        return session(a);
    }

    /** The answer to a successful register or login, with a fresh random token. */
    private JsonObject session(Account a) {
        byte[] bytes = new byte[32];
        RANDOM.nextBytes(bytes);
        String token = String.format("%064x", new BigInteger(1, bytes));
        tokens.put(token, fresh(a));
        return json("success", true, "token", token, "user", a.userJson(),
                "subscription", a.subscriptionJson(), "quota", a.quotaJson(), "planConfigs", plansJson());
    }

    /** Stores the fields the app sends and reads back (LoadAuthSettingsTask). */
    private JsonObject saveSettings(Account a, JsonObject b) {
        for (String key : new String[] {"keywords", "enabledGroups", "replyMessage", "displayDuration", "recallDuration"}) {
            if (b.has(key) && !b.get(key).isJsonNull()) a.settings.add(key, b.get(key).deepCopy());
        }
        return json("success", true);
    }

    private JsonObject activatePackage(JsonObject b) {
        Account a = user(b);
        JsonObject p = plans.get(text(b, "plan"));
        if (p == null) throw new Refusal(400, "Gói không hợp lệ");
        int days = integer(b, "days");
        if (days <= 0) throw new Refusal(400, "Số ngày không hợp lệ");
        boolean ownLimit = b.has("dailyLimit") && !b.get("dailyLimit").isJsonNull();
        a.plan = p.get("plan").getAsString();
        a.dailyLimit = ownLimit ? limit(b, "dailyLimit") : p.get("daily_limit").getAsInt();
        a.startDate = LocalDate.now();
        a.endDate = a.startDate.plusDays(days);
        return json("success", true, "user", a.adminJson());
    }

    private JsonArray plansJson() {
        JsonArray out = new JsonArray();
        for (JsonObject p : plans.values()) out.add(p.deepCopy());
        return out;
    }

    private static String bearer(RecordedRequest req) {
        String h = req.getHeader("Authorization");
        return h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : null;
    }

    private Account auth(RecordedRequest req) {
        String token = bearer(req);
        if (token != null && kickedTokens.contains(token)) throw new Refusal(401, KICKED);
        Account a = token == null ? null : tokens.get(token);
        if (a == null) throw new Refusal(401, "Phiên đăng nhập không hợp lệ, vui lòng đăng nhập lại");
        return fresh(a);
    }

    /** Checks the caller is an admin; returns the request's JSON body (empty for a GET). */
    private JsonObject admin(RecordedRequest req) {
        if (!"admin".equals(auth(req).role)) throw new Refusal(403, "Không có quyền quản trị");
        return "GET".equals(req.getMethod()) ? new JsonObject() : body(req);
    }

    private Account user(JsonObject b) {
        Account a = byId.get(integer(b, "userId"));
        if (a == null) throw new Refusal(404, "Không tìm thấy người dùng");
        return fresh(a);
    }

    private static JsonObject body(RecordedRequest req) {
        try {
            JsonElement e = JsonParser.parseString(req.getBody().readUtf8());
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new Refusal(400, "Dữ liệu gửi lên không hợp lệ");
    }

    private static String text(JsonObject b, String key) {
        JsonElement e = b.get(key);
        if (e == null || !e.isJsonPrimitive()) throw new Refusal(400, "Thiếu " + key);
        return e.getAsString();
    }

    private static int integer(JsonObject b, String key) {
        try {
            return Integer.parseInt(text(b, key).trim());
        } catch (NumberFormatException e) {
            throw new Refusal(400, key + " không hợp lệ");
        }
    }

    /** A daily limit: 0 or more, or -1 for unlimited. */
    private static int limit(JsonObject b, String key) {
        int n = integer(b, key);
        if (n < -1) throw new Refusal(400, key + " không hợp lệ");
        return n;
    }

    /** Builds a JsonObject from key, value pairs; a null value becomes JSON null. */
    static JsonObject json(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v == null ? JsonNull.INSTANCE
                    : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }
}
