package welsarel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Assert;
import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Gives a package installed in Robolectric's package manager what a device gives an installed app
 * and the clone engine parses: an APK at sourceDir (its manifest made with the build's aapt, with
 * the launcher activity pkg.Main and the provider pkg.Data of authority pkg.data) and a native
 * library dir.
 */
public final class TestApks {
    private static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    private TestApks() {
    }

    public static void provide(ApplicationInfo info) {
        provide(info, "");
    }

    /** The same, with more components (manifest XML) in the APK's application. */
    public static void provide(ApplicationInfo info, String components) {
        File dir = new File(System.getProperty("java.io.tmpdir"), "test-apks/" + info.packageName);
        File apk = new File(dir, "base.apk");
        make(info.packageName, components, dir, apk);
        info.sourceDir = apk.getPath();
        info.publicSourceDir = apk.getPath();
        info.nativeLibraryDir = new File(dir, "lib/x86_64").getPath();
    }

    /** Installs pkg on Robolectric's device with its APK (and the extra components); returns it as the package manager gives it. */
    public static PackageInfo installOnDevice(Context context, String pkg, String components) throws PackageManager.NameNotFoundException {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        provide(info.applicationInfo, components);
        Shadows.shadowOf(context.getPackageManager()).installPackage(info);
        return context.getPackageManager().getPackageInfo(pkg, 0);
    }

    /** Installs the app itself as the space user's clone, with the native library dir a device gives it; returns the device's package. */
    public static PackageInfo installHostClone(Context context, int userId) throws PackageManager.NameNotFoundException {
        PackageInfo installed = Shadows.shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        installed.applicationInfo.nativeLibraryDir = new File(context.getCacheDir(), "app-lib/x86_64").getPath();
        PackageInfo device = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        Assert.assertTrue(VirtualPackageService.getInstance().installPackage(device, userId));
        return device;
    }

    /** Makes the APK unless one made from the same manifest is there. */
    private static void make(String pkg, String components, File dir, File apk) {
        try {
            dir.mkdirs();
            File manifest = new File(dir, "AndroidManifest.xml");
            byte[] text = ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                    + " package=\"" + pkg + "\"><application><activity android:name=\".Main\" android:exported=\"true\">"
                    + "<intent-filter><action android:name=\"android.intent.action.MAIN\"/>"
                    + "<category android:name=\"android.intent.category.LAUNCHER\"/></intent-filter>"
                    + "</activity><provider android:name=\".Data\" android:authorities=\"" + pkg + ".data\" android:exported=\"true\"/>"
                    + components + "</application></manifest>").getBytes(StandardCharsets.UTF_8);
            if (apk.exists() && manifest.exists() && Arrays.equals(Files.readAllBytes(manifest.toPath()), text)) {
                return;
            }
            Files.write(manifest.toPath(), text);
            Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I", FRAMEWORK,
                    "-F", apk.getPath()).inheritIO().start();
            if (aapt.waitFor() != 0) {
                throw new IllegalStateException("aapt failed for " + pkg);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
