package welsarel;

/** Exposes a SuspendFlow through the DataProvider interface. */
public final class DataSourceAdapter implements DataProvider {

    public final SuspendFlow delegate;

    public DataSourceAdapter(SuspendFlow delegate) {
        this.delegate = delegate;
    }

    public Object fetch(Function2 block, Continuation3 continuation) {
        UpdateTransform transform = new UpdateTransform(block, null, 0);
        return this.delegate.fetch(transform, continuation);
    }

    /**
     * Returns the delegate's own flow, so both objects expose the same instance.
     */
    public DataFlow getData() {
        return this.delegate.dataFlow;
    }
}
