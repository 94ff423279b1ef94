package welsarel;

import java.io.Closeable;

public final class CloseableCoroutineScope implements Closeable, ContextOwner {
    public final Keyed coroutineContext;

    public CloseableCoroutineScope(Keyed context) {
        NullChecks.checkParameter(context, "context");
        this.coroutineContext = context;
    }

    @Override
    public final void close() {
        Checks.cancel(getCoroutineContext(), null);
    }

    @Override
    public final Keyed getCoroutineContext() {
        return this.coroutineContext;
    }
}
