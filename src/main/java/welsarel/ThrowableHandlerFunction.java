/*
 * Function-reference wrapper that passes a throwable to its receiver's handleError and returns the
 * shared empty result.
 */
package welsarel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ThrowableHandlerFunction extends FunctionReferenceImpl implements Function1 {
    public ThrowableHandlerFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be a Throwable and the receiver a NodeHolder; otherwise these casts
        // throw ClassCastException.
        Throwable error = (Throwable) value;
        ((NodeHolder) this.receiver).handleError(error);
        return EmptyItem.INSTANCE;
    }
}
