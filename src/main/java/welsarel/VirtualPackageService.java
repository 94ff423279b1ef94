package welsarel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The engine's package service: the packages of the private space, parsed from their APKs and
 * recorded per space user id. The service binder that clone processes reach (KeepAliveService
 * hands it out).
 */
public class VirtualPackageService extends Binder {
    private static final String TAG = "VirtualPackageService";
    private static volatile VirtualPackageService instance;

    private final Map<Integer, Map<String, PluginRecord>> packages = new HashMap<>();

    public static VirtualPackageService getInstance() {
        if (instance == null) {
            synchronized (VirtualPackageService.class) {
                if (instance == null) {
                    instance = new VirtualPackageService();
                }
            }
        }
        return instance;
    }

    private Context context() {
        return AppContextProvider.getContext();
    }

    /**
     * Installs a package of the device into the space user, run from where the device keeps its
     * APK; false when the user already holds it or its APK cannot be parsed.
     */
    public boolean installPackage(PackageInfo packageInfo, int userId) {
        if (containsPackage(packageInfo.packageName, userId)) {
            return false;
        }
        ApkParser parser;
        try {
            parser = new ApkParser(context(), packageInfo, userId);
        } catch (Exception e) {
            Log.w(TAG, "cannot parse " + packageInfo.packageName, e);
            return false;
        }
        synchronized (packages) {
            Map<String, PluginRecord> user = packages.get(userId);
            if (user == null) {
                user = new HashMap<>();
                packages.put(userId, user);
            }
            user.put(parser.getPackageName(), new PluginRecord(parser, userId));
        }
        return true;
    }

    /** Removes the package from the space user; false when it was not there. */
    public boolean uninstallPackage(String packageName, int userId) {
        PluginRecord record;
        boolean heldElsewhere = false;
        synchronized (packages) {
            Map<String, PluginRecord> user = packages.get(userId);
            record = user != null ? user.remove(packageName) : null;
            for (Map<String, PluginRecord> other : packages.values()) {
                heldElsewhere |= other.containsKey(packageName);
            }
        }
        if (record == null) {
            return false;
        }
        if (!heldElsewhere) {
            ApkParser.removeCachedPlugin(record.parser.getSourceFile().getAbsolutePath());
        }
        return true;
    }

    public boolean containsPackage(String packageName, int userId) {
        return getRecord(packageName, userId) != null;
    }

    /** The package as the space user holds it, or null when it is not installed there. */
    public PackageInfo getPackageInfo(String packageName, int flags, int userId) {
        PluginRecord record = getRecord(packageName, userId);
        if (record == null) {
            return null;
        }
        try {
            return record.parser.getPackageInfo(flags);
        } catch (Exception e) {
            Log.w(TAG, "getPackageInfo " + packageName, e);
            return null;
        }
    }

    /** The space user's activities that handle the intent. */
    public List<ResolveInfo> queryIntentActivities(Intent intent, String resolvedType, int flags, int userId) throws Exception {
        synchronized (packages) {
            return ResolveInfoResolver.queryActivities(context(), packages, intent, resolvedType, flags, null, userId);
        }
    }

    /** Compares the two packages' signatures as PackageManager.checkSignatures does (SIGNATURE_MATCH is 0). */
    public int checkSignatures(String packageName1, String packageName2, int userId) {
        PackageInfo first = getPackageInfo(packageName1, PackageManager.GET_SIGNATURES, userId);
        PackageInfo second = getPackageInfo(packageName2, PackageManager.GET_SIGNATURES, userId);
        if (first == null || second == null) {
            return PackageManager.SIGNATURE_UNKNOWN_PACKAGE;
        }
        boolean firstSigned = first.signatures != null && first.signatures.length > 0;
        boolean secondSigned = second.signatures != null && second.signatures.length > 0;
        if (!firstSigned && !secondSigned) {
            return PackageManager.SIGNATURE_NEITHER_SIGNED;
        }
        if (!firstSigned) {
            return PackageManager.SIGNATURE_FIRST_NOT_SIGNED;
        }
        if (!secondSigned) {
            return PackageManager.SIGNATURE_SECOND_NOT_SIGNED;
        }
        return new HashSet<>(Arrays.asList(first.signatures)).equals(new HashSet<>(Arrays.asList(second.signatures)))
                ? PackageManager.SIGNATURE_MATCH : PackageManager.SIGNATURE_NO_MATCH;
    }

    /** Whether the two packages may run in one process: both declare the same shared user id. */
    public boolean canShareProcess(String packageName1, String packageName2, int userId) {
        PackageInfo first = getPackageInfo(packageName1, 0, userId);
        PackageInfo second = getPackageInfo(packageName2, 0, userId);
        return first != null && second != null && first.sharedUserId != null
                && first.sharedUserId.equals(second.sharedUserId);
    }

    private PluginRecord getRecord(String packageName, int userId) {
        synchronized (packages) {
            Map<String, PluginRecord> user = packages.get(userId);
            return user != null ? user.get(packageName) : null;
        }
    }
}
