package welsarel;

import java.util.concurrent.CancellationException;

/** Thrown by a collector that needs no more values, to stop the flow; owner is that collector. */
public final class FlowAbortException extends CancellationException {
    public final transient Object owner;

    public FlowAbortException(Object owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }
}
