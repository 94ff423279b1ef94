/*
 * Reflection mirror of the sensitive content protection manager interface and its Stub, each
 * resolved by class name through ReflectUtil.init.
 */
package welsarel;

import android.os.IBinder;

public class SensitiveContentProtectionRef {
   public static Class Class = ReflectUtil.init(SensitiveContentProtectionRef.class, "android.view.ISensitiveContentProtectionManager");

   public static class Stub {
      public static Class Class = ReflectUtil.init(Stub.class, "android.view.ISensitiveContentProtectionManager$Stub");
      /**
       * Parameter types used to look up asInterface, a static method taking a single IBinder.
       */
      @MethodParams({IBinder.class})
      public static StaticMethodRef asInterface;
   }
}
