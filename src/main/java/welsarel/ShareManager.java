/*
 * Keeps a per-user cache of the activities that accept ACTION_SEND with any MIME type, and turns
 * this app's own share components on or off to match. loadShareTargets and enableShareTarget query
 * the launcher service for share activities and pass the results to cacheShareTargets. That method
 * groups them by package into shareCache under the user id. refreshShareComponents reads that
 * cache, so a load must first have stored an entry for the user. hideShareComponent and
 * enableShareTarget adjust one package's component when it leaves or arrives, and any failure to
 * set a component's state is caught and only logged.
 */
package welsarel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ShareManager {
    // 微信、朋友圈、Facebook、ins单独处理
    public static final HashSet<String> sharePackages = new HashSet<>();
    public static final HashSet<String> shareMimePrefixes = new HashSet<>();
    /**
     * Outer key is the user id, inner key a package name, and the value holds that package's share
     * activities; the inner maps are plain HashMaps that are reused and changed in place across
     * calls.
     */
    public static final ConcurrentHashMap<Integer, HashMap<String, HashSet<ShareTarget>>> shareCache = new ConcurrentHashMap<>();
    private static Object mLock = new Object();

    /**
     * One resolved share activity of a package, copied from a ResolveInfo in cacheShareTargets;
     * toString leaves out userId.
     */
    public static class ShareTarget {
        public String packageName;
        public String componentName;
        public String targetActivity;
        public int labelRes;
        public int icon;
        public int userId;

        @Override
        public String toString() {
            return "packageName = " + packageName + "   componentName = " + componentName
                    + "   targetActivity = " + targetActivity
                    + "   labRes = " + labelRes + "   labIcon = " + icon;
        }
    }

    static {
        // Each reserved package gets its own component named "welsarel.share_" plus the package;
        // every other package shares the remain component.
        sharePackages.add("com.tencent.mm");
        sharePackages.add("com.facebook.katana");
        sharePackages.add("com.instagram.android");

        shareMimePrefixes.add("image/");
        shareMimePrefixes.add("video/");
        shareMimePrefixes.add("audio/");
        shareMimePrefixes.add("text/");
    }

    /**
     * Unlike the other queries, this one asks the core service client for the share activities of
     * a single package only. Caching them replaces just that package's entry in the user's map and
     * leaves the rest as they are.
     */
    private static void updateShareTarget(Context context, String packageName, int userId) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        shareIntent.setPackage(packageName);
        ActivityManagerProxy ams = CoreServiceClient.getInstance();
        List<ResolveInfo> lists = ams.queryIntentActivities(shareIntent, null, 0, userId);
        cacheShareTargets(lists, userId);
    }

    // 支持分享的优先级：
    // 1、微信、Facebook、ins
    // 2、其它支持ACTION_SEND接收的
    public static void refreshShareComponents(Context context, int userId) {
        int reservedShare = 0;
        // The loop reads this map directly, so it must already hold the user's entry from an
        // earlier load.
        HashMap<String, HashSet<ShareTarget>> installedShareTargets = shareCache.get(userId);

        for (String pkg : sharePackages) {
            // The component name is the prefix followed by the package, e.g.
            // "welsarel.share_com.tencent.mm".
            String name = StringUtils.concat("welsarel.share_", pkg);

            // 优先分享微信，Facebook，其它应用未显示的统一放到remain
            if (installedShareTargets.containsKey(pkg)) {
                // Counts the reserved packages present in the cache; the remain check below
                // compares this count with the map size.
                reservedShare += 1;
                try {
                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getPackageName(), name),
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP);
                } catch (Exception e) {
                    PlainLogger.info("Share", "DroidPlugin not Support Share");
                }
            } else {
                try {
                    context.getPackageManager().setComponentEnabledSetting(
                            new ComponentName(context.getPackageName(), name),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);
                } catch (Exception e) {
                    PlainLogger.info("Share", "DroidPlugin not Support Share");
                }
            }
        }

        String reserveShareName = "welsarel.share_remain.apps";
        boolean hasAvailableApps = false;

        // Each installed reserved package adds one to the count, so the remain component is
        // enabled only when the cache holds more packages than the installed reserved ones. For
        // example, with three cached packages and none of them reserved it is enabled.
        if (reservedShare < installedShareTargets.size()) {
            hasAvailableApps = true;
        }

        try {
            context.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(context.getPackageName(), reserveShareName),
                    hasAvailableApps ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            PlainLogger.info("Share", "DroidPlugin not Support Share");
        }
    }

    /**
     * Disables the component that served a package being removed, then forgets the package. A
     * reserved package always has its own component disabled, because othersRemain stays false for
     * it.
     */
    public static void hideShareComponent(Context context, String packageName, int userId) {
        if (packageName == null) {
            return;
        }

        String refreshPackageName = null;

        for (String pkg : sharePackages) {
            if (pkg.equals(packageName)) {
                refreshPackageName = "welsarel.share_".concat(packageName);
            }
        }

        try {
            boolean othersRemain = false;
            // The package is not reserved, so the shared remain component is the one to update.
            // For example, with a cache of com.tencent.mm, a.b and c.d, hiding a.b finds c.d, so
            // the remain component stays enabled; com.tencent.mm is skipped because it is
            // reserved.
            if (refreshPackageName == null) {
                refreshPackageName = "welsarel.share_remain.apps";
                HashMap<String, HashSet<ShareTarget>> cached = shareCache.get(userId);
                if (cached != null) {
                    for (String cachedPkg : cached.keySet()) {
                        if (!cachedPkg.equals(packageName) && !sharePackages.contains(cachedPkg)) {
                            othersRemain = true;
                        }
                    }
                }
            }

            // For a non-reserved package, the remain component stays enabled while other
            // non-reserved apps are still cached.
            context.getPackageManager().setComponentEnabledSetting(
                    new ComponentName(context.getPackageName(), refreshPackageName),
                    othersRemain ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            PlainLogger.info("Share", "DroidPlugin not Support Share");
        }

        // The cache entry is dropped after the component's state is set, so a later refresh sees
        // the package as gone.
        HashMap<String, HashSet<ShareTarget>> installedShareTargets = shareCache.get(userId);
        if (installedShareTargets != null) {
            installedShareTargets.remove(packageName);
        }
    }

    /**
     * Handles a newly available package. It enables the matching component only if the user's
     * share query returns an activity from that package, and a package with no share activity
     * leaves everything unchanged.
     */
    public static void enableShareTarget(Context context, String packageName,
                                         AppLauncher mService, int userId) {
        if (packageName == null) {
            return;
        }

        List<ResolveInfo> lists;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("*/*");

        String refreshPackageName = null;

        try {
            // Lists share activities across all packages for the user; a RemoteException ends the
            // call with nothing enabled or cached.
            lists = mService.queryIntentActivities(shareIntent, null, 0, userId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return;
        }

        for (ResolveInfo reInfo : lists) {
            if (reInfo.activityInfo != null && reInfo.activityInfo.packageName != null) {

                // Only the first activity from the package matters; the break below stops the scan
                // once its component is enabled and its targets are cached.
                if (reInfo.activityInfo.packageName.equals(packageName)) {
                    for (String pkg : sharePackages) {
                        if (pkg.equals(packageName)) {
                            refreshPackageName = "welsarel.share_".concat(packageName);
                        }
                    }

                    try {
                        if (refreshPackageName == null) {
                            refreshPackageName = "welsarel.share_remain.apps";
                        }

                        context.getPackageManager().setComponentEnabledSetting(
                                new ComponentName(context.getPackageName(), refreshPackageName),
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                PackageManager.DONT_KILL_APP);
                    } catch (Exception e) {
                        PlainLogger.info("Share", "DroidPlugin not Support Share");
                    }

                    // Re-queries just this package so the cache gains its entry, which keeps a
                    // later refresh consistent with the component just enabled.
                    updateShareTarget(context, packageName, userId);
                    break;
                }
            }
        }
    }

    /**
     * Returns false when the service call throws or yields a null list, and true once the results
     * are merged into the user's cache. Packages missing from the new results keep their old cache
     * entries.
     */
    public static boolean loadShareTargets(Context context, AppLauncher mService, int userId) {
        List<ResolveInfo> lists;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("*/*");

        try {
            lists = mService.queryIntentActivities(shareIntent, null, 0, userId);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }

        return cacheShareTargets(lists, userId);
    }

    /**
     * Walks the resolved list while tracking the current package, and closes a group when the
     * package changes. Entries for excluded packages are skipped before any grouping. The list
     * entries are expected to have a non-null activityInfo.
     */
    private static boolean cacheShareTargets(List<ResolveInfo> lists, int userId) {
        if (lists != null) {
            HashMap<String, HashSet<ShareTarget>> installedShareTargets;
            // Reuses the user's existing map, so entries for packages absent from this list
            // survive the merge.
            if (shareCache.containsKey(userId)) {
                installedShareTargets = shareCache.get(userId);
            } else {
                installedShareTargets = new HashMap<>();
            }

            String currentPackage = null;
            HashSet<ShareTarget> allShareTargetItems = null;
            // Records packages whose groups were closed during this pass, so each one can be told
            // apart from a package cached by an earlier call.
            HashSet<String> seenPackages = new HashSet<>();

            // A package that reappears after another continues the group built earlier in this
            // pass, so none of its entries are lost.
            for (int index = 0; index < lists.size(); index++) {
                ResolveInfo reInfo = lists.get(index);

                if (ExcludedPackages.packageNames.contains(reInfo.activityInfo.packageName)) {
                    continue;
                }

                if (currentPackage == null) {
                    currentPackage = reInfo.activityInfo.packageName;
                    allShareTargetItems = new HashSet<>();
                }

                if (!currentPackage.equals(reInfo.activityInfo.packageName)) {
                    installedShareTargets.put(currentPackage, allShareTargetItems);
                    seenPackages.add(currentPackage);
                    currentPackage = reInfo.activityInfo.packageName;
                    // A package cached only by an earlier call gets a fresh set, so its old
                    // targets are replaced rather than added to. For example, with the list A, B,
                    // A, the second A continues A's set from this pass.
                    allShareTargetItems = seenPackages.contains(currentPackage)
                            ? installedShareTargets.get(currentPackage) : new HashSet<ShareTarget>();
                }

                // ShareTarget does not override equals, so the set keeps every entry added to it,
                // even two with the same fields.
                ShareTarget shareTarget = new ShareTarget();
                shareTarget.packageName = reInfo.activityInfo.packageName;
                shareTarget.componentName = reInfo.activityInfo.name;
                shareTarget.targetActivity = reInfo.activityInfo.targetActivity;
                shareTarget.icon = reInfo.activityInfo.icon;
                shareTarget.labelRes = reInfo.labelRes;
                shareTarget.userId = userId;
                allShareTargetItems.add(shareTarget);
            }

            // store the last group, even when the list ends with excluded entries
            if (currentPackage != null) {
                installedShareTargets.put(currentPackage, allShareTargetItems);
            }

            // Stores the map under the user id; for a map that was already cached this only puts
            // back the same object.
            shareCache.put(userId, installedShareTargets);
            return true;
        }

        return false;
    }
}
