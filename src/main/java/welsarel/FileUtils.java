/*
 * Static helpers for a plugin host: copying, deleting and extracting files, writing and reading
 * per-package install records, device and ROM checks, memory reports and MD5 hashing.
 * writeInstallInfo stores a record as one JSON line. readInstallInfo reads it back, and
 * getInstallType and getPackageUid call it on the path from PluginPaths.getAppInfoPath. When
 * reading, paths may be rewritten for the user id taken from the record's own location, through
 * redirectPathsForUser and rewriteUserPath. Shared static state is the hex table filled once in
 * the static block and used by md5Hex through bytesToHex, and the lemurCache memo kept by isYunos.
 */
package welsarel;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.mitevex.dapp.hook.AccountHandlerNative;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils {
    /**
     * Filled by the static block with '0' to '9' at indexes 0 to 9 and 'A' to 'F' at 10 to 15, so
     * bytesToHex produces uppercase hex.
     */
    private static final char[] HEX_DIGITS = new char[16];
    /**
     * Matches database names such as user_10_accounts.db, from which listUserIds takes the number
     * between the fixed prefix and suffix.
     */
    private static final Pattern ACCOUNTS_DB_PATTERN = Pattern.compile("^user_[0-9]+_accounts.db$");
    private static final String TAG = "lIliII";
    /**
     * Stays null until isYunos first runs, then holds its answer so later calls skip the
     * reflection lookup.
     */
    private static Boolean lemurCache = null;

    static {
        // Index i gets the character with code 48 + i, so 0 maps to '0' and 9 to '9'; the second
        // loop places codes 65 to 70 ('A' to 'F') at 10 to 15.
        int i2 = 0;
        while (i2 < 10) {
            FileUtils.HEX_DIGITS[i2] = ((char)(i2 + 48));
            ++i2;
        }
        int i3 = 0;
        while (i3 < 6) {
            FileUtils.HEX_DIGITS[i3 + 10] = ((char)(i3 + 65));
            ++i3;
        }
    }

    /**
     * Emits two characters per byte, high nibble first, so byte 0x3C gives "3C" and byte -1 gives
     * "FF". Masking with 0xF0 before shifting keeps sign extension from producing a negative
     * index. An empty array gives "".
     */
    private static String bytesToHex(final byte[] array) {
        final StringBuilder sb = new StringBuilder();
        for (int length = array.length, i = 0; i < length; ++i) {
            final byte b = array[i];
            sb.append(FileUtils.HEX_DIGITS[(b & 0xF0) >> 4]);
            sb.append(FileUtils.HEX_DIGITS[b & 0xF]);
        }
        return sb.toString();
    }

    /**
     * Deletes only the children and keeps the directory itself; a non-directory or a listing that
     * returns null leaves everything unchanged.
     */
    public static void clearDirectory(final File dir) {
        if (dir.isDirectory()) {
            final File[] listFiles = dir.listFiles();
            if (listFiles != null) {
                for (int length = listFiles.length, i = 0; i < length; ++i) {
                    deleteRecursively(listFiles[i]);
                }
            }
        }
    }

    public static void clearDirectoryPath(final String pathname) {
        clearDirectory(new File(pathname));
    }

    /**
     * Target path is targetDir plus separator plus fileName. mkdir creates only the last directory
     * level, so its parent must already exist. With overwrite false, an existing target is left
     * untouched. Any exception is printed and swallowed, so callers get no signal of failure.
     */
    public static void copyAsset(final Context context, final String assetName, final String targetDir, final String fileName, final boolean overwrite) {
        final String result = StringConcat.appendAll(StringConcat.builderOf(targetDir), File.separator, fileName);

        final File dir = new File(targetDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        try {
            if (overwrite || (!new File(result).exists())) {
                inputStream = context.getResources().getAssets().open(assetName);
                fileOutputStream = new FileOutputStream(result);
                final byte[] buffer = new byte[2048];
                while (true) {
                    final int read = inputStream.read(buffer);
                    // A read of zero or -1 ends the copy.
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(fileOutputStream);
            IoUtils.close(inputStream);
        }
    }

    /**
     * Never replaces an existing target file.
     */
    public static void copyAsset(final Context context, final String assetName, final String targetDir, final String fileName) {
        copyAsset(context, assetName, targetDir, fileName, false);
    }

    /**
     * Truncates or creates destPath. Streams are closed in finally and any IOException reaches the
     * caller.
     */
    public static void copyFileContents(final String sourcePath, final String destPath) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(sourcePath));
            outputStream = new BufferedOutputStream(new FileOutputStream(destPath));
            final byte[] buffer = new byte[8192];
            while (true) {
                final int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
        } finally {
            IoUtils.close(inputStream);
            IoUtils.close(outputStream);
        }
    }

    /**
     * Progress is an integer percentage based on available() taken once before copying. For a
     * 25,000-byte file read in 10,240-byte chunks, it reports 40, then 81, then 100. The listener
     * is never called with 0, and it is never called at all when available() was 0.
     */
    public static void copyFileWithProgress(final String sourcePath, final String destPath, final ProgressListener listener) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(sourcePath));
            outputStream = new BufferedOutputStream(new FileOutputStream(destPath));
            final byte[] buffer = new byte[10240];
            final long available = inputStream.available();
            long lastProgress = 0L;
            long copied = 0L;
            while (true) {
                final int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
                if (listener != null && available > 0L) {
                    copied += read;
                    long progress = copied * 100L / available;
                    // Caps the value at 100 in case more bytes arrive than available() predicted.
                    if (progress > 100L) {
                        progress = 100L;
                    }
                    // Report only when the percentage grows
                    if (progress > lastProgress) {
                        listener.onProgress(progress);
                        lastProgress = progress;
                    }
                }
            }
            outputStream.flush();
        } finally {
            IoUtils.close(inputStream);
            IoUtils.close(outputStream);
        }
    }

    /**
     * Closes the caller's input stream as well as the output. Returns false on any IOException,
     * which can leave a partly written file.
     */
    public static boolean writeStreamToFile(final InputStream in, final File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            final byte[] buffer = new byte[0x1000];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.close(in);
            IoUtils.close(out);
        }
    }

    /**
     * Extracts only non-directory entries whose full name is in names. Each is written under its
     * base name, so "lib/arm64/a.so" lands at destDir/a.so, and two entries with the same base
     * name overwrite each other, the later one winning. Returns false when the zip is missing or a
     * directory cannot be made; IOExceptions from opening or reading propagate.
     */
    public static boolean extractZipEntries(final File zipFile, final String destDir, final HashSet<String> names) throws IOException {
        if (!zipFile.exists()) {
            return false;
        }

        final File targetDir = new File(destDir);
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            return false;
        }

        try (final ZipFile zip = new ZipFile(zipFile)) {
            final Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                final ZipEntry entry = entries.nextElement();
                final String name = entry.getName();
                if (entry.isDirectory() || !names.contains(name)) {
                    continue;
                }
                // Entries are flattened into the target directory by their base name
                final File outFile = new File(targetDir, new File(name).getName());
                final File parentFile = outFile.getParentFile();
                if (!parentFile.exists() && !parentFile.mkdirs()) {
                    return false;
                }
                try (final InputStream inputStream = zip.getInputStream(entry);
                     final FileOutputStream out = new FileOutputStream(outFile)) {
                    final byte[] buf = new byte[8192];
                    int n;
                    while ((n = inputStream.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
            }
            return true;
        }
    }

    /**
     * True only when ro.build.uiversion is non-empty and starts with "360"; SystemProps supplies
     * "" as the default when the property is unset.
     */
    public static boolean is360Rom() {
        final String property = SystemProps.get("ro.build.uiversion", "");
        if (property == null || property.length() <= 0) {
            return false;
        }
        return property.startsWith("360");
    }

    /**
     * Copies regular files from one level of sourcePath, not subdirectories, keeping their names.
     * A null filter copies every file; otherwise the absolute path must end with the filter's
     * suffix. Nothing happens when sourcePath is not a directory.
     */
    public static void copyFilesWithSuffix(final String sourcePath, final String destPath, final SuffixFilter filter) throws IOException {
        final File sourceDir = new File(sourcePath);
        if (sourceDir.isDirectory()) {
            final File[] files = sourceDir.listFiles();
            final File destDir = new File(destPath);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            for (int length = files.length, i = 0; i < length; ++i) {
                final File file = files[i];
                if (file.isFile() && ((filter != null && file.getAbsolutePath().endsWith(filter.getSuffix())) || filter == null)) {
                    final String destFile = StringConcat.builderOf(destPath).append(File.separator).append(file.getName()).toString();
                    copyFileContents(file.getAbsolutePath(), destFile);
                }
            }
        }
    }

    public static void deletePath(final String pathname) {
        deleteRecursively(new File(pathname));
    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory. Each delete result
     * is ignored, so undeletable entries remain silently.
     */
    public static void deleteRecursively(final File path) {
        if (path.isDirectory()) {
            final File[] listFiles = path.listFiles();
            if (listFiles != null) {
                for (int length = listFiles.length, i = 0; i < length; ++i) {
                    deleteRecursively(listFiles[i]);
                }
            }
        }
        path.delete();
    }

    /**
     * The FileOutputStream truncates any existing content, so the file holds exactly data
     * afterwards.
     */
    public static void writeBytes(final File file, final byte[] data) throws IOException {
        FileOutputStream outputStream = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            outputStream = new FileOutputStream(file);
            outputStream.write(data);
            outputStream.flush();
        } finally {
            IoUtils.close(outputStream);
        }
    }

    /**
     * Writes one JSON line whose keys readInstallInfo expects. A non-null sourceDir argument
     * overrides applicationInfo.sourceDir, though the log line still prints the latter. A null
     * versionName is stored as "0.0.0". sdkVersionCode is written but readInstallInfo never reads
     * it. Exceptions are printed rather than thrown.
     */
    public static void writeInstallInfo(final PackageInfo info, final String sourceDir, final String pathname, final int type) throws IOException {
        final File file = new File(pathname);
        BufferedWriter writer = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            writer = new BufferedWriter(new FileWriter(file));
            final JSONObject json = new JSONObject();
            json.put("packageName", info.packageName);
            if (sourceDir != null) {
                json.put("sourceDir", sourceDir);
            }
            else {
                json.put("sourceDir", info.applicationInfo.sourceDir);
            }
            json.put("nativeLibraryDir", info.applicationInfo.nativeLibraryDir);
            if (info.versionName == null) {
                json.put("versionName", "0.0.0");
            }
            else {
                json.put("versionName", info.versionName);
            }
            json.put("installType", type);
            json.put("uid", info.applicationInfo.uid);
            json.put("versionCode", info.versionCode);
            json.put("sdkVersionCode", 1013);
            writer.write(json.toString());
            EngineLogger.info(TAG, "write install appinfo:packageName=" + info.packageName + "  sourceDir=" + info.applicationInfo.sourceDir + "  versionName=" + info.versionName + "  versionCode=" + info.versionCode + " uid=" + info.applicationInfo.uid);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(writer);
        }
    }

    /**
     * Puts a user id segment before key. Trace: path "/data/app/0/com.a/base.apk", key "com.a",
     * userId 10. The key starts at 12, the slash before it is at 11 and the previous slash is at
     * 9. Segment "0" is numeric, so it is dropped, leaving "/data/app/com.a/base.apk", and 10 is
     * inserted to give "/data/app/10/com.a/base.apk". Returns null when the key is absent or no
     * '/' (code 47) precedes it.
     */
    private static String rewriteUserPath(final String path, final String key, final int userId) {
        final int lastIndex = path.lastIndexOf(key);
        if (lastIndex == -1) {
            return null;
        }
        final int lastIndex2 = path.lastIndexOf(47, lastIndex - 1);
        if (lastIndex2 == -1) {
            return null;
        }
        final int lastIndex3 = path.lastIndexOf(47, lastIndex2 - 1);
        int n = 0;
        if (lastIndex3 != -1) {
            n = lastIndex3;
        }
        final int start = n + 1;
        String s;
        // A numeric parent directory is a user id segment that gets replaced
        if (path.substring(start, lastIndex2).matches("\\d+")) {
            s = path.substring(0, start);
        }
        else {
            s = path.substring(0, lastIndex);
        }
        final String str2 = s + path.substring(lastIndex);
        // User 0 gets the path with any numeric segment removed and nothing inserted.
        if (userId == 0) {
            return str2;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(str2.substring(0, s.length()));
        sb.append(userId);
        sb.append("/");
        sb.append(str2.substring(s.length()));
        return sb.toString();
    }

    /**
     * True only when ro.config.low_ram is exactly "true"; an unset property defaults to "false".
     */
    public static boolean isLowRamDevice() {
        return "true".equals(SystemProps.get("ro.config.low_ram", "false"));
    }

    /**
     * The user id comes from the record's own path through PluginPaths.parseUserIdFromPath, and is
     * stored in either parse branch. Returns null when the first line is null or empty, or on
     * IOException.
     */
    public static ParsedPackage readInstallInfo(final File file) {
        final int parseUserId = PluginPaths.parseUserIdFromPath(file.getAbsolutePath());
        BufferedReader reader = null;
        try {
            final ParsedPackage packageInfo = new ParsedPackage();
            packageInfo.applicationInfo = new ApplicationInfo();
            reader = new BufferedReader(new FileReader(file));
            try {
                final String line = reader.readLine();
                if (TextUtils.isEmpty(line)) {
                    return null;
                }
                final JSONObject json = new JSONObject(line);
                packageInfo.packageName = json.getString("packageName");
                packageInfo.applicationInfo.sourceDir = json.getString("sourceDir");
                packageInfo.applicationInfo.nativeLibraryDir = json.getString("nativeLibraryDir");
                packageInfo.versionName = json.getString("versionName");
                packageInfo.installType = json.getInt("installType");
                packageInfo.applicationInfo.uid = json.getInt("uid");
                packageInfo.versionCode = json.getInt("versionCode");
                // Only records with installType 2 are redirected, and only while
                // PluginConfig.enabled is set.
                if (PluginConfig.enabled && packageInfo.installType == 2) {
                    redirectPathsForUser(packageInfo, parseUserId);
                }
            }
            catch (JSONException ex2) {
                // Fall back to the line-based format
                IoUtils.close(reader);
                reader = new BufferedReader(new FileReader(file));
                packageInfo.packageName = reader.readLine();
                packageInfo.applicationInfo.sourceDir = reader.readLine();
                packageInfo.applicationInfo.nativeLibraryDir = reader.readLine();
                packageInfo.versionName = reader.readLine();
                // Each of these read() calls takes a single character code, or -1 at end of
                // stream, rather than parsing a number from a line.
                packageInfo.installType = reader.read();
                packageInfo.applicationInfo.uid = reader.read();
                packageInfo.versionCode = reader.read();
            }
            packageInfo.userId = parseUserId;
            EngineLogger.info(TAG, "read install appinfo: packageName=" + packageInfo.packageName + " sourceDir=" + packageInfo.applicationInfo.sourceDir + " nativeLibraryDir=" + packageInfo.applicationInfo.nativeLibraryDir + " versionName=" + packageInfo.versionName + " uid=" + packageInfo.applicationInfo.uid + " installType=" + packageInfo.installType + " versionCode=" + packageInfo.versionCode + " userId = " + packageInfo.userId);
            return packageInfo;
        }
        catch (IOException ex3) {
            ex3.printStackTrace();
            return null;
        }
        finally {
            IoUtils.close(reader);
        }
    }

    /**
     * Rewrites both paths only when AccountHandlerNative.nativeIslnk returns true for this user's
     * APK directory from PluginPaths.getApkDir. The package name is the key, so a path that does
     * not contain it becomes null.
     */
    private static void redirectPathsForUser(final ParsedPackage packageInfo, final int userId) {
        if (AccountHandlerNative.nativeIslnk(PluginPaths.getApkDir(HookApplication.getAppContext(), userId, packageInfo.packageName))) {
            packageInfo.applicationInfo.sourceDir = rewriteUserPath(packageInfo.applicationInfo.sourceDir, packageInfo.packageName, userId);
            packageInfo.applicationInfo.nativeLibraryDir = rewriteUserPath(packageInfo.applicationInfo.nativeLibraryDir, packageInfo.packageName, userId);
        }
    }

    /**
     * Returns 0 when the record is missing or unreadable.
     */
    public static int getInstallType(final Context context, final String str, final int userId) {
        final ParsedPackage info = readInstallInfo(new File(PluginPaths.getAppInfoPath(context, userId, str)));
        if (info != null) {
            return info.installType;
        }
        return 0;
    }

    /**
     * Returns -1 when target_vuid is absent or empty. A non-numeric value throws
     * NumberFormatException.
     */
    public static int getTargetVuid(final Uri uri) {
        final String targetVuid = uri.getQueryParameter("target_vuid");
        if (!TextUtils.isEmpty(targetVuid)) {
            return Integer.parseInt(targetVuid);
        }
        return -1;
    }

    /**
     * Loads the whole file into memory.
     */
    public static byte[] readFileBytes(final File input) throws IOException {
        FileInputStream fileInputStream = null;
        try {
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            fileInputStream = new FileInputStream(input);
            final byte[] array = new byte[8192];
            while (true) {
                final int read = fileInputStream.read(array);
                if (read == -1) {
                    break;
                }
                outputStream.write(array, 0, read);
            }
            final byte[] byteArray = outputStream.toByteArray();
            outputStream.close();
            return byteArray;
        } finally {
            IoUtils.close(fileInputStream);
        }
    }

    /**
     * Collects digits from the end until the first non-digit, then reverses them. "user12"
     * collects "21" and returns "12"; "a1b2" returns "2". An empty string, or one ending in a
     * non-digit, returns null.
     */
    public static String extractTrailingNumber(final String s) {
        final char[] charArray = s.toCharArray();
        final StringBuilder sb = new StringBuilder();
        for (int i = charArray.length - 1; i >= 0; --i) {
            final char c = charArray[i];
            if (c < '0' || c > '9') {
                break;
            }
            sb.append(c);
        }
        String reverse = null;
        if (sb.length() != 0) {
            reverse = sb.reverse().toString();
        }
        return reverse;
    }

    /**
     * True only when both packages are installed; the first one missing returns false.
     */
    public static boolean hasGoogleServices(final Context context) {
        final PackageManager pm = context.getPackageManager();
        for (final String packageName : new String[] { "com.google.android.gsf", "com.google.android.gms" }) {
            if (getPackageInfoSafe(pm, packageName) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies each field shown into a new object. Reference fields such as service and process
     * point at the same objects as the original.
     */
    public static ActivityManager.RunningServiceInfo copyRunningServiceInfo(final ActivityManager.RunningServiceInfo info) {
        final ActivityManager.RunningServiceInfo copy = new ActivityManager.RunningServiceInfo();
        copy.activeSince = info.activeSince;
        copy.service = info.service;
        copy.clientCount = info.clientCount;
        copy.clientLabel = info.clientLabel;
        copy.clientPackage = info.clientPackage;
        copy.crashCount = info.crashCount;
        copy.flags = info.flags;
        copy.foreground = info.foreground;
        copy.lastActivityTime = info.lastActivityTime;
        copy.pid = info.pid;
        copy.process = info.process;
        copy.restarting = info.restarting;
        copy.started = info.started;
        copy.uid = info.uid;
        return copy;
    }

    public static String getAvailableMemory(final Context context) {
        // "activity" is the value of Context.ACTIVITY_SERVICE.
        final ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
        // 获取系统可用内存 活动管理信息
        final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 获取内存
        activityManager.getMemoryInfo(memoryInfo);
        // 转成字符串
        final String formatFileSize = Formatter.formatFileSize(context, memoryInfo.availMem);
        // 返回系统可用内存字符串
        return formatFileSize;
    }

    /**
     * The value is split on runs of spaces, so "MemTotal:   3882640 kB" gives the token 3882640,
     * multiplied by 1024 into bytes. On IOException it formats 0.
     */
    public static String getTotalMemory(final Context context) {
        long n = 0L;
        try {
            final FileReader fileReader = new FileReader("/proc/meminfo");
            final BufferedReader bufferedReader = new BufferedReader(fileReader, 0x2000);
            // First line is "MemTotal: <kB> kB"
            n = Long.valueOf(bufferedReader.readLine().split(" +")[1]) * 1024;
            bufferedReader.close();
        }
        catch (IOException ex) {
            ex.printStackTrace();
            return Formatter.formatFileSize(context, n);
        }
        return Formatter.formatFileSize(context, n);
    }

    /**
     * "[0-9]*" also matches the empty string, so "" returns true, while "-1" and "1.5" return
     * false.
     */
    public static boolean isNumeric(final String str) {
        if (!Pattern.compile("[0-9]*").matcher(str).matches()) {
            return false;
        }
        return true;
    }

    /**
     * Returns -1 when no install record can be read.
     */
    public static int getPackageUid(final Context context, final String packageName, final int userId) {
        final ParsedPackage installInfo = readInstallInfo(new File(PluginPaths.getAppInfoPath(context, userId, packageName)));
        int uid;
        if (installInfo != null) {
            uid = installInfo.applicationInfo.uid;
        }
        else {
            uid = -1;
        }
        return uid;
    }

    /**
     * Returns null and logs a warning when the package is not installed.
     */
    public static PackageInfo getPackageInfoSafe(final PackageManager packageManager, final String packageName) {
        try {
            return packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            EngineLogger.warn(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Keeps the database order and returns an empty list when none match. A digit run too large
     * for an int makes Integer.parseInt throw NumberFormatException.
     */
    public static List<Integer> listUserIds(final Context context) {
        final ArrayList<Integer> list = new ArrayList<Integer>();
        final String[] databaseList = context.databaseList();
        final int length = databaseList.length;
        for (int i = 0; i < length; ++i) {
            final String name = databaseList[i];
            if (FileUtils.ACCOUNTS_DB_PATTERN.matcher(name).matches()) {
                list.add(Integer.parseInt(name.replace("user_", "").replace("_accounts.db", "")));
            }
        }
        return list;
    }

    /**
     * Returns 32 uppercase hex characters, or null when no MD5 provider exists.
     */
    public static String md5Hex(final byte[] input) {
        String string = null;
        try {
            string = bytesToHex(MessageDigest.getInstance("MD5").digest(input));
        }
        catch (NoSuchAlgorithmException ex) {
            EngineLogger.error(TAG, "Md5 Fail");
        }
        return string;
    }

    /**
     * Calls the hidden SystemProperties.get(String) through reflection. The VM name is read only
     * after that call succeeds, so a reflection failure leaves both values null and caches false.
     * The result is true when the VM name contains "lemur" in any case, or ro.yunos.version is
     * non-blank.
     */
    public static boolean isYunos() {
        if (FileUtils.lemurCache != null) {
            return FileUtils.lemurCache;
        }
        String property = null;
        String vmName = null;
        try {
            final Method method = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            property = (String)method.invoke(null, "ro.yunos.version");
            vmName = System.getProperty("java.vm.name");
        }
        catch (NoSuchMethodException ex) {}
        catch (ClassNotFoundException ex2) {}
        catch (IllegalAccessException ex3) {}
        catch (InvocationTargetException ex4) {}

        if (vmName != null && vmName.toLowerCase().contains("lemur")) {
            FileUtils.lemurCache = true;
            return true;
        }
        if (property != null && property.trim().length() > 0) {
            FileUtils.lemurCache = true;
            return true;
        }
        FileUtils.lemurCache = false;
        return FileUtils.lemurCache;
    }

    public static boolean isSystemApp(final PackageInfo packageInfo) {
        // Bit 0x1 is ApplicationInfo.FLAG_SYSTEM.
        return (packageInfo.applicationInfo.flags & 0x1) != 0x0;
    }

    /**
     * copyFilesWithSuffix matches the returned suffix with endsWith against each file's absolute
     * path.
     */
    public interface SuffixFilter
    {
        String getSuffix();
    }
}
