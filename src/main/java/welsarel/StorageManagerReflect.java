/*
 * Binds holder classes by name to android.os.storage.IStorageManager and its Stub, exposing the
 * Stub's static asInterface, declared as taking an IBinder.
 */
package welsarel;

import android.os.IBinder;

public class StorageManagerReflect {
   public static Class<?> Class = ReflectUtil.init(StorageManagerReflect.class,"android.os.storage.IStorageManager");

    public static class StorageManagerStub {
       public static Class<?> Class = ReflectUtil.init(StorageManagerStub.class,"android.os.storage.IStorageManager$Stub");

        @MethodParams(IBinder.class)
        public static StaticMethodRef asInterface;
    }
}
