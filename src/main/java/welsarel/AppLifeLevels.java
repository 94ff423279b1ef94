package welsarel;

import android.content.Context;

/**
 * How far a clone may run on its own, kept in the host's "app_life_levels" preferences per
 * package: 0 (the default) lets it start only when the user opens it; above 0 it may also start
 * from the boot broadcast the host passes on.
 */
public final class AppLifeLevels {
    private AppLifeLevels() {
    }

    public static int getLifeLevel(Context context, String packageName) {
        return context.getSharedPreferences("app_life_levels", 0).getInt(packageName, 0);
    }
}
