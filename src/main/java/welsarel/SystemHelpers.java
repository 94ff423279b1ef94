/*
 * Wraps single platform calls in static helpers: building class loaders from a path or from
 * in-memory buffers, letting activities show over the lock screen, and turning off text
 * classification in a web view.
 */
package welsarel;

import android.app.Activity;
import android.view.textclassifier.TextClassifier;
import android.webkit.WebView;

import com.inmobi.ads.rendering.InMobiAdActivity;

import dalvik.system.DelegateLastClassLoader;
import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

/**
 * Internal system interaction utilities.
 */
public abstract class SystemHelpers {

    /**
     * The delegate-last loader searches its own path before the parent, reversing the usual
     * parent-first order. The path and parent arguments are swapped relative to this method's
     * parameters.
     */
    public static DelegateLastClassLoader createDelegateClassLoader(ClassLoader parent, String apkPath) {
        return new DelegateLastClassLoader(apkPath, parent);
    }

    /**
     * Loads classes directly from the dex buffers, with no file on disk.
     */
    public static InMemoryDexClassLoader createInMemoryClassLoader(ByteBuffer[] dexBuffers, ClassLoader parent) {
        return new InMemoryDexClassLoader(dexBuffers, parent);
    }

    public static void noOp() {
        // Intentionally empty
    }

    public static void enableShowWhenLocked(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void disableTextClassifier(WebView webView) {
        // NO_OP makes the web view's text classifier return no classification results for selected
        // text.
        webView.setTextClassifier(TextClassifier.NO_OP);
    }

    /**
     * A separate overload for the ad activity type; the compiler picks an overload from the
     * argument's static type.
     */
    public static void enableShowWhenLocked(InMobiAdActivity adActivity) {
        adActivity.setShowWhenLocked(true);
    }
}
