package welsarel;

public final class EmitFunction
extends FunctionReferenceBase
implements TriFunction {
    /**
     * Shared reference to FlowCollector2.emit with arity 3: receiver, value and continuation.
     */
    public static final EmitFunction INSTANCE = new EmitFunction(3, FlowCollector2.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

    public EmitFunction(int n, Class clazz, String string, String string2, int n2) {
        super(n, clazz, string, string2, n2);
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        // Arguments are cast by position, so wrong types throw ClassCastException.
        return ((FlowCollector2)object).emit(object2, (Continuation2)object3);
    }
}
