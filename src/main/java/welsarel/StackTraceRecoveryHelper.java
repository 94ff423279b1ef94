/*
 * At class load, builds a marker stack trace element and resolves the canonical names of
 * BaseContinuationImpl and this class. Each name lookup is wrapped so that a failure is captured
 * as a Result value instead of being thrown.
 */
package welsarel;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class StackTraceRecoveryHelper {
    public static final int RECOVERY_FLAG = 0;

    // Resolves the class names used when recovering coroutine stack traces.
    static {
        Throwable position = new Exception();
        String simpleName = CoroutineBoundary.class.getSimpleName();
        StackTraceElement element = position.getStackTrace()[0];
        // The element takes the file name and line number of the frame where the Exception above
        // was created. Its class name is "_COROUTINE." followed by the boundary class's simple
        // name.
        new StackTraceElement("_COROUTINE.".concat(simpleName), "_", element.getFileName(), element.getLineNumber());
        Object canonicalName;
        try {
            canonicalName = BaseContinuationImpl.class.getCanonicalName();
        } catch (Throwable error) {
            canonicalName = ResultUtils.createFailure(error);
        }
        // If the lookup failed, exceptionOrNull returns non-null and the fixed name is used;
        // otherwise the canonical name itself is cast to String.
        String baseContinuationName = (String) (ResultUtils.exceptionOrNull(canonicalName) != null
                ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
                : canonicalName);
        Object ownCanonicalName;
        try {
            ownCanonicalName = StackTraceRecoveryHelper.class.getCanonicalName();
        } catch (Throwable error) {
            ownCanonicalName = ResultUtils.createFailure(error);
        }
        String recoveryName = (String) (ResultUtils.exceptionOrNull(ownCanonicalName) != null
                ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
                : ownCanonicalName);
    }
}
