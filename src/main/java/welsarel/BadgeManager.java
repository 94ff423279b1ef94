/*
 * Stores a badge count for each package and user in a content-provider table and announces every
 * change with a broadcast limited to the host package. updateBadge upserts the row, broadcasts the
 * new values, then recomputes the total count and hands it to BadgeBroadcastSender. removeBadge
 * deletes the row for the package and user and broadcasts a count of 0 for it.
 */
package welsarel;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class BadgeManager
{
    private static final String TAG;
    private final Context mHostContext;

    public BadgeManager(final Context mHostContext) {
        this.mHostContext = mHostContext;
    }

    /**
     * Null or empty target package and class names are left out of the extras. setPackage limits
     * delivery to receivers in the host app.
     */
    private void sendBadgeBroadcast(final String s, final String s2, final String s3, final int n, final int n2) {
        final Intent intent = new Intent("com.qihoo.msdocker.badge_change");
        intent.putExtra("package_name", s);
        intent.putExtra("target_user_id", n2);
        if (!TextUtils.isEmpty((CharSequence)s2)) {
            intent.putExtra("target_package_name", s2);
        }
        if (!TextUtils.isEmpty((CharSequence)s3)) {
            intent.putExtra("target_class_name", s3);
        }
        intent.putExtra("target_count", n);
        intent.setPackage(this.mHostContext.getPackageName());
        this.mHostContext.sendBroadcast(intent);
    }

    /**
     * Synchronized so that two calls on the same instance cannot interleave their update and
     * insert steps and both insert a row for one package and user.
     */
    public synchronized void updateBadge(final String s, final String s2, final String s3, final int n, final int n2) {
        EngineLogger.debug(BadgeManager.TAG, "handle badge event " + s + "," + n2 + "," + s2 + "," + s3 + "," + n);
        final ContentValues contentValues = new ContentValues();
        contentValues.put("package", s);
        contentValues.put("user_id", n2);
        if (!TextUtils.isEmpty((CharSequence)s2)) {
            contentValues.put("target_package", s2);
        }
        if (!TextUtils.isEmpty((CharSequence)s3)) {
            contentValues.put("target_class", s3);
        }
        contentValues.put("count", Integer.valueOf(n));
        final String[] array = { s, String.valueOf(n2) };
        final int update = this.mHostContext.getContentResolver().update(PluginDataDbHelper.BadgeNumberTable.CONTENT_URI, contentValues, "package=? and user_id=?", array);
        // Zero updated rows means no row matched, as on the first badge for a package under a
        // user; the same values are then inserted, target columns included when present.
        if (update == 0) {
            final ContentResolver contentResolver = this.mHostContext.getContentResolver();
            final Uri content_URI = PluginDataDbHelper.BadgeNumberTable.CONTENT_URI;
            contentResolver.insert(content_URI, contentValues);
        }
        this.sendBadgeBroadcast(s, s2, s3, n, n2);
        // A failure while totalling or applying the overall count is swallowed, so the stored row
        // and the broadcast already sent still stand.
        try {
            final int countAll = PackageCountQuery.getInstance().getCountAll();
            BadgeBroadcastSender.applyBadgeCount(HookApplication.getAppContext(), countAll);
        }
        catch (Exception ex) {}
    }

    public void removeBadge(final String s, final int n) {
        final int delete = this.mHostContext.getContentResolver().delete(PluginDataDbHelper.BadgeNumberTable.CONTENT_URI, "package=? and user_id=?", new String[] { s, String.valueOf(n) });
        if (delete > 0) {
            EngineLogger.debug(BadgeManager.TAG, HashUtil.concat("remove badge, ", s));
        }
        // Broadcasts even when no row was deleted, naming the package itself as target, with no
        // class and a count of 0.
        this.sendBadgeBroadcast(s, s, null, 0, n);
    }

    static {
        TAG = "IIi";
    }
}
