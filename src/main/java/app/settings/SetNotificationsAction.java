/*
 * Stores one boolean under SettingsRepository.vibrationEnabledKey in a mutable preferences
 * snapshot. The flag is fixed by the constructor. create copies it into a new instance with the
 * first argument bound as preferences, and invoke runs that instance at once and returns Unit. An
 * absent key reads back as true in LoadSettingsAction.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetNotificationsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object preferences;
    /**
     * Becomes the stored value under vibrationEnabledKey.
     */
    public final boolean enabled;

    public SetNotificationsAction(boolean z, Continuation continuation) {
        super(2, continuation);
        this.enabled = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetNotificationsAction setNotificationsAction = new SetNotificationsAction(this.enabled, continuation);
        setNotificationsAction.preferences = obj;
        return setNotificationsAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetNotificationsAction setNotificationsAction = (SetNotificationsAction) create((MutablePreferences) obj, (Continuation) obj2);
        setNotificationsAction.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any earlier value under the key is overwritten by the next statement.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(SettingsRepository.vibrationEnabledKey, Boolean.valueOf(this.enabled));
        return Unit.INSTANCE;
    }
}
