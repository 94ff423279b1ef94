package welsarel;

import java.util.List;

/** Reflective handles on NotificationChannelGroup's fields (API 26+). */
public class NotificationChannelGroupRef {
    public static Class Class = ReflectUtil.init(NotificationChannelGroupRef.class, "android.app.NotificationChannelGroup");

    public static FieldAccessor2<String> mId;
    public static FieldAccessor2<CharSequence> mName;
    public static FieldAccessor2<List> mChannels;
}
