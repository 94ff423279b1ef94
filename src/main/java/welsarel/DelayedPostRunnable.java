/*
 * Runnable that carries a long value to one of two targets, chosen by kind. Kind 0 formats the
 * value with Checks.formatDate into the target's format string and sets it as an error. Any other
 * kind forwards the value to a CountdownHelper's own handler as message 106.
 */
package welsarel;

public final class DelayedPostRunnable implements Runnable {
    public final int kind;
    public final long value;
    public final Object target;

    public DelayedPostRunnable(Object obj, long j, int i) {
        kind = i;
        target = obj;
        value = j;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                com.google.android.material.datepicker.g_2 watcher = (com.google.android.material.datepicker.g_2) target;
                watcher.a.setError(String.format(watcher.d, Checks.formatDate(value)));
                watcher.a();
                return;
            default:
                CountdownHelper countdownHelper = (CountdownHelper) target;
                if (CountdownHelper.getOwnHandler(countdownHelper) != null) {
                    // The value is boxed as the message object. When the helper has no handler,
                    // the value is silently dropped.
                    CountdownHelper.getOwnHandler(countdownHelper).obtainMessage(106, Long.valueOf(value)).sendToTarget();
                    return;
                }
                return;
        }
    }
}
