// Stand-in for the app's real backend (which can't be had): one account as it keeps it, in memory.
// The Zalo side (QR sign-in, groups, posted messages) is a plain stand-in.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.*;

import static backend.BackendStub.json;

/** One registered account; every field is guarded by the BackendStub's lock. */
final class Account {
    final int id;
    final String phone, displayName, role;
    final String createdAt = LocalDateTime.now().withNano(0).toString();
    private final byte[] salt = new byte[16];
    private final byte[] passwordHash;

    String plan;
    int dailyLimit;                 // -1 = unlimited
    LocalDate startDate = LocalDate.now(), endDate; // endDate null = no expiry
    LocalDate quotaDay = LocalDate.now();
    int usedToday, bonusToday;      // bonus: units an admin added for today

    JsonObject settings = json("keywords", new JsonArray(), "enabledGroups", new JsonArray(),
            "replyMessage", "Ok", "displayDuration", 30, "recallDuration", 10);
    boolean zaloLoggedIn;
    SocketSession session;          // the open socket, if any
    final List<JsonObject> received = new ArrayList<>();
    final Map<String, String> groupNames = new LinkedHashMap<>();
    final Map<String, Set<String>> groupMembers = new HashMap<>();
    final Set<String> sentReplies = new HashSet<>();

    Account(int id, String phone, String password, String displayName, String role, int freeLimit) {
        this.id = id;
        this.phone = phone;
        this.displayName = displayName;
        this.role = role;
        plan = "free";
        dailyLimit = freeLimit;
        new SecureRandom().nextBytes(salt);
        passwordHash = hash(password);
    }

    boolean passwordMatches(String password) {
        return MessageDigest.isEqual(passwordHash, hash(password));
    }

    private byte[] hash(String password) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(salt);
            return sha.digest(password.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts a new quota day when the date changed; an expired package falls back to free. */
    Account refresh(int freeLimit) {
        LocalDate today = LocalDate.now();
        if (!today.equals(quotaDay)) {
            quotaDay = today;
            usedToday = 0;
            bonusToday = 0;
        }
        if (endDate != null && today.isAfter(endDate)) {
            plan = "free";
            dailyLimit = freeLimit;
            startDate = today;
            endDate = null;
        }
        return this;
    }

    /** Units left today; -1 when unlimited. */
    int remaining() {
        return dailyLimit == -1 ? -1 : Math.max(0, dailyLimit + bonusToday - usedToday);
    }

    /** Uses one unit if one is left (always, when unlimited). */
    boolean useOne() {
        if (dailyLimit != -1 && remaining() <= 0) return false;
        usedToday++;
        return true;
    }

    String end() {
        return endDate == null ? null : endDate.toString();
    }

    JsonObject quotaJson() {
        return json("remaining", remaining(), "limit", dailyLimit, "used", usedToday, "plan", plan);
    }

    JsonObject userJson() {
        return json("id", id, "phone", phone, "displayName", displayName, "role", role);
    }

    JsonObject subscriptionJson() {
        return json("plan", plan, "dailyLimit", dailyLimit, "isActive", true,
                "startDate", startDate.toString(), "endDate", end());
    }

    /** One entry of GET /api/admin/users. */
    JsonObject adminJson() {
        return json("id", id, "phone", phone, "displayName", displayName, "role", role, "plan", plan,
                "dailyLimit", dailyLimit, "endDate", end(), "isActive", true, "createdAt", createdAt,
                "todayUsed", usedToday, "remaining", remaining());
    }
}
