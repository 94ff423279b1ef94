package welsarel;

/** Work queued on a ConnectionManager's opener; kind 11 unbinds the manager's service. */
public final class ConnectionCallback implements Runnable {
    public final Object target;
    public final int kind;

    public ConnectionCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 11) {
            ((ConnectionManager) target).disconnect();
        }
    }
}
