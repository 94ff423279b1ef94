package welsarel;

import android.content.Context;
import android.os.IInterface;

/**
 * Reflection handles onto MediaRouter2's fields and its getInstance(Context).
 */
public class MediaRouter2Ref {

    public static Class Class = ReflectUtil.init(MediaRouter2Ref.class, "android.media.MediaRouter2");

    public static FieldAccessor2<Context> mContext;
    public static FieldAccessor2<IInterface> mMediaRouterService;
    public static FieldAccessor2<String> mPackageName;

    @MethodParams(Context.class)
    public static StaticMethodRef getInstance;
}
