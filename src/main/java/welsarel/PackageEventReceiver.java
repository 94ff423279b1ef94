/*
 * Handles the broadcasts this receiver gets in one of two ways. An intent carrying the delete flag
 * extra names a notification by package, user, id and tag. If VirtualPackageService has a counter
 * for that notification, its status is recorded and the badge is updated to the counter's current
 * count. Any other intent is unwrapped into a request, and when the request passes the check its
 * inner intent is dispatched through VirtualPackageService.
 */
package welsarel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Missing id and user extras default to -1. If no counter matches, the intent is dropped
        // without any update.
        if (intent.getBooleanExtra("com.mitevex.welsarel.notification.delete.flag", false)) {
            String pkgName = intent.getStringExtra("com.mitevex.welsarel.notification.pkg");
            int userId = intent.getIntExtra("com.mitevex.welsarel.notification.userid", -1);
            int channelId = intent.getIntExtra("com.mitevex.welsarel.notification.id", -1);
            String tagName = intent.getStringExtra("com.mitevex.welsarel.notification.tag");
            TagCounter counter = VirtualPackageService.getInstance().findTagCounter(-1, pkgName, channelId, tagName, userId);
            if (counter != null) {
                VirtualPackageService.getInstance().recordPackageStatus(-1, pkgName, channelId, tagName, userId);
                CloneBadgeManager.getInstance().updateBadge(pkgName, counter.currentCount, userId);
                return;
            }
            return;
        }
        // An intent that does not unwrap to a request ends handling here.
        IntentUtils.ParsedRequest request = IntentUtils.unwrapSelectorIntent(intent, false);
        if (request == null) {
            return;
        }
        // A request is forwarded if it has no alarm count, or if its creator package is known to
        // VirtualPackageService for its user. Any other request is dropped silently.
        if (!request.hasAlarmCount() || VirtualPackageService.getInstance().containsPackage(request.creator, request.userId)) {
            Intent officialIntent = request.targetIntent;
            // WhatsApp logout broadcasts are not forwarded
            if (officialIntent != null && officialIntent.getAction() != null && officialIntent.getAction().startsWith("com.whatsapp") && officialIntent.getAction().endsWith("LOGOUT_ACTION")) {
                return;
            }
            VirtualPackageService.getInstance().dispatchBroadcast(request.uid, officialIntent, request.userId);
        }
    }
}
