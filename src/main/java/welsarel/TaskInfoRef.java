package welsarel;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

/** The fields of android.app.TaskInfo (API 29+), the base of running and recent task infos. */
public class TaskInfoRef {
    public static Class Class = ReflectUtil.init(TaskInfoRef.class, "android.app.TaskInfo");
    public static FieldAccessor<Intent> baseIntent;
    public static FieldAccessor<ComponentName> baseActivity;
    public static FieldAccessor<ComponentName> topActivity;
    public static FieldAccessor<ComponentName> origActivity;
    public static FieldAccessor<ComponentName> realActivity;
    public static FieldAccessor<ActivityInfo> topActivityInfo;
}
