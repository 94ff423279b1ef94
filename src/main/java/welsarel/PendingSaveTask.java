/*
 * When called, writes a timestamped key to the current log unless the crash handler is busy
 * handling an exception.
 */
package welsarel;

import java.util.concurrent.Callable;

public final class PendingSaveTask implements Callable {
    public final CrashController owner;
    public final String key;
    public final long timestamp;

    public PendingSaveTask(CrashController owner, long timestamp, String key) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.key = key;
    }

    @Override
    public final Object call() {
        CrashController controller = this.owner;
        CrashHandler handler = controller.exceptionHandler;
        // With no crash handler set the write always happens; the call always returns null.
        if (handler == null || !handler.handlingException.get()) {
            ((Recorder) controller.logFileManager.currentLog).writeToLog(this.timestamp, this.key);
        }
        return null;
    }
}
