/*
 * Static helpers for inspecting installed or archived packages and the device they run on. Several
 * methods open a package's APK as a zip and scan its entry names to choose a 64-bit or 32-bit ABI,
 * detect dex files or read the classes.dex timestamp; these scans skip any name containing a
 * parent-directory step. Others hash signing certificates into lowercase hex and build task
 * descriptions whose label and icon follow PluginConfig and DockerClient. The rest classify system
 * and trusted packages and test intents and ROM properties. Most failures are caught and turned
 * into null, false, zero or a negative value. The cached YunOS answer is the only state kept
 * between calls.
 */
package welsarel;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Helpers on package and process names. */
public class PackageUtils {
    private static final String TAG = "i1I1";

    /**
     * Answers whether the package should run as 64-bit, judged from the files under lib/ in its
     * APK. Only lib/arm64* files give true, and only lib/armeabi* files give false; armeabi-v7a is
     * included because matching is by prefix. Both or neither defer to is64BitSupported. A null
     * context, empty name, unknown package or empty publicSourceDir give false before the APK is
     * opened. Example: an APK holding just lib/armeabi-v7a/libx.so sets only hasArmeabi and
     * returns false.
     */
    public static  boolean hasCompatibleNativeLibs(Context context, String packageName) {
        if (null == context || TextUtils.isEmpty(packageName)) {
            return false;
        }

        String sourceDir = null;

        try {
            sourceDir = context.getPackageManager().getApplicationInfo(packageName, 0).publicSourceDir;
        } catch (Exception e) {
            ErrorLogger.logError(e, "", TAG);
        }

        if (TextUtils.isEmpty(sourceDir)) {
            return false;
        }

        ZipFile zipFile = null;
        Enumeration<? extends ZipEntry> entry;
        boolean hasArm64 = false;
        boolean hasArmeabi = false;

        // An unreadable or non-zip file is logged and leaves both flags false, so the answer then
        // comes from is64BitSupported.
        try {
            zipFile = new ZipFile(sourceDir);
            entry = zipFile.entries();

            while (entry.hasMoreElements()) {
                ZipEntry temp = entry.nextElement();
                String name = temp.getName();

                // Names containing "../" count toward neither ABI.
                if (name.contains("../")) {
                    continue;
                }

                // Directory entries are passed over, so an empty lib/arm64 folder does not count
                // as arm64 code.
                if (name.startsWith("lib/arm64") && !temp.isDirectory()) {
                    hasArm64 = true;
                } else if (name.startsWith("lib/armeabi")) {
                    if (!temp.isDirectory()) {
                        hasArmeabi = true;
                    }
                }
            }
        } catch (Exception ef) {
            Log.d(TAG, " " + ef);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                }
            }
        }

        //两种 ABI 都有或都没有时，按设备是否支持 64 位决定
        if (hasArm64 && hasArmeabi) {
            return is64BitSupported();
        } else if (hasArm64 || hasArmeabi) {
            // Exactly one ABI is present: the answer is true only when that ABI is arm64.
            return hasArm64;
        } else {
            return is64BitSupported();
        }
    }

    
    /**
     * Lowercase MD5 hex of the package's first signing certificate: 32 characters for the 16-byte
     * digest. Any failure gives null after being logged, such as an unknown package, a null
     * context or an empty signatures array.
     */
    public static String getSignatureHash(Context context, String mPkgName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(mPkgName, PackageManager.GET_SIGNATURES);
            return md5Hex(packageInfo.signatures[0].toByteArray());
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return null;
    }

    /**
     * Appends to dst each provider from src whose authority, compared with String.equals, matches
     * no entry already in dst. Because dst grows during the loop, duplicates inside src are added
     * once: dst {a} with src {a, b, b} ends as {a, b}. A null entry in src matches nothing and is
     * appended as null, while null entries in dst are passed over.
     */
    public static void mergeProviders(List<ProviderInfo> dst, List<ProviderInfo> src) {
        if (dst == null || src == null) {
            return;
        }
        for (int i = 0; i < src.size(); i++) {
            final ProviderInfo pSrc = src.get(i);
            boolean find = false;
            for (int j = 0; j < dst.size(); j++) {
                final ProviderInfo pDst = dst.get(j);
                if (pDst == null || pSrc == null) {
                    continue;
                }
                if (pDst.authority.equals(pSrc.authority)) {
                    find = true;
                    break;
                }
            }
            if (!find) {
                dst.add(pSrc);
            }
        }
    }

    public static PackageInfo getArchiveInfo(Context context, String apkPath) {
        try {
            if (context != null && !TextUtils.isEmpty(apkPath)) {
                // A null context or empty path skips the lookup. An archive the platform cannot
                // parse yields its null result, and any exception is logged and also yields null.
                return context.getPackageManager().getPackageArchiveInfo(
                        apkPath, 16384
                );
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, " ", TAG);
        }
        return null;
    }

      
    private static String md5Hex(byte[] data) {
        // Null when MD5 is unavailable, since bytesToHex returns null for a null array.
        return bytesToHex(md5(data));
    }

    /**
     * Modification time, in epoch milliseconds, of the APK's classes.dex entry, read by reflection
     * on ZipEntry.getLastModifiedTime and the toMillis method of the object it returns. It returns
     * -1 for a null appInfo and -2 for an empty publicSourceDir. It returns 0 when no entry
     * matches, the zip cannot be read, the time is null or the reflective calls fail.
     */
    public static long getDexLastModified(ApplicationInfo appInfo) {
        if (null == appInfo) {
            return -1;
        }

        String sourceDir = appInfo.publicSourceDir;

        if (TextUtils.isEmpty(sourceDir)) {
            return -2;
        }

        ZipFile zipFile = null;
        Enumeration<? extends ZipEntry> entry;
        long lastModified = 0;

        try {
            zipFile = new ZipFile(sourceDir);
            entry = zipFile.entries();

            while (entry.hasMoreElements()) {
                ZipEntry temp = entry.nextElement();
                String name = temp.getName();

                if (name.contains("../")) {
                    continue;
                }

                // Matching is by prefix, so classes2.dex does not match; the loop stops at the
                // first match whether or not a time was read.
                if (name.startsWith("classes.dex") && !temp.isDirectory()) {
                    // 通过反射读取 ZipEntry 的修改时间
                    try {
                        // Any reflection failure, such as the method being absent on this runtime,
                        // is swallowed and leaves lastModified at 0.
                        Method getLastModifiedTime = ZipEntry.class.getDeclaredMethod("getLastModifiedTime");
                        getLastModifiedTime.setAccessible(true);
                        Object time = getLastModifiedTime.invoke(temp);
                        getLastModifiedTime.setAccessible(false);
                        if (time != null) {
                            Method toMillis = time.getClass().getDeclaredMethod("toMillis");
                            toMillis.setAccessible(true);
                            lastModified = (Long) toMillis.invoke(time);
                            toMillis.setAccessible(false);
                        }
                    } catch (Exception e) {
                    }

                    break;
                }
            }

        } catch (Exception ef) {
            Log.d(TAG, " " + ef);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                }
            }
        }

        return lastModified;
    }

    /**
     * Class name of the component in the package's launch intent. It is null when the package has
     * no launch intent, the intent has no component, or the lookup throws, which includes a null
     * context.
     */
    public static String getLaunchActivityName(Context context, String packageName) {

        try {
            Intent i = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (i != null && i.getComponent() != null) {
                return i.getComponent().getClassName();
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return null;
    }

    /**
     * Looks for env as a substring of every frame of the current thread's stack, each frame
     * printed in the form class.method(File.java:line). This method's own frame is included, so an
     * env such as "PackageUtils.isInCallStack" always matches. A null or empty env gives false.
     */
    public static boolean isInCallStack(String env) {
        if (TextUtils.isEmpty(env)) {
            return false;
        }
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (int i = 0; i < stackTrace.length; i++) {
            if (stackTrace[i].toString().indexOf(env) != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null when either part is null or empty; otherwise the parts and colons go to
     * FormatUtil.concat in the order shown.
     */
    public static String joinWithColon(String str1, String str2) {
        if (TextUtils.isEmpty(str1)
                || TextUtils.isEmpty(str2)) {
            return null;
        }
        return FormatUtil.concat(":", str1, ":", str2);
    }

    /**
     * The context must be non-null, since it is dereferenced before the try. An unknown package
     * makes getPackageInfo throw, which is caught and gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        try {
            if (manager == null) {
                return false;
            }
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Builds the recents-list label and icon for an app. With PluginConfig.keepOriginalTaskInfo
     * set, the app's own label and icon are used. Otherwise a non-empty PluginConfig.taskLabel
     * replaces the label, and PluginConfig.taskIcon, if set, replaces the icon. With an empty
     * taskLabel, DockerClient.getUserId() is appended to the app label when appendUserIdToLabel is
     * set, so "Chat" with a user id of 2 becomes "Chat2". A null appInfo gives null.
     */
    public static ActivityManager.TaskDescription buildTaskDescription(Context context, PackageInfo appInfo) {
        PackageManager pm = context.getPackageManager();
        if (appInfo != null ) {
            String name = pm.getApplicationLabel(appInfo.applicationInfo).toString();

            if (!PluginConfig.keepOriginalTaskInfo) {
                if (TextUtils.isEmpty(PluginConfig.taskLabel)) {
                    if (PluginConfig.appendUserIdToLabel) {
                        name = name + DockerClient.getUserId();
                    }
                } else {
                    name = PluginConfig.taskLabel;
                }
            }
            
            Drawable drawable = null;

            try {
                if (! PluginConfig.keepOriginalTaskInfo) {
                    Drawable activityIcon = PluginConfig.taskIcon;
                    if (activityIcon != null) {
                        drawable = activityIcon;
                    } else {
                        drawable = pm.getApplicationIcon(appInfo.applicationInfo);
                    }
                } else {                    
                    drawable = pm.getApplicationIcon(appInfo.applicationInfo);
                }
            } catch (Throwable e) {
            }
            // Icon failures were swallowed above, so a null drawable here yields a description
            // with the label only.
            Bitmap bitmap = drawableToBitmap(drawable);
            if (bitmap != null) {
                return new ActivityManager.TaskDescription(name, bitmap);
            } else {
                return new ActivityManager.TaskDescription(name);
            }
        }
        return null;
    }

    /**
     * A BitmapDrawable's own bitmap is returned as is; any other drawable is painted into a new
     * bitmap of its intrinsic size. Null input gives null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) return null;
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, and no bitmap is made for them.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        // Non-opaque drawables need ARGB_8888 to keep transparency. Opaque ones use RGB_565 at 2
        // bytes per pixel, so a 48x48 icon takes 4,608 bytes instead of 9,216.
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ?
                        Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        // Without bounds the drawable covers an empty area and draws nothing. Setting them also
        // changes the bounds seen by any other user of this drawable instance.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

      
    /**
     * Lowercase hex digits, indexed by a nibble value from 0 to 15.
     */
    private static final char HEX_CHARS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',};

    /**
     * 将字节数组转换为HEX字符串
     */
    private static String bytesToHex(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The shift binds before the mask, and the mask drops the sign bits a negative byte
            // gains when shifted. Example: byte 0xA7 is -89, -89 >> 4 is -6, and -6 & 0x0f is 10,
            // giving "a"; the low nibble gives "7".
            builder.append(HEX_CHARS[b >> 4 & 0x0f]).append(HEX_CHARS[b & 0x0f]);
        }
        return builder.toString();
    }

    /**
     * Digest of the certificate bytes with the named algorithm; for example, "SHA-256" gives 32
     * bytes. An unknown algorithm name or a null signature is caught, logged, and gives null.
     */
    public static byte[] digestSignature(Signature signature, String type) {
        try {
            byte[] bytes = signature.toByteArray();
            MessageDigest messageDigest = MessageDigest.getInstance(type);
            if (messageDigest != null) {
                return messageDigest.digest(bytes);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e, " ", TAG);
        }
        return null;
    }

      
    private static boolean is64BitSupported() {
        // True when the device lists at least one 64-bit ABI; the array is empty on 32-bit-only
        // devices.
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

      
    /**
     * 16-byte MD5 of data, or null if the runtime offers no MD5 digest.
     */
    private static byte[] md5(byte[] data) {
        MessageDigest mDigest = null;
        try {
            mDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (mDigest != null) {
            mDigest.update(data);
            return mDigest.digest();
        }
        return null;
    }

    /**
     * True when any non-directory entry, at any depth, ends in ".dex", such as "classes.dex" or
     * "assets/extra.dex"; scanning stops at the first one. A missing, unreadable or non-zip file
     * gives false.
     */
    public static boolean hasDexEntry(File file) {
        Enumeration<? extends ZipEntry> entry;
        boolean hasDex = false;
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(file);

            entry = zipFile.entries();

            while (entry.hasMoreElements()) {
                ZipEntry temp = entry.nextElement();
                String name = temp.getName();

                if (name.contains("../")) {
                    continue;
                }

                if (temp.isDirectory()) {
                    continue;
                }
                
                if (name.endsWith(".dex")) {
                    hasDex = true;
                    break;
                }
            }

        } catch (Exception ef) {
            Log.d(TAG, " " + ef);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                }
            }
        }
        return hasDex;
    }

    /**
     * Package of the activity that resolves the home intent. With several home apps and no
     * default, the platform may resolve to its chooser, and then the chooser's package is
     * returned. When nothing resolves, the fixed package name below is used.
     */
    public static String getHomeLauncherPackage(Context context) {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(homeIntent, 0);
        if (info != null && info.activityInfo != null) {
            return info.activityInfo.packageName;
        } else {
            return "com.android.launcher3";
        }
    }

    /**
     * Any uid below Process.FIRST_APPLICATION_UID counts as system without the flags being read.
     * For app uids, an updated system app counts as not system; otherwise FLAG_SYSTEM decides.
     * Example: uid 10050 with both FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP gives false.
     */
    public static boolean isSystemApp(ApplicationInfo appInfo) {

        if (appInfo == null) return false;
        
        if (appInfo.uid >= Process.FIRST_APPLICATION_UID) {

            if((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                return false;
            }
            
            return (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        }

        return true;
    }

    /**
     * Values of every declared field of android.Manifest.permission, each read statically with
     * get(null). A failure stops the loop but keeps the names already collected, so the list may
     * be partial or empty, though never null.
     */
    public static List<String> getPermissionNames() {
        List<String> permissionNames = new ArrayList<>();
        try {
            Field[] fields = Class.forName("android.Manifest$permission").getDeclaredFields();
            if (fields != null) {
                for (Field field : fields) {
                    field.setAccessible(true);
                    permissionNames.add((String) field.get(null));
                }
            }
        } catch (Exception e) {

        }
        return permissionNames;
    }

    /**
     * True for the package named by DockerClient.getPackageName() or for one that
     * PackageFilters.isWebViewPackage accepts. The first test handles null; the second is given
     * the name as is.
     */
    public static boolean isTrustedPackage(String packageName) {
        if(packageName != null && packageName.equals(DockerClient.getPackageName())) {
            return true;
        }
        
        if(PackageFilters.isWebViewPackage(packageName)) {
            return true;
        }
        
        return false;
    }

    /**
     * True when the intent has no action, categories, data, type, flags, scheme, source bounds,
     * selector or clip data. Component, package and extras are not checked, so an explicit intent
     * carrying only a component counts as empty. A null intent gives false.
     */
    public static boolean isEmptyIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        boolean simpleCheck =
                intent.getAction() == null
                        && intent.getCategories() == null
                        && intent.getData() == null
                        && intent.getType() == null
                        && intent.getFlags() == 0
                        && intent.getScheme() == null
                        && intent.getSourceBounds() == null;
        if (simpleCheck) {
            simpleCheck = intent.getSelector() == null;
            if (simpleCheck) {
                simpleCheck = intent.getClipData() == null;
            }
        }
        return simpleCheck;
    }

    /** The digits that end s (e.g. "7" of "com.x:Plugin7"), or null when it ends in none. */
    public static String extractTrailingNumber(String s) {
        // Walks back from the end while characters are digits. "a12" stops at index 1 and gives
        // "12", "x007" keeps its zeros as "007", and "" or "Plugin" give null. A null s throws.
        int start = s.length();
        while (start > 0 && Character.isDigit(s.charAt(start - 1))) {
            start--;
        }
        return start == s.length() ? null : s.substring(start);
    }

    /** The clone uid a forwarded provider uri names in its "target_vuid" parameter, or -1 when it names none. */
    public static int getTargetVuid(Uri uri) {
        try {
            // A missing parameter makes getQueryParameter return null, which parseInt rejects with
            // NumberFormatException, so absent and non-numeric values both give -1.
            return Integer.parseInt(uri.getQueryParameter("target_vuid"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Cached answer of isYunos, null until first asked. Two threads racing on first use only
     * compute the same value twice.
     */
    private static Boolean yunos;

    /** Whether this is a YunOS build (a "lemur" VM or a ro.yunos.version), found once (as FileUtils.isYunos). */
    public static boolean isYunos() {
        if (yunos == null) {
            String vmName = System.getProperty("java.vm.name");
            String version = (String) ReflectUtil.invokeMethod("android.os.SystemProperties", null, "get", new Class[]{String.class}, "ro.yunos.version");
            // The VM name test ignores case, and a version made only of spaces does not count.
            yunos = (vmName != null && vmName.toLowerCase().contains("lemur")) || (version != null && version.trim().length() > 0);
        }
        return yunos;
    }

    /**
     * Copies the asset to targetDir/fileName (the directory made if missing) unless that file
     * already exists. A failed copy is logged and may leave the file partly written.
     */
    public static void copyAsset(Context context, String assetName, String targetDir, String fileName) {
        File target = new File(targetDir, fileName);
        if (target.exists()) {
            return;
        }
        // The mkdirs result is ignored. If the directory still cannot be made, opening the output
        // throws and is logged like any copy failure. Try-with-resources closes both streams.
        new File(targetDir).mkdirs();
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            EngineLogger.error("PackageUtils", "copyAsset " + assetName, e);
        }
    }

    /** Whether the package is a system app (ApplicationInfo.FLAG_SYSTEM), as FileUtils.isSystemApp. */
    public static boolean isSystemApp(android.content.pm.PackageInfo packageInfo) {
        // Unlike the ApplicationInfo overload, this checks no uid and counts updated system apps
        // as system. Both packageInfo and its applicationInfo must be non-null.
        return (packageInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * A clone's notification sound as the system can play it: a file or content uri of the clone
     * names storage and authorities inside the host that the system cannot open, so the channel
     * sounds the default notification sound instead (FileUtils.resolveUri).
     */
    public static Uri resolveUri(Uri uri) {
        if (uri == null || "android.resource".equals(uri.getScheme())) {
            return uri;
        }
        return android.provider.Settings.System.DEFAULT_NOTIFICATION_URI;
    }

    /** True only when ro.build.uiversion starts with "360" (as FileUtils.is360Rom). */
    public static boolean is360Rom() {
        // The property is read fresh on each call, unlike isYunos; a null result gives false.
        String property = (String) ReflectUtil.invokeMethod("android.os.SystemProperties", null, "get", new Class[]{String.class}, "ro.build.uiversion");
        return property != null && property.startsWith("360");
    }

}
