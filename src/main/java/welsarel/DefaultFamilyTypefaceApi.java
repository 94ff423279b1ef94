/*
 * Builds a Typeface through reflection by calling Typeface's declared
 * createFromFamiliesWithDefault with a one-element array holding the given family object.
 * getCreateMethod looks that method up by its parameter types and makes it accessible;
 * createTypeface uses the familyClass and createMethod fields inherited from TypefaceApi.
 */
package welsarel;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DefaultFamilyTypefaceApi extends TypefaceApi {
    @Override
    public final Typeface createTypeface(Object obj) {
        try {
            Object newInstance = Array.newInstance(familyClass, 1);
            Array.set(newInstance, 0, obj);
            // Passes the fallback family name "sans-serif" and -1 for both int arguments;
            // reflection failures are wrapped in RuntimeException.
            return (Typeface) createMethod.invoke(null, newInstance, "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Method getCreateMethod(Class cls) throws NoSuchMethodException {
        Method declaredMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", Array.newInstance(cls, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }
}
