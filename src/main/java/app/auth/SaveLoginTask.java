/*
 * Writes a successful login into the preferences store as a DataStore edit block: the token plus
 * the user id, phone, display name and role from the LoginResponse. create hands the store's
 * mutable preferences into a fresh instance, and invoke runs the writes and returns Unit.
 */
package app.auth;

import androidx.datastore.preferences.core.MutablePreferences;

import com.elrozo.app.data.model.LoginResponse;
import com.elrozo.app.data.model.UserInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class SaveLoginTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object prefs;
    public final LoginResponse response;

    public SaveLoginTask(LoginResponse loginResponse, Continuation continuation) {
        super(2, continuation);
        this.response = loginResponse;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveLoginTask saveLoginTask = new SaveLoginTask(this.response, continuation);
        saveLoginTask.prefs = obj;
        return saveLoginTask;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        SaveLoginTask saveLoginTask = (SaveLoginTask) create((MutablePreferences) obj, (Continuation) continuation);
        Object unit = Unit.INSTANCE;
        saveLoginTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        UserInfo user;
        String role;
        UserInfo user2;
        String displayName;
        UserInfo user3;
        String phone;
        UserInfo user4;
        ResultKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.prefs;
        LoginResponse loginResponse = this.response;
        // Each key overwrites any value left from an earlier login.
        mutablePreferences.set(AuthRepository.authTokenKey, loginResponse.getToken());
        // When the response has no user, the id is stored as 0, phone and display name as empty
        // strings, and the role as "user". Each user key is therefore always set after a login.
        mutablePreferences.set(AuthRepository.userIdKey, Integer.valueOf((user4 = loginResponse.getUser()) == null ? 0 : user4.getId()));
        mutablePreferences.set(AuthRepository.userPhoneKey, ((user3 = loginResponse.getUser()) == null || (phone = user3.getPhone()) == null) ? "" : phone);
        mutablePreferences.set(AuthRepository.displayNameKey, ((user2 = loginResponse.getUser()) == null || (displayName = user2.getDisplayName()) == null) ? "" : displayName);
        // For example, a user with a phone set but a null role is saved with that phone and the
        // role "user".
        mutablePreferences.set(AuthRepository.userRoleKey, ((user = loginResponse.getUser()) == null || (role = user.getRole()) == null) ? "user" : role);
        return Unit.INSTANCE;
    }
}
