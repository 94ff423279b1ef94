/*
 * Handles emitted values according to kind. Kinds 0 and 1 store the value into a ValueRef and
 * throw FlowAbortException, so collection stops after the first value. Any other kind sets the
 * value as the latest EmittedState and returns EmptyItem.
 */
package welsarel;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowEmitter implements FlowCollector {
    public final int kind;
    public final Object target;

    public FlowEmitter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // welsarel.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0:
                ((ValueRef) this.target).value = value;
                throw new FlowAbortException(this);
            case 1:
                ((ValueRef) this.target).value = value;
                throw new FlowAbortException(this);
            default:
                ((LatestValueHolder) this.target).latest.set((EmittedState) value);
                return EmptyItem.INSTANCE;
        }
    }
}
