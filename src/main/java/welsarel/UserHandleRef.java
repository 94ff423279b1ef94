/*
 * Reflection handles for UserHandle's static getUserId(int) and getCallingUserId(), each returning
 * an Integer.
 */
package welsarel;

public class UserHandleRef {
    public static Class Class = ReflectUtil.init(UserHandleRef.class, "android.os.UserHandle");
    @MethodParams(int.class)
    public static StaticMethodRef<Integer> getUserId;
    @MethodParams({}) public static StaticMethodRef<Integer> getCallingUserId;
}
