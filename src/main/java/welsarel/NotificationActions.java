package welsarel;

import android.app.Notification;

/**
 * Reports whether a notification action requires authentication, by calling
 * Notification.Action.isAuthenticationRequired.
 */
public abstract class NotificationActions {
    public static boolean isAuthRequired(Notification.Action action) {
        boolean isAuthenticationRequired;
        isAuthenticationRequired = action.isAuthenticationRequired();
        return isAuthenticationRequired;
    }
}
