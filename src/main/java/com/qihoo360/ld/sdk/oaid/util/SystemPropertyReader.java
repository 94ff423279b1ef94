package com.qihoo360.ld.sdk.oaid.util;

import java.lang.reflect.Method;

/**
 * Reads Android system properties through the hidden android.os.SystemProperties class; gives the
 * default when the class or the property is not there.
 */
public final class SystemPropertyReader {
    private SystemPropertyReader() {
    }

    public static String get(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            Object value = method.invoke(null, key, defaultValue);
            return value == null ? defaultValue : value.toString();
        } catch (Throwable e) {
            OaidLog.debug("SystemPropertyReader", "get " + key + " e:" + e);
            return defaultValue;
        }
    }
}
