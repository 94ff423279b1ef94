package welsarel;

public final class ThrowableHandlerFunction extends FunctionReferenceBase implements BooleanCallback {
    public ThrowableHandlerFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object value) {
        // value must be a Throwable and receiver a NodeHolder, or a ClassCastException is thrown.
        Throwable error = (Throwable) value;
        ((NodeHolder) this.receiver).handleError(error);
        // The result is always EmptyItem.INSTANCE.
        return EmptyItem.INSTANCE;
    }
}
