/*
 * Continuation object for DistinctCollector.emit. On resumption it stores the delivered result,
 * sets the sign bit of label and calls emit again with itself, so emit can continue its suspended
 * work from the saved state.
 */
package welsarel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitterContinuation extends ContinuationImpl
{
    public final DistinctCollector collector;
    public Object result;
    public int label;
    
    public EmitterContinuation(final DistinctCollector collector, final Continuation continuation2) {
        super((Continuation)continuation2);
        this.collector = collector;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit is set with OR, so the lower bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
