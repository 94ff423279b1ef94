package welsarel;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * A MethodHook whose base handling masks the clone: a String argument naming the clone's package
 * becomes the host package, the package the system knows this process by, and AttributionSource
 * arguments are handled as in AttributionSourceHook.
 */
public class PackageMaskHandler extends AttributionSourceHook {

    public PackageMaskHandler(Context hostContext) {
        super(hostContext);
    }

    @Override
    public boolean beforeHook(Object who, Method method, Object[] args, HookResult result) throws Throwable {
        String clonePackage = DockerClient.getPackageName();
        if (args != null && clonePackage != null) {
            for (int i = 0; i < args.length; i++) {
                if (clonePackage.equals(args[i])) {
                    args[i] = mHostContext.getPackageName();
                }
            }
        }
        return super.beforeHook(who, method, args, result);
    }
}
