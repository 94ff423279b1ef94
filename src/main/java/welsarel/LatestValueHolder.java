package welsarel;

import java.util.concurrent.atomic.AtomicReference;

/** Keeps the last state a flow emitted. */
public final class LatestValueHolder {
    public final AtomicReference<EmittedState> latest = new AtomicReference<>();
}
