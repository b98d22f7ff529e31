/*
 * Resume state for PrefSetCollector.emit: invokeSuspend keeps the incoming result, turns on the
 * top bit of label and re-enters emit with a null value and this object as the continuation.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PrefSetCollector collector;

    public FlowEmitContinuation(PrefSetCollector PrefSetCollector, Continuation continuation) {
        super(continuation);
        this.collector = PrefSetCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
