/*
 * Stores one boolean under SettingsRepository.soundEnabledKey in a mutable preferences snapshot.
 * The flag is captured at construction. create copies it into a new instance with the first
 * argument bound as preferences, and invoke runs that copy at once and returns Unit.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetAutoSyncAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object preferences;

    public SetAutoSyncAction(boolean enabled, Continuation cont) {
        super(2, cont);
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetAutoSyncAction setAutoSyncAction = new SetAutoSyncAction(this.enabled, continuation);
        setAutoSyncAction.preferences = obj;
        return setAutoSyncAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetAutoSyncAction setAutoSyncAction = (SetAutoSyncAction) create((MutablePreferences) obj, (Continuation) obj2);
        setAutoSyncAction.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // After any failed resume result is rethrown, the next statement writes the flag,
        // replacing whatever that key held; LoadSettingsAction reads this key with a default of
        // true.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(SettingsRepository.soundEnabledKey, Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }

    /**
     * Final, though declared after the methods; the constructor sets it before create or
     * invokeSuspend can read it.
     */
    public final boolean enabled;
}
