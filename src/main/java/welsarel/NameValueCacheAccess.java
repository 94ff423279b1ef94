package welsarel;

/**
 * Handles on the settings tables' hidden name-value caches (Settings$System/Secure/Global/Config
 * sNameValueCache) and the provider each cache keeps in its Settings$ContentProviderHolder.
 */
public class NameValueCacheAccess {

    public static class SystemTable {
        public static Class Class = ReflectUtil.init(SystemTable.class, "android.provider.Settings$System");
        public static SharedGlobals<Object> sNameValueCache;
    }

    public static class SecureTable {
        public static Class Class = ReflectUtil.init(SecureTable.class, "android.provider.Settings$Secure");
        public static SharedGlobals<Object> sNameValueCache;
    }

    public static class GlobalTable {
        public static Class Class = ReflectUtil.init(GlobalTable.class, "android.provider.Settings$Global");
        public static SharedGlobals<Object> sNameValueCache;
    }

    public static class ConfigTable {
        public static Class Class = ReflectUtil.init(ConfigTable.class, "android.provider.Settings$Config");
        public static SharedGlobals<Object> sNameValueCache;
    }

    public static class NameValueCache {
        public static Class Class = ReflectUtil.init(NameValueCache.class, "android.provider.Settings$NameValueCache");
        public static FieldAccessor<Object> mProviderHolder;
    }

    public static class ProviderHolder {
        public static Class Class = ReflectUtil.init(ProviderHolder.class, "android.provider.Settings$ContentProviderHolder");
        public static FieldAccessor<Object> mContentProvider;
    }

    /** Sets the provider the cache reads through (null: the cache acquires it again on its next read). */
    public static void setNameValueCacheContentProvider(Object cache, Object provider) {
        Object holder = NameValueCache.mProviderHolder.get(cache);
        if (holder != null) {
            ProviderHolder.mContentProvider.set(holder, provider);
        }
    }
}
