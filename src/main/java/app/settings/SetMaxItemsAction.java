/*
 * Stores one int under SettingsRepository.fontSizeKey in a mutable preferences snapshot. The int
 * is captured at construction. create copies it into a new instance bound to the first argument,
 * and invoke runs that copy immediately and returns Unit. LoadSettingsAction reads this key with a
 * default of 16.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetMaxItemsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object preferences;
    /**
     * Written as given under fontSizeKey, with no range check.
     */
    public final int maxItems;

    public SetMaxItemsAction(int i, Continuation continuation) {
        super(2, continuation);
        this.maxItems = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetMaxItemsAction setMaxItemsAction = new SetMaxItemsAction(this.maxItems, continuation);
        setMaxItemsAction.preferences = obj;
        return setMaxItemsAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetMaxItemsAction setMaxItemsAction = (SetMaxItemsAction) create((MutablePreferences) obj, (Continuation) obj2);
        setMaxItemsAction.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before anything is written, so nothing is stored in that
        // case.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.preferences).set(SettingsRepository.fontSizeKey, new Integer(this.maxItems));
        return Unit.INSTANCE;
    }
}
