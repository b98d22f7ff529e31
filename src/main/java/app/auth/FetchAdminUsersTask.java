/*
 * Fetches the admin user list from the server given by host and turns each JSON entry into an
 * AdminUserInfo. It reads the current token from the repository, sends an authorized GET to the
 * users endpoint with the repository's HTTP client, and parses the body with the repository's
 * Gson. It then builds the list one entry at a time. Any failure before the loop, or a missing or
 * false success flag, yields an empty list, so callers cannot tell an error from an empty set of
 * users.
 */
package app.auth;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.elrozo.app.data.model.AdminUserInfo;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class FetchAdminUsersTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthRepository repo;
    public final String host;

    public FetchAdminUsersTask(AuthRepository authRepository, String str, Continuation continuation) {
        super(2, continuation);
        this.repo = authRepository;
        this.host = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchAdminUsersTask(this.repo, this.host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((FetchAdminUsersTask) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AdminUserInfo parsed;
        AuthRepository authRepository = this.repo;
        ResultKt.throwOnFailure(obj);
        try {
            String str = (String) authRepository.mutableToken.getValue();
            // With no token, no request is sent and the result is an empty list.
            if (str == null) {
                return CollectionsKt.emptyList();
            }
            String normalizeUrl = authRepository.normalizeUrl(this.host);
            Request build = new Request.Builder().url(normalizeUrl + "/api/admin/users").addHeader("Authorization", "Bearer " + str).build();

            Response response = authRepository.httpClient.newCall(build).execute();
            ResponseBody body = response.body();
            // The HTTP status is not checked, so the body is parsed whatever the code is. A
            // missing body becomes "{}", which has no success field and so ends in an empty list.
            String string = body != null ? body.string() : null;
            if (string == null) {
                string = "{}";
            }
            // A body that is empty or is not a JSON object makes this line or the next one throw,
            // and the outer catch then returns an empty list.
            JsonObject json = (JsonObject) authRepository.gson.fromJson(string, JsonObject.class);

            JsonElement successEl = json.get("success");
            if (successEl == null || !successEl.getAsBoolean()) {
                return CollectionsKt.emptyList();
            }
            JsonArray arr = json.getAsJsonArray("users");
            if (arr == null) {
                // A missing users array gives an empty result rather than an error.
                arr = new JsonArray();
            }

            ArrayList result = new ArrayList();
            Iterator it = arr.iterator();
            while (it.hasNext()) {
                JsonElement itemEl = (JsonElement) it.next();
                try {
                    // Each entry is parsed inside its own try. If an entry is not an object, or a
                    // field holds JSON null or a value of the wrong kind, getAs throws and only
                    // that entry is dropped. For example, an entry with "phone": null is skipped,
                    // because getAsString throws on JSON null.
                    JsonObject item = itemEl.getAsJsonObject();

                    JsonElement idEl = item.get("id");
                    // Absent fields take defaults: id 0, empty phone, display name and creation
                    // time, role "user", plan "free", daily limit 5, inactive, and zero used
                    // today.
                    int id = idEl != null ? idEl.getAsInt() : 0;

                    JsonElement phoneEl = item.get("phone");
                    String phone = phoneEl != null ? phoneEl.getAsString() : null;
                    if (phone == null) {
                        phone = "";
                    }

                    JsonElement displayNameEl = item.get("displayName");
                    String displayName = displayNameEl != null ? displayNameEl.getAsString() : null;
                    if (displayName == null) {
                        displayName = "";
                    }

                    JsonElement roleEl = item.get("role");
                    String role = roleEl != null ? roleEl.getAsString() : null;
                    if (role == null) {
                        role = "user";
                    }

                    JsonElement planEl = item.get("plan");
                    String plan = planEl != null ? planEl.getAsString() : null;
                    if (plan == null) {
                        plan = "free";
                    }

                    JsonElement dailyLimitEl = item.get("dailyLimit");
                    int dailyLimit = dailyLimitEl != null ? dailyLimitEl.getAsInt() : 5;

                    JsonElement endDateEl = item.get("endDate");
                    String endDate;
                    // Unlike the other fields, endDate is checked for JSON null first. An explicit
                    // null is therefore kept as a null end date instead of dropping the entry.
                    if (endDateEl == null || endDateEl.isJsonNull()) {
                        endDate = null;
                    } else {
                        JsonElement endDateEl2 = item.get("endDate");
                        endDate = endDateEl2 != null ? endDateEl2.getAsString() : null;
                    }

                    JsonElement isActiveEl = item.get("isActive");
                    boolean isActive = isActiveEl != null ? isActiveEl.getAsBoolean() : false;

                    JsonElement createdAtEl = item.get("createdAt");
                    String createdAt = createdAtEl != null ? createdAtEl.getAsString() : null;
                    if (createdAt == null) {
                        createdAt = "";
                    }

                    JsonElement todayUsedEl = item.get("todayUsed");
                    int todayUsed = todayUsedEl != null ? todayUsedEl.getAsInt() : 0;

                    parsed = new AdminUserInfo(id, phone, displayName, role, plan, dailyLimit, endDate, isActive, createdAt, todayUsed);
                } catch (Exception unused) {
                    // A malformed entry is skipped instead of failing the whole list.
                    parsed = null;
                }

                if (parsed != null) {
                    result.add(parsed);
                }
            }
            return result;
        } catch (Exception e) {
            Log.e("AuthRepo", "Fetch users error: " + e.getMessage());
            return CollectionsKt.emptyList();
        }
    }
}
