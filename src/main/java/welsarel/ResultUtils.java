package welsarel;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;

import java.util.Collections;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;

/**
 * Helpers around Kotlin's Result as compiled code sees it (a value, or a failure box holding the
 * exception), plus a few small shared helpers of its callers.
 */
public final class ResultUtils {
    /** Marks a coroutine state that has no result yet; compared by identity. */
    public static final Object NO_RESULT = new Object() {
        @Override
        public String toString() {
            return "NO_RESULT";
        }
    };

    private static final String TAG = "ResultUtils";

    private ResultUtils() {
    }

    /** A failed Result holding the exception, as a value to return or resume with. */
    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static Object failure(Throwable exception) {
        return createFailure(exception);
    }

    /** Rethrows the exception when result is a failed Result; any other value passes. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** The exception of a failed Result, or null when result holds a value. */
    public static Throwable exceptionOrNull(Object result) {
        if (result instanceof Result.Failure) {
            return ((Result.Failure) result).exception;
        }
        return null;
    }

    /** A state's final value; states here are stored unboxed, so the state is the value. */
    public static Object unbox(Object state) {
        return state;
    }

    /** Logs a failure that the caller swallows, and returns it as a failed Result. */
    public static Object report(Throwable exception) {
        Log.w(TAG, "ignored failure", exception);
        return createFailure(exception);
    }

    /** An immutable list holding only element. */
    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }

    /** Whether the app may post notifications; always true below API 24, which has no switch. */
    public static boolean areNotificationsEnabled(NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= 24) {
            return manager.areNotificationsEnabled();
        }
        return true;
    }

    /** Density-independent pixels to pixels, unrounded. */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** A stored setting of one app key; each app key has its own preferences file. */
    public static String getString(Context context, String appKey, String key, String defaultValue) {
        return prefs(context, appKey).getString(key, defaultValue);
    }

    public static void putString(Context context, String appKey, String key, String value) {
        prefs(context, appKey).edit().putString(key, value).apply();
    }

    public static void putLong(Context context, String appKey, String key, long value) {
        prefs(context, appKey).edit().putLong(key, value).apply();
    }

    private static SharedPreferences prefs(Context context, String appKey) {
        return context.getSharedPreferences("abtest_" + appKey, Context.MODE_PRIVATE);
    }
}
