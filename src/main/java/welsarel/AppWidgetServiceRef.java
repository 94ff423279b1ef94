/*
 * Reflection handles for the hidden IAppWidgetService interface and its Stub, bound by
 * ReflectUtil.init; asInterface refers to the Stub's static method that takes an IBinder.
 */
package welsarel;

import android.os.IBinder;

public class AppWidgetServiceRef {
    public static Class Class = ReflectUtil.init(AppWidgetServiceRef.class, "com.android.internal.appwidget.IAppWidgetService");

    public static class AppWidgetServiceStubRef {
        public static Class Class = ReflectUtil.init(AppWidgetServiceStubRef.class, "com.android.internal.appwidget.IAppWidgetService$Stub");

        @MethodParams({IBinder.class})
        public static StaticMethodRef asInterface;
    }
}
