/*
 * Cancellation exception that skips capturing a stack trace: `fillInStackTrace` installs an empty
 * trace, so creating and throwing it costs less.
 */
package welsarel;

import java.util.concurrent.CancellationException;

public final class LightweightCancellationException extends CancellationException {
    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    public LightweightCancellationException(String str) {
        super(str);
    }
}
