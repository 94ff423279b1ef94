/*
 * Creates instances through a reflected allocation method, after refusing types that TypeUtils
 * reports as not instantiable.
 */
package welsarel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveUnsafeAllocator extends ObjectAllocator {
    public final Method allocateMethod;

    public ReflectiveUnsafeAllocator(Method allocateMethod) {
        this.allocateMethod = allocateMethod;
    }

    @Override
    public final Object allocate(Class type) throws IllegalAccessException, InvocationTargetException {
        String reason = TypeUtils.checkInstantiable(type);
        // A non-null reason means the type cannot be built this way; it is raised as an
        // AssertionError that carries the reason.
        if (reason != null) {
            throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + reason);
        } else {
            Object[] args = new Object[]{type, Object.class};
            // Passing a null receiver means the stored method must be static; it is called with
            // the type and Object.class.
            return this.allocateMethod.invoke(null, args);
        }
    }
}
