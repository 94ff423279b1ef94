/*
 * Wraps a coroutine context as a scope that can be closed, so it fits try-with-resources; closing
 * cancels the context's job and the coroutines launched under it.
 */
package welsarel;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

import java.io.Closeable;

public final class CloseableCoroutineScope implements Closeable, CoroutineScope {
    public final CoroutineContext coroutineContext;

    public CloseableCoroutineScope(CoroutineContext context) {
        KotlinIntrinsics.checkNotNullParameter(context, "context");
        this.coroutineContext = context;
    }

    @Override
    public final void close() {
        JobKt.cancel(getCoroutineContext(), null);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }
}
