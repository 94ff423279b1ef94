/*
 * Reflection handles for the hidden IShortcutService interface and its Stub, bound by
 * ReflectUtil.init; asInterface refers to the Stub's static method that takes an IBinder.
 */
package welsarel;

import android.os.IBinder;

public class ShortcutServiceRef {
    public static final Class Class = ReflectUtil.init(ShortcutServiceRef.class, "android.content.pm.IShortcutService");

    public static class ShortcutServiceStubRef {
        public static final Class Class = ReflectUtil.init(ShortcutServiceStubRef.class, "android.content.pm.IShortcutService$Stub");

        @MethodParams({IBinder.class})
        public static StaticMethodRef asInterface;
    }
}
