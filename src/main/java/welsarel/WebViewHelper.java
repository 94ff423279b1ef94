/*
 * Sets WebView's per-process data directory suffix through reflection on API 28 and up. An empty
 * or null suffix is skipped, and any exception is logged under TAG instead of being thrown.
 */
package welsarel;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import java.lang.reflect.Method;

public class WebViewHelper {
    private static final String TAG = "lillliii";

    public static void setDataDirectorySuffix(String suffix) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!TextUtils.isEmpty(suffix)) {
                try {
                    Method method = WebView.class.getDeclaredMethod("setDataDirectorySuffix", String.class);
                    method.setAccessible(true);
                    // The static method takes a null receiver. It must run before any WebView
                    // initializes in the process; afterwards it throws, and the exception is
                    // caught below.
                    method.invoke(null, suffix);
                } catch (Exception e) {
                    ErrorLogger.t(e, "", TAG);
                }
            }
        }
    }
}
