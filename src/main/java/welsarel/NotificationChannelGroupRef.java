package welsarel;

import java.util.List;

/** Reflective handles on NotificationChannelGroup's fields (API 26+). */
public class NotificationChannelGroupRef {
    public static Class Class = ReflectUtil.init(NotificationChannelGroupRef.class, "android.app.NotificationChannelGroup");

    public static FieldAccessor<String> mId;
    public static FieldAccessor<CharSequence> mName;
    public static FieldAccessor<List> mChannels;
}
