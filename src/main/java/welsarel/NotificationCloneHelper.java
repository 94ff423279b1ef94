/*
 * Adjusts a notification posted by a cloned app so it shows the clone's identity and routes under
 * the host. applyCloneNotification changes the same Notification object in place and returns it.
 * It swaps in clone icons, tags the extras with the target package, and may prefix the title with
 * the clone's label. In some cases it replaces app-defined RemoteViews through rewriteRemoteViews,
 * and it finishes by fixing the channel id in applyChannelPrefix. createDeleteIntent builds a
 * broadcast to PackageEventReceiver that carries the package, user, notification id and tag.
 */
package welsarel;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.mitevex.dapp.WelsaRel;

public class NotificationCloneHelper {
    // Resource ids from an app package have a package byte above 0x01
    private static boolean isAppResourceId(int layoutId) {
        if (layoutId == 0) {
            return false;
        }
        // For example, 0x7f0b0001 >> 24 is 127, so it counts as an app id. An id with the top bit
        // set shifts to a negative value and is not treated as one.
        return (layoutId >> 24) > 1;
    }

    private static RemoteViews rewriteRemoteViews(RemoteViews rv, String originalPkg, String localPkg) {
        if (!isAppResourceId(rv.getLayoutId())) {
            return rv;
        }
        String display = Build.DISPLAY;
        // The fixed host layout is substituted only when all three conditions hold: the display
        // string lacks "flyme os", the package is not in qqPackages, and the view is not already
        // that layout. Otherwise the original view is kept.
        if ((display == null || !display.toLowerCase().contains("flyme os")) && !PackageFilters.qqPackages.contains(originalPkg) && rv.getLayoutId() != 2131493094) {
            return new RemoteViews(localPkg, 2131493094);
        }
        return rv;
    }

    private static void applyChannelPrefix(Context ctx, String originalPkg, Notification n) {
        if (ctx == null || n == null || TextUtils.isEmpty(originalPkg)) {
            return;
        }
        String channelId = NotificationChannels.mChannelId.get(n);
        if (TextUtils.isEmpty(channelId)) {
            // When the notification has no channel, it gets a new channel from NotificationHelper
            // and the method returns without applying any prefix.
            channelId = NotificationHelper.createNotificationChannel(ctx);
            if (!TextUtils.isEmpty(channelId)) {
                NotificationChannels.mChannelId.set(n, channelId);
            }
            return;
        }
        try {
            // An id that CoreServiceClient does not know is rewritten to "originalPkg_channelId",
            // so "msgs" from "com.example" becomes "com.example_msgs". Known ids are left as they
            // are. An exception is logged and leaves the id unchanged.
            if (!CoreServiceClient.getInstance().isChannelIdExist(channelId)) {
                StringBuilder sb = new StringBuilder();
                sb.append(originalPkg);
                sb.append("_");
                sb.append(channelId);
                NotificationChannels.mChannelId.set(n, sb.toString());
            }
        } catch (Exception e) {
            EngineLogger.error("TAG", "", e);
        }
    }

