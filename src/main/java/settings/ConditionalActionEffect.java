/*
 * Coroutine body that runs a callback once if a flag is set. invoke builds a fresh instance bound
 * to the given continuation and then runs it at once, and invokeSuspend holds the only step.
 */
package settings;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConditionalActionEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;

    public final Function0 onAction;

    public ConditionalActionEffect(boolean enabled, Function0 onAction, Continuation completion) {
        super(2, completion);
        this.enabled = enabled;
        this.onAction = onAction;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // create copies both captured values into a new instance, so each start gets its own state
        // machine. The incoming value is not stored.
        return (Continuation)(new ConditionalActionEffect(this.enabled, this.onAction, completion));
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ConditionalActionEffect)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before the callback can run.
        ResultKt.throwOnFailure(result);
        // The body never suspends, so it finishes on its first step and returns Unit. With enabled
        // false, nothing happens.
        if (this.enabled) {
            this.onAction.invoke();
        }

        return Unit.INSTANCE;
    }
}
