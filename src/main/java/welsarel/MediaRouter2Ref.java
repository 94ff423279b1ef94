/*
 * Reflection handles for android.media.MediaRouter2, bound through ReflectUtil.init: its context,
 * router service binder and package name fields, and a static getInstance taking a Context.
 */
package welsarel;

import android.content.Context;
import android.os.IInterface;

public class MediaRouter2Ref {

    public static Class Class = ReflectUtil.init(MediaRouter2Ref.class, "android.media.MediaRouter2");

    public static FieldAccessor<Context> mContext;
    public static FieldAccessor<IInterface> mMediaRouterService;
    public static FieldAccessor<String> mPackageName;

    @MethodParams(Context.class)
    public static StaticMethodRef getInstance;
}
