package welsarel;

/**
 * Reflection handle for AuthenticationEntry; binding is by class name string.
 */
public class AuthenticationRefs {
    public static Class Class = ReflectUtil.init(AuthenticationRefs.class, "android.credentials.selection.AuthenticationEntry");

    /**
     * The listed parameter types pick the five-argument constructor.
     */
    @ParamTypes({"java.lang.String", "java.lang.String", "android.app.slice.Slice", "int", "android.content.Intent"})
    public static ConstructorHelper<Object> construct5Para;
}
