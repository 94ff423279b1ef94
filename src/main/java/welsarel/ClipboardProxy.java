/*
 * Hooks the clipboard service so that getClipData is handled by a hook that supplies null as its
 * result; no other clipboard method is registered.
 */
package welsarel;

import android.content.Context;
import android.os.IInterface;

import java.lang.reflect.Method;

public class ClipboardProxy extends BaseServiceHook {
   private static final String TAG = "Ill";

   public ClipboardProxy(Context context, IInterface service) {
      super(context, service);
   }

   @Override
   public boolean isEnabled() {
      return true;
   }

   @Override
   public void registerHooks() {
      this.methodHooks.put("getClipData", new ClipDataHook(this.mHostContext));
   }

   public class ClipDataHook extends AttributionSourceHook {
      public ClipDataHook(Context context) {
         super(context);
      }

      @Override
      public boolean beforeHook(Object who, Method method, Object[] args, HookResult result) throws Throwable {
         result.setResult(null);
         return true;
      }
   }
}
