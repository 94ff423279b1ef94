package welsarel;

import android.widget.TextView;

import java.lang.reflect.Method;

public final class AutoSizeTextHelper {
    /** Calls TextView's no-argument method by name; any failure gives the default. */
    public static Object invokeOrDefault(TextView textView, String methodName, Object defaultValue) {
        try {
            Method method = TextView.class.getDeclaredMethod(methodName);
            method.setAccessible(true);
            return method.invoke(textView);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
