/*
 * Writes one int as the display duration for either a user slot or the global setting. The
 * constructor captures slot, repository and value. create clones them and binds its first argument
 * as preferences, and invoke runs the clone immediately and returns Unit. LoadSettingsAction picks
 * its key with the same slot rule, so a value written here for slot n is the one loading slot n
 * returns.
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

public final class SetIntAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int slot;
    public final int value;
    public Object preferences;
    public final SettingsRepository repository;

    public SetIntAction(int i, SettingsRepository SettingsRepository, int i2, Continuation continuation) {
        super(2, continuation);
        this.slot = i;
        this.repository = SettingsRepository;
        this.value = i2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetIntAction setIntAction = new SetIntAction(this.slot, this.repository, this.value, continuation);
        setIntAction.preferences = obj;
        return setIntAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetIntAction setIntAction = (SetIntAction) create((MutablePreferences) obj, (Continuation) obj2);
        setIntAction.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        int i = this.value;
        int i2 = this.slot;
        // A slot above zero selects userDisplayDurationKey(slot); zero or negative selects
        // displayDurationKey. For example, slot 2 writes the user key for 2, while slot -1 writes
        // the global key.
        if (i2 > 0) {
            Preferences.Key key = SettingsRepository.serverIpKey;
            this.repository.getClass();
            // The value is stored as given, with no range check; for example, 0 or a negative
            // number is kept as is.
            mutablePreferences.set(SettingsRepository.userDisplayDurationKey(i2), new Integer(i));
        } else {
            mutablePreferences.set(SettingsRepository.displayDurationKey, new Integer(i));
        }
        return Unit.INSTANCE;
    }
}
