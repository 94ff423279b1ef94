package welsarel;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * A MethodHook whose base handling makes every AttributionSource argument (API 31+) name the host
 * package and uid, which is the identity the system knows this process by.
 */
public class AttributionSourceHook extends MethodHook {

    public AttributionSourceHook(Context hostContext) {
        super(hostContext);
    }

    @Override
    public boolean beforeHook(Object who, Method method, Object[] args, HookResult result) throws Throwable {
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                Object source = createSelfSource(args[i]);
                if (source != null) {
                    args[i] = source;
                }
            }
        }
        return super.beforeHook(who, method, args, result);
    }

    /** Names packageName as the package of the AttributionSource (API 31+), in place: its state's packageName. */
    public static void setAttributionPackage(Object source, String packageName) throws IllegalAccessException {
        Object state = ReflectUtil.findField(source.getClass(), "mAttributionSourceState").get(source);
        ReflectUtil.findField(state.getClass(), "packageName").set(state, packageName);
    }
}
