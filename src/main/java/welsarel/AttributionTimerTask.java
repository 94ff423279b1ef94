/*
 * Runs one of two jobs, chosen by the mode that each constructor fixes. Mode 0 builds and starts a
 * PollingTask whose interval comes from the analytics config. Mode 1 schedules itself on the given
 * Timer at once. When it runs, it may submit an upload task, waits half a second, marks the event
 * context enabled and synced, and refreshes the install session if a flag allows it. It then
 * flushes pending events and cancels itself.
 */
package welsarel;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public final class AttributionTimerTask extends TimerTask {
    public final int mode;

    public AttributionTimerTask() {
        super();
        mode = 0;
    }

    /**
     * Mode is set before the task is scheduled, so run() sees mode 1 even if the timer thread
     * starts at once; a zero delay means it runs as soon as the timer thread is free.
     */
    public AttributionTimerTask(Timer timer) {
        super();
        this.mode = 1;
        timer.schedule(this, 0L);
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                PollingTask task = new PollingTask();
                task.ticks = 0;
                task.retries = 0;
                task.runs = 0;
                task.interval = Analytics.instance.getConfig().refreshInterval;
                // A zero or negative configured interval falls back to 15; for example,
                // refreshInterval 0 gives an interval of 15.
                if (task.interval <= 0) {
                    task.interval = 15;
                }
                task.timer = new Timer();
                task.selfRef = new WeakReference<>(task);
                task.start();
                break;
            default:
                AnalyticsHolder holder = Analytics.instance;
                // getClass() throws NullPointerException when settings is null, so a missing
                // settings object stops the run here.
                holder.settings.getClass();
                Context applicationContext = holder.context;
                // The upload task is submitted when Checks.isAvailable returns false for the
                // context, or when ViewExt.isEnabled returns true.
                boolean isGoogleRuntimeReady = !Checks.isAvailable(applicationContext) || ViewExt.isEnabled(applicationContext);
                if (isGoogleRuntimeReady) {
                    EventUploadClient client = AnalyticsClients.instance;
                    client.executor.submit(new ClientTask(client, true, 2));
                }
                try {
                    Thread.sleep(500L);
                    EventContext context = holder.getEventContext();
                    context.enabled = true;
                    context.synced = true;
                    InstallSession session = (InstallSession) SdkStorage.instance.session;
                    // The refresh needs both the flag and a passing availability check; a refresh
                    // failure is logged and does not stop the flush below.
                    if (Checks.getFlag("is_refresh_install") && Checks.isAvailable(session)) {
                        try {
                            session.refresh();
                        } catch (Exception ex) {
                            Analytics.instance.getLogger().logError(ex);
                        }
                    }
                    EventManager.instance.flush();
                    // Cancelling after the flush stops the timer from running this task again.
                    cancel();
                } catch (InterruptedException cause) {
                    // An interrupted sleep is rethrown unchecked, so the context flags, session
                    // refresh and flush are all skipped.
                    throw new RuntimeException(cause);
                }
                break;
        }
    }
}
