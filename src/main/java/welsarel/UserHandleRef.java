package welsarel;

public class UserHandleRef {
    public static Class Class = ReflectUtil.init(UserHandleRef.class, "android.os.UserHandle");
    @ParamTypes(int.class)
    public static ReflectiveMethod<Integer> getUserId;
    @ParamTypes({}) public static ReflectiveMethod<Integer> getCallingUserId;
}
