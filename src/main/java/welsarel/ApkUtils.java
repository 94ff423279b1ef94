/*
 * Manages per-hash working directories under the app cache's "apk" folder, turns byte counts into
 * whole percentages, and trims a split-APK manifest to the splits this device can use.
 * filterApkSplits gathers three device traits from the private helpers (preferred ABI, system
 * language and density names) and matches each split's "config." suffix against them. getApkDir
 * and clearApkDir build the same path and share deleteRecursively, so a caller can prepare a
 * directory and later remove it by passing the same md5.
 */
package welsarel;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ApkUtils {
    /**
     * Any existing directory for this md5 is wiped first, so the returned path names an empty,
     * freshly created directory; the result of mkdirs is not checked.
     */
    public static String getApkDir(Context context, String md5) {
        File dir = new File(context.getCacheDir().getPath() + "/apk", md5);
        if (dir.exists()) {
            deleteRecursively(dir.getAbsolutePath());
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * When small exceeds big the result is 0; otherwise the float ratio is scaled and truncated,
     * e.g. 50 of 200 gives 0.25 * 100 = 25, and 0 of 0 gives NaN, which casts to 0.
     */
    public static int percentOf(Long small, Long big) {
        if (big.compareTo(small) < 0) {
            return 0;
        }
        return (int) (((small.longValue() * 1.0f) / big.longValue()) * 100.0f);
    }

    // Keeps non-config splits plus config splits matching this device's ABI, language or density.
    public static void filterApkSplits(XapkManifest manifest) {
        String abi = getPreferredAbi();
        String lang = getSystemLanguage();
        List<String> densities = getDensityQualifiers();
        LinkedList<ConfigEntry> list = new LinkedList<>();
        Iterator<ConfigEntry> it = manifest.getSplitApks().iterator();
        while (true) {
            if (it.hasNext()) {
                ConfigEntry c = it.next();
                String id = c.getId();
                // The qualifier is whatever follows "config." (7 characters), e.g.
                // "base.config.arm64_v8a" yields "arm64_v8a"; ids without it are always kept.
                int idx = id.indexOf("config.");
                if (idx < 0) {
                    list.add(c);
                    continue;
                }
                String config = id.substring(idx + 7);
                // Split ids use underscores where ABI names use hyphens, so "arm64-v8a" matches
                // "arm64_v8a"; an armeabi-v7a device also accepts a plain "armeabi" split.
                if (TextUtils.equals(abi.replace("-", "_"), config) || (TextUtils.equals(config, "armeabi") && TextUtils.equals(abi, "armeabi-v7a"))) {
                    list.add(c);
                } else if (TextUtils.equals(lang, config)) {
                    list.add(c);
                } else if (densities.contains(config)) {
                    list.add(c);
                }
            } else {
                break;
            }
        }
        // If nothing matched, the manifest keeps its original split list rather than being
        // emptied.
        if (!list.isEmpty()) {
            manifest.setSplitApks(list);
        }
    }

    private static String getSystemLanguage() {
        Locale locale = Resources.getSystem().getConfiguration().locale;
        return locale.getLanguage();
    }

    /**
     * Same path as getApkDir, but the directory is only removed, not recreated.
     */
    public static void clearApkDir(Context context, String md5) {
        File dir = new File(context.getCacheDir().getPath() + "/apk", md5);
        if (dir.exists()) {
            deleteRecursively(dir.getAbsolutePath());
        }
    }

    /**
     * Children are deleted before their parent because File.delete fails on a non-empty directory;
     * when listFiles returns null, as for a plain file, only the path itself is deleted.
     */
    private static void deleteRecursively(String path) {
        File dir = new File(path);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteRecursively(file.getAbsolutePath());
                    } else {
                        file.delete();
                    }
                }
            }
            dir.delete();
        }
    }

    private static List<String> getDensityQualifiers() {
        ArrayList<String> res = new ArrayList<>();
        int dpi = Resources.getSystem().getDisplayMetrics().densityDpi;
        // density in units of 40 dpi, rounded up
        int qd = (dpi + 39) / 40;
        if (qd >= 0 && qd <= 3) {
            res.add("ldpi");
        } else if (qd <= 4) {
            res.add("mdpi");
        } else if (qd <= 6) {
            res.add("tvdpi");
            res.add("hdpi");
        } else if (qd <= 8) {
            res.add("xhdpi");
        } else if (qd <= 12) {
            res.add("xxhdpi");
        } else if (qd <= 16) {
            res.add("xxxhdpi");
        }
        return res;
    }

    private static String getPreferredAbi() {
        if (PluginConfig.is64Bit) {
            // Takes the first entry of the ABI list for the bitness chosen by
            // PluginConfig.is64Bit, the device's most preferred ABI of that kind.
            return Build.SUPPORTED_64_BIT_ABIS[0];
        }
        return Build.SUPPORTED_32_BIT_ABIS[0];
    }
}
