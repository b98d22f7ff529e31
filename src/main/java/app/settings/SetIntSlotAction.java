/*
 * Writes one int as the recall duration for a user slot or for the global setting. Slot,
 * repository and value are fixed at construction. create clones them with the first argument bound
 * as preferences, and invoke runs that clone at once and returns Unit. The key choice mirrors the
 * recall read in LoadSettingsAction, where an absent value reads back as 10.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetIntSlotAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int slot;
    public final int value;
    public Object preferences;
    public final SettingsRepository repository;

    public SetIntSlotAction(int i, SettingsRepository SettingsRepository, int i2, Continuation continuation) {
        super(2, continuation);
        this.slot = i;
        this.repository = SettingsRepository;
        this.value = i2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetIntSlotAction setIntSlotAction = new SetIntSlotAction(this.slot, this.repository, this.value, continuation);
        setIntSlotAction.preferences = obj;
        return setIntSlotAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetIntSlotAction setIntSlotAction = (SetIntSlotAction) create((MutablePreferences) obj, (Continuation) obj2);
        setIntSlotAction.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        int i = this.value;
        int i2 = this.slot;
        // Only a slot above zero uses the per-user key; for example, slot 4 writes
        // userRecallDurationKey(4), and slot 0 writes recallDurationKey.
        if (i2 > 0) {
            Preferences.Key key = SettingsRepository.serverIpKey;
            this.repository.getClass();
            // The value is boxed and stored unchecked, replacing any earlier value for the same
            // key.
            mutablePreferences.set(SettingsRepository.userRecallDurationKey(i2), new Integer(i));
        } else {
            mutablePreferences.set(SettingsRepository.recallDurationKey, new Integer(i));
        }
        return Unit.INSTANCE;
    }
}
