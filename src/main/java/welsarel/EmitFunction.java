/*
 * Function-reference object for FlowCollector.emit, so emit can be passed where a three-argument
 * function is expected.
 */
package welsarel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitFunction
extends FunctionReferenceImpl
implements Function3 {
    /**
     * Shared reference to FlowCollector.emit with arity 3: receiver, value and continuation.
     */
    public static final EmitFunction INSTANCE = new EmitFunction(3, FlowCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    public EmitFunction(int n, Class clazz, String string, String string2, int n2) {
        super(n, clazz, string, string2, n2);
    }

    /**
     * The first argument must be a FlowCollector and the third a Continuation; the collector's
     * emit result is returned unchanged.
     */
    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        return ((FlowCollector)object).emit(object2, (Continuation)object3);
    }
}
