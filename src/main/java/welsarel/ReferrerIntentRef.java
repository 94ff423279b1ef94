package welsarel;

/** Constructor handle on the hidden com.android.internal.content.ReferrerIntent (intent, referrer). */
public class ReferrerIntentRef {
    public static Class Class = ReflectUtil.init(ReferrerIntentRef.class, "com.android.internal.content.ReferrerIntent");

    @ParamTypes({"android.content.Intent", "java.lang.String"})
    public static ConstructorHelper ctor;
}
