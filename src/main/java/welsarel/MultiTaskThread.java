package welsarel;

import android.os.StrictMode;

/** A thread of GlideThreadFactory; when the factory prevents network operations, any on it fail. */
public final class MultiTaskThread extends Thread {
    public final GlideThreadFactory factory;

    public MultiTaskThread(GlideThreadFactory factory, Runnable runnable, String name) {
        super(runnable, name);
        this.factory = factory;
    }

    @Override
    public void run() {
        if (factory.preventNetworkOperations) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
        }
        super.run();
    }
}
