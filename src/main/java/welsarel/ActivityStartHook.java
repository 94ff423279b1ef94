package welsarel;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * The base of the activity-start hooks: the calling package argument (getPackageNameArgIndex)
 * becomes the host package.
 */
public class ActivityStartHook extends MethodHook.PackageNameHook {
    public ActivityStartHook(Context hostContext) {
        super(hostContext);
    }

    /** The index of the method's first parameter declared as type, or -1. */
    protected static int indexOfParameterType(Method method, Class<?> type) {
        Class<?>[] parameterTypes = method.getParameterTypes();
        for (int i = 0; i < parameterTypes.length; i++) {
            if (parameterTypes[i] == type) {
                return i;
            }
        }
        return -1;
    }
}