    public static Notification applyCloneNotification(Context ctx, String originalPkg, Notification n, boolean replaceIcon) {
        int hostIconId = n.icon;
        // The legacy int icon is replaced whatever the value of replaceIcon.
        n.icon = CloneIconResolver.resolveIconResId(originalPkg);
        // When replaceIcon is false, the small Icon and the "android.icon" extra are swapped for
        // the clone resource. When it is true, the small Icon is cleared, leaving only the int
        // icon set above.
        if (!replaceIcon) {
            if (n.getSmallIcon() != null) {
                int resId = CloneIconResolver.resolveIconResId(originalPkg);
                Icon ic = Icon.createWithResource(ctx, resId);
                NotificationIconHolder.mSmallIcon.set(n, ic);
                n.extras.putParcelable("android.icon", ic);
            }
            // A large icon is added only when none exists, so an icon the app supplied is kept.
            if (n.getLargeIcon() == null) {
                Bitmap b = WelsaRel.getCloneDisplayIcon(originalPkg, DockerClient.getUserId());
                if (b != null) {
                    Icon ic2 = Icon.createWithBitmap(b);
                    NotificationIconHolder.mLargeIcon.set(n, ic2);
                }
            }
        } else {
            NotificationIconHolder.mSmallIcon.set(n, null);
        }
        n.extras.putString("com.mitevex.welsarel.target.pkgname", originalPkg);
        n.extras.putInt("com.mitevex.welsarel.target.index", 1);
        if (PluginConfig.cloneEnabled) {
            try {
                int userId = DockerClient.getUserId();
                String label = WelsaRel.getCloneDisplayName(originalPkg, userId);
                if (TextUtils.isEmpty(label)) {
                    label = getCloneAppLabel(ctx, originalPkg, userId);
                }
                if (!TextUtils.isEmpty(label)) {
                    String title = n.extras.getString("android.title");
                    // Label "Chat 2" with title "Hi" gives "Chat 2 · Hi", and an empty title gives
                    // just the label. Any exception leaves the title unchanged.
                    n.extras.putString("android.title", !TextUtils.isEmpty(title) ? label + " \u00b7 " + title : label);
                }
            } catch (Exception e) {
            }
        }
        int installType = CoreServiceClient.getInstance().getInstallType(originalPkg, DockerClient.getUserId());
        // Views are rewritten for install type 2, or for one specific package on Huawei running
        // API 34 when replaceIcon is false.
        boolean shouldRewrite = installType == 2 || (!replaceIcon && HuaweiCompat.isHuawei() && Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE && "com.changba".equals(originalPkg));
        // Nothing is rewritten unless an initial application has been recorded.
        if (StaticReceiverManager.getInstance().getInitialApplication() != null && shouldRewrite) {
            if (n.contentView != null) {
                n.contentView = rewriteRemoteViews(n.contentView, originalPkg, ctx.getPackageName());
            }
            if (n.bigContentView != null) {
                n.bigContentView = rewriteRemoteViews(n.bigContentView, originalPkg, ctx.getPackageName());
            }
            if (n.headsUpContentView != null) {
                n.headsUpContentView = rewriteRemoteViews(n.headsUpContentView, originalPkg, ctx.getPackageName());
            }
        }
        // The channel fix-up runs last, after every other edit to the notification.
        applyChannelPrefix(ctx, originalPkg, n);
        return n;
    }

    public static PendingIntent createDeleteIntent(Context context, String targetPackageName, int userId, int notifyId, String tag) {
        Intent intent = new Intent(context, PackageEventReceiver.class);
        intent.setAction("com.mitevex.welsarel.notification.delete");
        intent.putExtra("com.mitevex.welsarel.notification.delete.flag", true);
        intent.putExtra("com.mitevex.welsarel.notification.pkg", targetPackageName);
        intent.putExtra("com.mitevex.welsarel.notification.userid", userId);
        intent.putExtra("com.mitevex.welsarel.notification.id", notifyId);
        intent.putExtra("com.mitevex.welsarel.notification.tag", tag);
        // The request code is notifyId*31 plus the tag's hash, masked to a non-negative value: id
        // 5 with a null tag gives 155. Different id and tag pairs produce separate PendingIntents,
        // so FLAG_UPDATE_CURRENT does not overwrite another notification's extras. The mask also
        // clears the sign bit after an int overflow.
        return PendingIntent.getBroadcast(context, Integer.MAX_VALUE & ((notifyId * 31) + (tag == null ? 0 : tag.hashCode())), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static String getCloneAppLabel(Context context, String targetPackageName, int userId) {
        try {
            // Any throwable, or a missing package or application info, returns null, and the
            // caller then leaves the title alone.
            PackageInfo pi = CoreServiceClient.getInstance().getPackageInfo(targetPackageName, 0, userId);
            if (pi != null && pi.applicationInfo != null) {
                CharSequence label = context.getPackageManager().getApplicationLabel(pi.applicationInfo);
                return label == null ? null : label.toString();
            }
        } catch (Throwable unused) {
        }
        return null;
    }
}
