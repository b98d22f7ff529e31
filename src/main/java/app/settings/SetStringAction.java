/*
 * Writes a reply-message string for either a user slot or the global setting. The constructor
 * takes slot, repository, continuation and value in that order. create passes them through in the
 * same order with a new continuation and binds its first argument as preferences. invoke runs the
 * clone immediately and returns Unit. LoadSettingsAction reads the matching key and shows "Ok"
 * when it is absent.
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

public final class SetStringAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int slot;
    public Object preferences;
    public final SettingsRepository repository;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetStringAction setStringAction = new SetStringAction(this.slot, this.repository, continuation, this.value);
        setStringAction.preferences = obj;
        return setStringAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetStringAction setStringAction = (SetStringAction) create((MutablePreferences) obj, (Continuation) obj2);
        setStringAction.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        String str = this.value;
        int i = this.slot;
        // A slot above zero writes userReplyMessageKey(slot); for example, slot 1 writes the key
        // for 1, while slot 0 or below writes replyMessageKey.
        if (i > 0) {
            Preferences.Key key = SettingsRepository.serverIpKey;
            this.repository.getClass();
            // The string is stored as given; an empty string is kept and does not fall back to
            // "Ok" on load.
            mutablePreferences.set(SettingsRepository.userReplyMessageKey(i), str);
        } else {
            mutablePreferences.set(SettingsRepository.replyMessageKey, str);
        }
        return Unit.INSTANCE;
    }

    public SetStringAction(int i, SettingsRepository SettingsRepository, Continuation continuation, String str) {
        super(2, continuation);
        this.slot = i;
        this.repository = SettingsRepository;
        this.value = str;
    }

    /**
     * Final even though it is declared last; the constructor sets it before create or
     * invokeSuspend can read it.
     */
    public final String value;
}
