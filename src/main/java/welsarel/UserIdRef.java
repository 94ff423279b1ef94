/*
 * Reflection handle for a static myUserId on the android.os.UserId class.
 */
package welsarel;

public class UserIdRef {
    public static Class Class = ReflectUtil.init(UserIdRef.class, "android.os.UserId");
    public static StaticMethodRef<Integer> myUserId;
}
