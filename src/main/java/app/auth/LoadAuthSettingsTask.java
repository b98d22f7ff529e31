/*
 * Loads the signed-in user's server settings into a ServerSettings object, or returns null when
 * they can't be had. The first try block reads the token, sends an authorized GET to the settings
 * endpoint on the stored server host, parses the reply and checks its success flag. The second
 * block builds the settings from the parsed object. Both blocks log failures and return null, so
 * null covers no token, no body, a false flag and any error.
 */
package app.auth;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.Request;
import okhttp3.ResponseBody;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class LoadAuthSettingsTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthRepository repo;

    public LoadAuthSettingsTask(AuthRepository authRepository, Continuation continuation) {
        super(2, continuation);
        this.repo = authRepository;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadAuthSettingsTask(this.repo, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((LoadAuthSettingsTask) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AuthRepository authRepository = this.repo;
        ResultKt.throwOnFailure(obj);
        // Never assigned, so both catch blocks return null.
        ServerSettings settings = null;
        JsonObject json;
        JsonArray keywordsArr;
        try {
            String str = (String) authRepository.mutableToken.getValue();
            if (str == null) {
                return null;
            }
            // The host is the stored server address; the placeholder is only its default.
            String normalizeUrl = authRepository.normalizeUrl(authRepository.serverHost("api.service.example"));
            Request build = new Request.Builder().url(normalizeUrl + "/api/auth/settings").addHeader("Authorization", "Bearer " + str).get().build();
            // The response itself is not kept. Only its body is read, and a missing body ends with
            // null.
            ResponseBody body = authRepository.httpClient.newCall(build).execute().body();
            if (body == null) {
                return null;
            }
            String string = body.string();
            if (string == null) {
                return null;
            }
            json = (JsonObject) authRepository.gson.fromJson(string, JsonObject.class);

            JsonElement successEl = json.get("success");
            if (successEl == null || !successEl.getAsBoolean()) {
                return null;
            }
            // A missing keywords array is allowed and leads to an empty set below.
            keywordsArr = json.getAsJsonArray("keywords");
        } catch (Exception e) {
            Log.e("AuthRepo", "Load settings error: " + e.getMessage());
            return settings;
        }
        // Starts as the empty set and also serves as the default for keywords when that array is
        // absent.
        Set groups = SetsKt.emptySet();
        try {
            Set keywords;
            if (keywordsArr != null) {
                ArrayList list = new ArrayList(keywordsArr.size());
                for (JsonElement element : keywordsArr) {
                    // An element that is JSON null, an object or an array makes getAsString throw.
                    // The whole result then becomes null rather than that element being skipped.
                    list.add(element.getAsString());
                }
                // toSet drops repeats and keeps first-seen order, so ["a","b","a"] becomes {a, b}.
                keywords = CollectionsKt.toSet(list);
            } else {
                keywords = groups;
            }

            JsonArray groupsArr = json.getAsJsonArray("enabledGroups");
            if (groupsArr != null) {
                ArrayList list = new ArrayList(groupsArr.size());
                for (JsonElement element : groupsArr) {
                    list.add(element.getAsString());
                }
                groups = CollectionsKt.toSet(list);
            }

            // Missing fields fall back to a reply of "Ok", a display duration of 30 and a recall
            // duration of 10.
            JsonElement replyMessageEl = json.get("replyMessage");
            String replyMessage = replyMessageEl != null ? replyMessageEl.getAsString() : null;
            if (replyMessage == null) {
                replyMessage = "Ok";
            }

            JsonElement displayDurationEl = json.get("displayDuration");
            int displayDuration = displayDurationEl != null ? displayDurationEl.getAsInt() : 30;

            JsonElement recallDurationEl = json.get("recallDuration");
            int recallDuration = recallDurationEl != null ? recallDurationEl.getAsInt() : 10;

            ServerSettings result = new ServerSettings(keywords, groups, replyMessage, displayDuration, recallDuration);
            return result;
        } catch (Exception e) {
            Log.e("AuthRepo", "Load settings error: " + e.getMessage());
            return settings;
        }
    }
}
