package welsarel;

import android.content.AttributionSource;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Handles one method of a hooked service interface. beforeHook runs first and returns true when it
 * has answered the call itself (the answer is whatever it put into the HookResult); otherwise the
 * real method runs and its return value goes into the HookResult. afterHook then runs in both
 * cases and may replace the result.
 */
public class MethodHook {
    protected final Context mHostContext;

    public MethodHook(Context hostContext) {
        this.mHostContext = hostContext;
    }

    public String getTag() {
        return getClass().getSimpleName();
    }

    public boolean beforeHook(Object who, Method method, Object[] args, HookResult result) throws Throwable {
        return beforeInvoke(who, method, args, result);
    }

    public void afterHook(Object who, Method method, Object[] args, Object result, HookResult hookResult) throws Throwable {
        afterInvoke(who, method, args, result, hookResult);
    }

    /** The second name of beforeHook (some hooks override this one); it runs inside beforeHook. */
    public boolean beforeInvoke(Object who, Method method, Object[] args, HookResult result) throws Throwable {
        return false;
    }

    /** The second name of afterHook; it runs inside afterHook. */
    public void afterInvoke(Object who, Method method, Object[] args, Object result, HookResult hookResult) throws Throwable {
    }

    /**
     * For an AttributionSource (API 31+), the same source under the host's package and uid, which
     * is the identity the system knows this process by; null for any other value.
     */
    protected Object createSelfSource(Object arg) {
        if (Build.VERSION.SDK_INT < 31 || !(arg instanceof AttributionSource)) {
            return null;
        }
        AttributionSource source = (AttributionSource) arg;
        String hostPackage = mHostContext.getPackageName();
        if (hostPackage.equals(source.getPackageName()) && source.getUid() == Process.myUid()) {
            return source;
        }
        AttributionSource.Builder builder = new AttributionSource.Builder(Process.myUid())
                .setPackageName(hostPackage)
                .setAttributionTag(source.getAttributionTag());
        if (source.getNext() != null) {
            builder.setNext(source.getNext());
        }
        return builder.build();
    }

    /**
     * Runs the call on who, the real service object, through beforeHook and afterHook.
     */
    public Object invoke(Object who, Method method, Object[] args) throws Throwable {
        HookResult hookResult = new HookResult();
        if (!beforeHook(who, method, args, hookResult)) {
            try {
                hookResult.setResult(method.invoke(who, args));
            } catch (InvocationTargetException e) {
                throw e.getCause() != null ? e.getCause() : e;
            }
        }
        afterHook(who, method, args, hookResult.getResult(), hookResult);
        Object result = hookResult.getResult();
        if (result == null && method.getReturnType().isPrimitive()) {
            // A call answered without a value still has to give the proxy something to unbox.
            return defaultValue(method.getReturnType());
        }
        return result;
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return Boolean.FALSE;
        } else if (type == char.class) {
            return (char) 0;
        } else if (type == long.class) {
            return 0L;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        } else if (type == byte.class) {
            return (byte) 0;
        } else if (type == short.class) {
            return (short) 0;
        } else if (type == int.class) {
            return 0;
        }
        return null;
    }

    /**
     * The answer of one hooked call, and a value beforeHook can hand on to afterHook.
     */
    public static class HookResult {
        private Object result;
        private Object extra;

        public Object getResult() {
            return result;
        }

        public void setResult(Object result) {
            this.result = result;
        }

        public Object getExtra() {
            return extra;
        }

        public void setExtra(Object extra) {
            this.extra = extra;
        }
    }

    /**
     * Puts the host's identity into the AttributionSource arguments of the call.
     */
    public static class AttributionSourceArgHook extends AttributionSourceHook {
        public AttributionSourceArgHook(Context hostContext) {
            super(hostContext);
        }
    }

    /**
     * Writes the host package name over the String argument at a fixed position; a negative
     * position counts back from the end (-1 is the last argument).
     */
    public static class PackageNameArgHook extends AttributionSourceHook {
        private final int index;

        public PackageNameArgHook(Context hostContext, int index) {
            super(hostContext);
            this.index = index;
        }

        @Override
        public boolean beforeHook(Object who, Method method, Object[] args, HookResult result) throws Throwable {
            if (args != null) {
                int i = index < 0 ? index + args.length : index;
                if (i >= 0 && i < args.length && args[i] instanceof String) {
                    args[i] = mHostContext.getPackageName();
                }
            }
            return super.beforeHook(who, method, args, result);
        }
    }

    /**
     * Writes the host package name over the String argument that carries the calling package (by
     * default the first String argument).
     */
    public static class PackageNameHook extends AttributionSourceHook {
        public PackageNameHook(Context hostContext) {
            super(hostContext);
        }

        /** The argument that carries the calling package; -1 takes the first String argument. */
        public int getPackageNameArgIndex() {
            return -1;
        }

        @Override
        public boolean beforeHook(Object who, Method method, Object[] args, HookResult result) throws Throwable {
            int index = getPackageNameArgIndex();
            if (args != null && index >= 0) {
                if (index < args.length && args[index] instanceof String) {
                    args[index] = mHostContext.getPackageName();
                }
            } else if (args != null) {
                for (int i = 0; i < args.length; i++) {
                    if (args[i] instanceof String) {
                        args[i] = mHostContext.getPackageName();
                        break;
                    }
                }
            }
            return super.beforeHook(who, method, args, result);
        }
    }
}
