package welsarel;

import android.media.AudioAttributes;
import android.net.Uri;

/** Reflective handles on NotificationChannel (API 26+): name, id, group and sound. */
public class NotificationChannelHolder {
    public static Class Class = ReflectUtil.init(NotificationChannelHolder.class, "android.app.NotificationChannel");

    public static FieldAccessor<String> mId;
    public static MethodRef<String> getId;
    public static MethodRef<CharSequence> getName;
    @MethodParams(CharSequence.class)
    public static MethodRef<Void> setName;
    public static MethodRef<String> getGroup;
    @MethodParams(String.class)
    public static MethodRef<Void> setGroup;
    public static MethodRef<Uri> getSound;
    public static MethodRef<AudioAttributes> getAudioAttributes;
    @MethodParams({Uri.class, AudioAttributes.class})
    public static MethodRef<Void> setSound;
}
