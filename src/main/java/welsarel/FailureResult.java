/*
 * Wraps a failure's Throwable; toString shows its message as "FAILURE (message)".
 */
package welsarel;

public final class FailureResult extends BuildConfig {
    public final Throwable cause;

    public FailureResult(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final String toString() {
        return ErrorLogger.concat("FAILURE (", this.cause.getMessage(), ")");
    }
}
