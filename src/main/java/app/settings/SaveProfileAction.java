/*
 * Copies a ServerSettings profile into the per-user keys of one slot inside a mutable preferences
 * snapshot. The constructor captures repository, slot and profile. create clones them with a new
 * continuation and binds its first argument as preferences. invoke runs the clone's invokeSuspend
 * immediately and returns Unit. Unlike the single-value actions there is no slot check, so slot 0
 * also writes to per-user keys built from 0.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import app.auth.ServerSettings;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SaveProfileAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int slot;
    public Object preferences;
    public final SettingsRepository repository;

    public SaveProfileAction(SettingsRepository SettingsRepository, int i, ServerSettings serverSettings, Continuation continuation) {
        super(2, continuation);
        this.repository = SettingsRepository;
        this.slot = i;
        this.profile = serverSettings;
    }

    /**
     * Read field by field in invokeSuspend; a null profile throws there.
     */
    public final ServerSettings profile;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveProfileAction saveProfileAction = new SaveProfileAction(this.repository, this.slot, this.profile, continuation);
        saveProfileAction.preferences = obj;
        return saveProfileAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveProfileAction saveProfileAction = (SaveProfileAction) create((MutablePreferences) obj, (Continuation) obj2);
        saveProfileAction.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        Preferences.Key key = SettingsRepository.serverIpKey;
        this.repository.getClass();
        int i = this.slot;
        // Five keys are written in one pass: keywords, enabled groups, reply message, display
        // duration and recall duration. The shared keys are left as they were.
        mutablePreferences.set(SettingsRepository.userKeywordsKey(i), this.profile.keywords);
        mutablePreferences.set(SettingsRepository.userEnabledGroupsKey(i), this.profile.enabledGroups);
        mutablePreferences.set(SettingsRepository.userReplyMessageKey(i), this.profile.replyMessage);
        // The two int durations are boxed before they are stored; their values are not
        // range-checked.
        mutablePreferences.set(SettingsRepository.userDisplayDurationKey(i), new Integer(this.profile.displayDuration));
        mutablePreferences.set(SettingsRepository.userRecallDurationKey(i), new Integer(this.profile.recallDuration));
        return Unit.INSTANCE;
    }
}
