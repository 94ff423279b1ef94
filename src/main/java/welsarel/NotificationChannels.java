package welsarel;

import android.app.Notification;

/** Binds to Notification's hidden channel id field (set on notifications built without a channel). */
public class NotificationChannels {

    public static Class Class = ReflectUtil.init(NotificationChannels.class, Notification.class);

    public static FieldAccessor<String> mChannelId;
}
