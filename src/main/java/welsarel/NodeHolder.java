package welsarel;

/** Receiver of a ThrowableHandlerFunction: takes the Throwable it is invoked with. */
public interface NodeHolder {
    void handleError(Throwable error);
}
