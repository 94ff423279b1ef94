package welsarel;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls the instance method of the target class that has the handle's name (parameter types from
 * the handle's @MethodParams/@ParamTypes). A failed call returns null.
 */
public class MethodRef<T> {
    private final Method method;

    public MethodRef(Class<?> cls, Field handleField) {
        this.method = ReflectUtil.findMethod(cls, handleField);
    }

    public boolean isAvailable() {
        return method != null;
    }

    @SuppressWarnings("unchecked")
    public T invoke(Object receiver, Object... args) {
        try {
            return (T) method.invoke(receiver, args);
        } catch (InvocationTargetException e) {
            Log.w("MethodRef", method.getName() + " failed", e.getCause());
            return null;
        } catch (Exception e) {
            Log.w("MethodRef", "cannot call " + (method != null ? method.getName() : "a missing method"), e);
            return null;
        }
    }
}
