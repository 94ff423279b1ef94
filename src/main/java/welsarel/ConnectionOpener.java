package welsarel;

import android.os.Handler;
import android.os.HandlerThread;

/** Runs a connection's work in order on a thread of its own. */
public final class ConnectionOpener implements OpenerQueue {
    private final Handler handler;

    public ConnectionOpener(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    @Override
    public void enqueue(Runnable task) {
        handler.post(task);
    }
}
