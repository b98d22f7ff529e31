/*
 * Clears every entry in a preferences store when run as a DataStore edit block. The store's
 * mutable preferences arrive through invoke, create copies them into a fresh instance, and
 * invokeSuspend empties them.
 */
package app.auth;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class ClearPreferencesTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create. It holds the MutablePreferences that invokeSuspend clears, so it is null
     * on an instance built straight from the constructor.
     */
    public Object prefs;

    public ClearPreferencesTask(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ClearPreferencesTask clearPreferencesTask = new ClearPreferencesTask(2, continuation);
        clearPreferencesTask.prefs = obj;
        return clearPreferencesTask;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        ClearPreferencesTask clearPreferencesTask = (ClearPreferencesTask) create((MutablePreferences) obj, (Continuation) continuation);
        Object unit = Unit.INSTANCE;
        // The result of invokeSuspend is ignored, and invoke always returns Unit.
        clearPreferencesTask.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.prefs).clear();
        return Unit.INSTANCE;
    }
}
