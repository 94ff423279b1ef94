package welsarel;

import android.content.Context;
import android.os.IInterface;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Wraps a system service interface in a java.lang.reflect.Proxy. A call to the proxy goes to the
 * MethodHook registered under the method's name, or straight to the real service when there is
 * none or the hook is off.
 */
public abstract class BaseServiceHook extends MethodHookRegistry implements InvocationHandler {
    protected final IInterface mOriginal;
    private IInterface proxy;

    public BaseServiceHook(Context hostContext, IInterface original) {
        super(hostContext);
        this.mOriginal = original;
    }

    public boolean isEnabled() {
        return true;
    }

    public IInterface getOriginal() {
        return mOriginal;
    }

    /**
     * The proxy implements every interface of the real service object's class.
     */
    public synchronized IInterface getProxyInterface() {
        if (proxy == null) {
            Set<Class<?>> interfaces = new LinkedHashSet<>();
            for (Class<?> c = mOriginal.getClass(); c != null; c = c.getSuperclass()) {
                for (Class<?> i : c.getInterfaces()) {
                    interfaces.add(i);
                }
            }
            proxy = (IInterface) ProxyUtils.newProxyInstance(mOriginal.getClass().getClassLoader(),
                    interfaces.toArray(new Class<?>[0]), this);
        }
        return proxy;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        MethodHook hook = null;
        if (method.getDeclaringClass() != Object.class && isEnable() && isEnabled()) {
            hook = getMethodHook(method.getName());
        }
        if (hook != null) {
            return hook.invoke(mOriginal, method, args);
        }
        if ("equals".equals(method.getName()) && args != null && args.length == 1 && args[0] == proxy) {
            return true;
        }
        try {
            return method.invoke(mOriginal, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() != null ? e.getCause() : e;
        }
    }

    /**
     * Index of the first argument at or after start that is an instance of type, or -1.
     */
    public static int indexOfArgument(Object[] args, Class<?> type, int start) {
        if (args != null) {
            for (int i = Math.max(start, 0); i < args.length; i++) {
                if (type.isInstance(args[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static int indexOfArgType(Object[] args, Class<?> type, int start) {
        return indexOfArgument(args, type, start);
    }

    public static int indexOfInstance(Object[] args, Class<?> type, int start) {
        return indexOfArgument(args, type, start);
    }

    public static int findArgIndex(Object[] args, Class<?> type, int start) {
        return indexOfArgument(args, type, start);
    }
}
