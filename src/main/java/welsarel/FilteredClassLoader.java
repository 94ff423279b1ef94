/*
 * Dex class loader that changes delegation on some devices. When the manufacturer is in
 * manufacturerFilter, it tries its own dex before the parent and falls back to the parent only on
 * failure; on other devices it delegates normally.
 */
package welsarel;

import android.os.Build;

import dalvik.system.DexClassLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilteredClassLoader
extends DexClassLoader {
    private static final String TAG = "liIi11i1l1";
    private static final List<String> manufacturerFilter;
    public static final Map<String, ClassLoader> loadedClassLoaders;

    static {
        manufacturerFilter = new ArrayList<String>();
        manufacturerFilter.add("QIKU");
        loadedClassLoaders = new HashMap<String, ClassLoader>();
    }

    public FilteredClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parentLoader) {
        super(dexPath, optimizedDirectory, librarySearchPath, parentLoader);
    }

    // on listed manufacturers, classes from this dex are looked up before the parent
    @Override
    public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        block4 : {
            Class<?> klass;
            block3 : {
                String manufacturer = Build.MANUFACTURER;
                // Compared upper-cased, so a manufacturer reported as "Qiku" matches; a null
                // manufacturer always goes parent-first.
                if (manufacturer == null || !FilteredClassLoader.manufacturerFilter.contains(manufacturer.toUpperCase())) break block3;
                try {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("class name :");
                    stringBuilder.append(name);
                    EngineLogger.debug(TAG, stringBuilder.toString());
                    // findClass throws ClassNotFoundException when the class is not in this dex.
                    // That exception is caught, and the normal super.loadClass path follows.
                    klass = this.findClass(name);
                    if (klass == null) break block4;
                    return klass;
                }
                catch (ClassNotFoundException classNotFoundException) {}
            }
        }
        return super.loadClass(name, resolve);
    }
}
