/*
 * Reflection mirror for android.credentials.ui.Entry, set up through ReflectUtil.init, with a
 * helper for its four-argument constructor.
 */
package welsarel;

public class CredentialEntryRef {

    public static Class Class = ReflectUtil.init(CredentialEntryRef.class,"android.credentials.ui.Entry");

    @ParamTypes({"java.lang.String", "java.lang.String", "android.app.slice.Slice", "android.content.Intent"})
    public static ConstructorHelper<Object> construct4Para;
}
