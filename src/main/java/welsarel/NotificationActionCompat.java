/*
 * Static wrapper that returns a notification action's semantic action value.
 */
package welsarel;

import android.app.Notification;

public abstract class NotificationActionCompat {
    public static int getSemanticAction(Notification.Action action) {
        return action.getSemanticAction();
    }
}
