/*
 * Reflection holder pairing Notification with accessors for its mLargeIcon and mSmallIcon Icon
 * fields.
 */
package welsarel;

import android.app.Notification;
import android.graphics.drawable.Icon;

public class NotificationIconHolder {
    public static Class Class = ReflectUtil.init(NotificationIconHolder.class, Notification.class);

    public static FieldAccessor<Icon> mLargeIcon;
    public static FieldAccessor<Icon> mSmallIcon;
}
