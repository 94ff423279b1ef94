/*
 * Edits class loaders' internal dex lists by reflecting on BaseDexClassLoader.pathList and its
 * dexElements array. promoteLegacyHttpDex moves a system org.apache.http.legacy element to the
 * front so it is searched first. injectTestBaseDex and injectGeofenceDex append a framework jar's
 * elements when a probe class cannot be loaded. createPackageClassLoader picks a parent loader
 * and, for one GMS process name, wraps the location provider jar.
 */
package welsarel;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

public class ReflectDexUtils {
    private static final String TAG = "iIlI1i";

    /**
     * Reads the pathList field declared on BaseDexClassLoader itself, so this works for any
     * subclass, such as PathClassLoader or DexClassLoader.
     */
    private static Object getPathList(Object baseDexClassLoader) throws IllegalArgumentException, NoSuchFieldException, IllegalAccessException, ClassNotFoundException {
        return getFieldValue(baseDexClassLoader, Class.forName("dalvik.system.BaseDexClassLoader"), "pathList");
    }

    private static void setDexElements(Object pathList, Object elements) throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField looks only at the runtime class of pathList, which must itself declare
        // dexElements.
        Field dexElements = pathList.getClass().getDeclaredField("dexElements");
        dexElements.setAccessible(true);
        dexElements.set(pathList, elements);
    }

    public static void promoteLegacyHttpDex(ClassLoader classLoader) {
        // -1 means no match; the loop stops at the first matching element.
        int legacyIndex = -1;
        try {
            Object pathList = getPathList(classLoader);
            Object dexElements = getDexElements(pathList);
            int length1 = Array.getLength(dexElements);
            int i = 0;
            while (true) {
                if (i >= length1) {
                    break;
                }
                Object element = Array.get(dexElements, i);
                Object dexFile = getFieldValue(element, element.getClass(), "dexFile");
                String mFileName = (String) getFieldValue(dexFile, dexFile.getClass(), "mFileName");
                // Only paths under /system/ that contain /org.apache.http.legacy match.
                if (mFileName.startsWith("/system/") && mFileName.indexOf("/org.apache.http.legacy") != -1) {
                    legacyIndex = i;
                    break;
                }
                i++;
            }
            // A match at index 0 is already first, so only 1 or later is moved. For example, [A,
            // B, L] becomes [L, A, B]: the loop shifts each earlier element one place right within
            // the same array.
            if (legacyIndex > 0) {
                Object element = Array.get(dexElements, legacyIndex);
                for (int i2 = legacyIndex; i2 > 0; i2--) {
                    Array.set(dexElements, i2, Array.get(dexElements, i2 - 1));
                }
                Array.set(dexElements, 0, element);
            }
        } catch (Exception ex) {
            EngineLogger.error(TAG, ErrorLogger.format("", ex));
        }
    }

    private static Object getDexElements(Object pathList) throws IllegalArgumentException, NoSuchFieldException, IllegalAccessException {
        return getFieldValue(pathList, pathList.getClass(), "dexElements");
    }

    /**
     * Looks only at fields declared on objectClass, not its superclasses; object may be an
     * instance of a subclass.
     */
    private static Object getFieldValue(Object object, Class<?> objectClass, String fieldName) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        Field field = objectClass.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(object);
    }

    public static ClassLoader createPackageClassLoader(String packageName) {
        // When PackageUtils.is360Rom() is true, the system loader's parent is used instead of the
        // system loader itself.
        ClassLoader parentLoader = PackageUtils.is360Rom()
                ? ClassLoader.getSystemClassLoader().getParent()
                : ClassLoader.getSystemClassLoader();
        // Only com.google.android.gms.persistent, matched ignoring case, gets a PathClassLoader
        // over the location provider jar, and only if that jar exists; every other case returns
        // parentLoader.
        if (packageName != null && packageName.equalsIgnoreCase("com.google.android.gms.persistent")) {
            File file = new File("/system/framework/com.android.location.provider.jar");
            if (file.exists()) {
                return new PathClassLoader(file.getAbsolutePath(), parentLoader);
            }
        }
        return parentLoader;
    }

    public static void injectTestBaseDex(ClassLoader classLoader) {
        try {
            // If the probe class loads, nothing changes; the merge runs only when loading throws.
            classLoader.loadClass("com.android.internal.util.Predicate");
        } catch (Exception e) {
            try {
                DexClassLoader dexLoader = createDexLoader("/system/framework/android.test.base.jar");
                // The merged array must have the runtime Element type, not Object[], because it is
                // stored back into the dexElements field.
                Class<?> elementClass = Class.forName("dalvik.system.DexPathList$Element");
                Object pathList = getPathList(classLoader);
                Object baseDexElements = getDexElements(pathList);
                int oldLength = Array.getLength(baseDexElements);
                Object testDexElements = getDexElements(getPathList(dexLoader));
                int testLength = Array.getLength(testDexElements);
                Object mergedDexElements = Array.newInstance(elementClass, oldLength + testLength);
                // Existing elements keep their positions and the jar's elements follow them, so
                // the loader's own classes win on name clashes; for example, 3 existing and 2 new
                // elements give a 5-element array.
                System.arraycopy(baseDexElements, 0, mergedDexElements, 0, oldLength);
                System.arraycopy(testDexElements, 0, mergedDexElements, oldLength, testLength);
                // getPathList returns the same pathList object read above, so the merged array
                // replaces that object's dexElements.
                setDexElements(getPathList(classLoader), mergedDexElements);
            } catch (Throwable th2) {
            }
        }
    }

    private static DexClassLoader createDexLoader(String path) {
        // The loader has no optimized directory, library path or parent; it is used only to read
        // its dexElements.
        return new DexClassLoader(path, null, null, null);
    }

    public static void injectGeofenceDex(ClassLoader classLoader) {
        try {
            // This is the same merge as injectTestBaseDex, probed with GeofenceProvider and using
            // the location provider jar, but it catches only Exception.
            classLoader.loadClass("com.android.location.provider.GeofenceProvider");
        } catch (Exception e) {
            try {
                DexClassLoader dexLoader = createDexLoader("/system/framework/com.android.location.provider.jar");
                Class<?> elementClass = Class.forName("dalvik.system.DexPathList$Element");
                Object pathList = getPathList(classLoader);
                Object baseDexElements = getDexElements(pathList);
                int oldLength = Array.getLength(baseDexElements);
                Object testDexElements = getDexElements(getPathList(dexLoader));
                int testLength = Array.getLength(testDexElements);
                Object mergedDexElements = Array.newInstance(elementClass, oldLength + testLength);
                System.arraycopy(baseDexElements, 0, mergedDexElements, 0, oldLength);
                System.arraycopy(testDexElements, 0, mergedDexElements, oldLength, testLength);
                setDexElements(getPathList(classLoader), mergedDexElements);
            } catch (Exception e2) {
            }
        }
    }
}
