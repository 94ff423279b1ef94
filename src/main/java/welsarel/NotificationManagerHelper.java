package welsarel;

import android.app.NotificationManager;

/** Reflective handle on NotificationManager.areNotificationsEnabled (the caller's own app). */
public class NotificationManagerHelper {
    public static Class Class = ReflectUtil.init(NotificationManagerHelper.class, NotificationManager.class);

    public static MethodRef<Boolean> areNotificationsEnabled;
}
