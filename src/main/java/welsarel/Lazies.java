package welsarel;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

/**
 * Lazily computed values, plus the small helpers their callers share: formatted logging, a file's
 * MD5 and an activity's root view.
 */
public final class Lazies {
    private Lazies() {
    }

    /** A value computed by initializer on first use, once, under a lock. */
    public static <T> Lazy<T> create(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    /** A value computed by initializer on first use, guarded as mode says. */
    public static <T> Lazy<T> create(LazyThreadSafetyMode mode, Function0<? extends T> initializer) {
        return LazyKt.lazy(mode, initializer);
    }

    /** Logs String.format(format, args) at info level. */
    public static void logInfo(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    /** The file's MD5 as 32 lower-case hex digits, or null when it cannot be read. */
    public static String fileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            char[] table = CollectionUtils.CHAR_TABLE;
            byte[] hash = digest.digest();
            char[] hex = new char[hash.length * 2];
            for (int i = 0; i < hash.length; i++) {
                hex[i * 2] = table[(hash[i] >> 4) & 0xf];
                hex[i * 2 + 1] = table[hash[i] & 0xf];
            }
            return new String(hex);
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** The root of the activity's window views, or null without an activity or window. */
    public static View findRootView(Activity activity) {
        if (activity == null) {
            return null;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return null;
        }
        return window.getDecorView().getRootView();
    }
}
