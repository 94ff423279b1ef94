/*
 * Exposes in Class what ReflectUtil.init returns for the ISession name.
 */
package welsarel;

public class SessionServiceRef {
    public static Class Class = ReflectUtil.init(SessionServiceRef.class, "android.media.session.ISession");


}
