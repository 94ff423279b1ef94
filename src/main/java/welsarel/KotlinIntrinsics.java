package welsarel;

import android.content.Context;

import kotlin.UninitializedPropertyAccessException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * The null checks, equality and lateinit checks that compiled Kotlin code calls, plus a few small
 * helpers its callers share. Every check throws at once and returns nothing.
 */
public class KotlinIntrinsics {
    /** Baseline profile versions by platform level: 001 on API 26, 005 on 27, 010 on 28-30, 015 on 31-33. */
    public static final byte[] bytesApi26 = {'0', '0', '1', 0};
    public static final byte[] bytesApi27 = {'0', '0', '5', 0};
    public static final byte[] bytesApi28 = {'0', '1', '0', 0};
    public static final byte[] bytesApi31 = {'0', '1', '5', 0};

    protected KotlinIntrinsics() {
    }

    /** Null-safe equality: two nulls are equal, otherwise the first value's equals decides. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw sanitize(new NullPointerException());
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw sanitize(new NullPointerException(message));
        }
    }

    /** Fails when a platform call the code relied on returned null; expression names that call. */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw sanitize(new NullPointerException(expression + " must not be null"));
        }
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    /** Fails when null was passed for a non-null parameter; the message names the calling method. */
    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw parameterIsNull(paramName);
        }
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    /** Throws when a lateinit property read into value was never assigned. */
    public static void checkInitialized(Object value, String propertyName) {
        if (value == null) {
            throwUninitializedPropertyAccessException(propertyName);
        }
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        throw sanitize(new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized"));
    }

    public static void throwUninitialized(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    /** The continuation wrapped by its context's dispatcher, so resuming it runs there. */
    public static <T> Continuation<T> intercept(Continuation<T> continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    /** Density-independent pixels to whole pixels, rounded; 0 without a context. */
    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** prefix followed by value, e.g. ("12 ms", "finished run in ") gives "finished run in 12 ms". */
    public static String withPrefix(Object value, String prefix) {
        return prefix + value;
    }

    private static NullPointerException parameterIsNull(String paramName) {
        // The method whose parameter was null is the first frame after this class's own frames.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        int last = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (stackTrace[i].getClassName().equals(KotlinIntrinsics.class.getName())) {
                last = i;
            }
        }
        String className = "";
        String methodName = "";
        if (last + 1 < stackTrace.length) {
            className = stackTrace[last + 1].getClassName();
            methodName = stackTrace[last + 1].getMethodName();
        }
        return sanitize(new NullPointerException("Parameter specified as non-null is null: method " + className + "." + methodName + ", parameter " + paramName));
    }

    /** Drops this class's own frames from the top of the trace, so it starts at the caller. */
    private static <T extends Throwable> T sanitize(T throwable) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int start = 0;
        while (start < stackTrace.length && stackTrace[start].getClassName().equals(KotlinIntrinsics.class.getName())) {
            start++;
        }
        StackTraceElement[] trimmed = new StackTraceElement[stackTrace.length - start];
        System.arraycopy(stackTrace, start, trimmed, 0, trimmed.length);
        throwable.setStackTrace(trimmed);
        return throwable;
    }
}
