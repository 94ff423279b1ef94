/*
 * Static wrappers around Android APIs. They read typed parcelables from an Intent or Bundle,
 * register back callbacks at priorities 0 and 1000000, and look up package info for "android" and
 * "com.android.vending". Each method is a single call, so callers choose the path by API level
 * before calling.
 */
package welsarel;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Messenger;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.inmobi.media.TelemetryControlInfo;

public abstract class CompatApi {
    /**
     * Typed getParcelableExtra overload that also takes the expected class. It yields null when
     * the extra is absent.
     */
    public static Object getClientCallbackMessenger(Intent intent) {
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    /**
     * Unchecked cast that throws ClassCastException for any other object. isBackCallback can test
     * the object first.
     */
    public static OnBackInvokedCallback toBackCallback(Object obj) {
        return (OnBackInvokedCallback) obj;
    }

    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback onBackInvokedCallback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, onBackInvokedCallback);
    }

    public static void registerBackCallbackPriority(OnBackInvokedDispatcher onBackInvokedDispatcher, BackCallbackListener backCallbackListener) {
        // A higher priority than the 0 used by registerBackCallback and
        // registerBackCallbackDefault, so this callback is dispatched before those.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, backCallbackListener);
    }

    /**
     * Throws NameNotFoundException when the package is not installed. The flags usually come from
     * defaultPackageInfoFlags.
     */
    public static PackageInfo getAndroidPackageInfo(PackageManager packageManager, PackageManager.PackageInfoFlags packageInfoFlags) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo("android", packageInfoFlags);
    }

    public static PackageInfo getVendingPackageInfo(PackageManager packageManager, PackageManager.PackageInfoFlags packageInfoFlags) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo("com.android.vending", packageInfoFlags);
    }

    /**
     * Fixed flag bits shared by both package info getters.
     */
    public static PackageManager.PackageInfoFlags defaultPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(1024L);
    }

    public static PackageManager.ResolveInfoFlags defaultResolveInfoFlags() {
        return PackageManager.ResolveInfoFlags.of(131072L);
    }

    /**
     * Typed Bundle getParcelable overload. It yields null when "dialog.intent" is absent.
     */
    public static Object getDialogIntent(Bundle bundle) {
        return bundle.getParcelable("dialog.intent", PendingIntent.class);
    }

    public static Object getTelemetryControlInfo(Intent intent) {
        return intent.getParcelableExtra("lpTelemetryControlInfo", TelemetryControlInfo.class);
    }

    public static void registerBackCallbackDefault(OnBackInvokedDispatcher onBackInvokedDispatcher, BackCallbackListener backCallbackListener) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(0, backCallbackListener);
    }

    public static boolean isBackCallback(Object obj) {
        return obj instanceof OnBackInvokedCallback;
    }
}
