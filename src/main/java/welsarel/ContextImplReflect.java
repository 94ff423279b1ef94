/*
 * Declares reflective handles on the platform's ContextImpl: accessors for two fields, plus
 * methods that unwrap a context, set its outer context and fetch its receiver-restricted context,
 * each matched by the parameter types listed.
 */
package welsarel;

public class ContextImplReflect {
    public static Class Class = ReflectUtil.init(ContextImplReflect.class, "android.app.ContextImpl");
    public static FieldAccessor mDisplayAdjustments;
    public static FieldAccessor<String> mOpPackageName;

    /** ContextImpl.getImpl(Context): the ContextImpl under a context's wrappers. */
    @MethodParams({android.content.Context.class})
    public static StaticMethodRef<android.content.Context> getImpl;
    @MethodParams({android.content.Context.class})
    public static MethodRef<Void> setOuterContext;
    @MethodParams({})
    public static MethodRef<android.content.Context> getReceiverRestrictedContext;
}
