/*
 * Forwards DataProvider calls to a SuspendFlow: fetch wraps the caller's block in an
 * UpdateTransform before delegating, and getData returns the delegate's dataFlow field.
 */
package welsarel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

/** Exposes a SuspendFlow through the DataProvider interface. */
public final class DataSourceAdapter implements DataProvider {

    public final SuspendFlow delegate;

    public DataSourceAdapter(SuspendFlow delegate) {
        this.delegate = delegate;
    }

    public Object fetch(Function2 block, Continuation continuation) {
        // The continuation is passed through and the delegate's return value is returned as is.
        UpdateTransform transform = new UpdateTransform(block, null, 0);
        return this.delegate.fetch(transform, continuation);
    }

    public Flow getData() {
        return this.delegate.dataFlow;
    }
}
