package welsarel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;

/** Reads a clone activity's theme (its window style) from the clone's own resources. */
public final class ThemeHelper {
    private static final String TAG = "ThemeHelper";
    private static final ThemeHelper instance = new ThemeHelper();
    private static Context context;

    /** A theme's values of the attributes asked for. */
    public static class StyleResult {
        public final TypedArray attrs;

        StyleResult(TypedArray attrs) {
            this.attrs = attrs;
        }
    }

    private ThemeHelper() {
    }

    public static ThemeHelper getInstance() {
        return instance;
    }

    /** Sets the host context the clones' resources are loaded through. */
    public static void init(Context hostContext) {
        context = hostContext;
    }

    /**
     * The theme's values of attrs, from the space user's package: from the device's own install of
     * the package when direct (the clone runs from that APK), else from the clone's APK. Null when
     * the theme is 0, the package's resources cannot be had, or attrs is null.
     */
    public StyleResult resolveStyle(boolean direct, String packageName, int theme, int[] attrs, int userId) {
        if (theme == 0 || attrs == null || context == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            Resources resources;
            if (direct) {
                resources = pm.getResourcesForApplication(packageName);
            } else {
                PackageInfo info = VirtualPackageService.getInstance().getPackageInfo(packageName, 0, userId);
                if (info == null) {
                    return null;
                }
                ApplicationInfo app = info.applicationInfo;
                resources = pm.getResourcesForApplication(app);
            }
            Resources.Theme style = resources.newTheme();
            style.applyStyle(theme, true);
            return new StyleResult(style.obtainStyledAttributes(attrs));
        } catch (Exception e) {
            EngineLogger.error(TAG, "resolveStyle " + packageName, e);
            return null;
        }
    }
}
