/*
 * Resolves IPersistentDataBlockService into Class through ReflectUtil.init, with no further
 * handles.
 */
package welsarel;

public class PersistentDataBlockServiceRef {
    public static Class Class = ReflectUtil.init(PersistentDataBlockServiceRef.class, "android.service.persistentdata.IPersistentDataBlockService");
}
