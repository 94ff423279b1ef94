/*
 * Wraps the power manager service to rewrite wake lock calls and, for packages in the Google
 * package set, to release forgotten wake locks while the screen is off. Acquire hooks record each
 * lock token's time in a weak map, and release hooks mark the token as 0. A main-thread task,
 * started on SCREEN_OFF, releases each token older than a minute and also marks it 0, so the app's
 * own later release call is not passed on again. SCREEN_ON cancels the task.
 */
package welsarel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.WorkSource;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

final class WakeLockProxy extends BaseServiceHook {
   private final IBinder binder;
   private Handler handler;
   private final boolean wakeLockEnabled;
   private BroadcastReceiver screenReceiver;
   private boolean screenOn;
   private Runnable releaseTask;
   /**
    * Keys are wake lock tokens, held weakly so entries go away once a token is collected; the
    * value is the acquire time in milliseconds, or 0 once the lock has been released.
    */
   private final WeakHashMap<IBinder, Long> wakeLockTimestamps;

   public WakeLockProxy(Context context, IInterface service) {
      super(context, service);
      // Decided once per process from the client package name. When false, no handler, task or
      // receiver is created, and the hooks skip all timestamp bookkeeping.
      this.wakeLockEnabled = PackageFilters.googlePackages.contains(DockerClient.getPackageName());
      this.wakeLockTimestamps = new WeakHashMap<IBinder, Long>();
      this.binder = service.asBinder();
      if (this.wakeLockEnabled) {
         this.screenOn = true;
         this.handler = new Handler(Looper.getMainLooper());
         // Releases wake locks acquired more than a minute ago and reschedules itself while the screen stays off.
         this.releaseTask = () -> {
            ArrayList<IBinder> expired = new ArrayList<>();
            // The cutoff is one minute before now. A run at 130000 ms gives a cutoff of 70000, so
            // a lock stamped at 60000 is released and one stamped at 80000 waits for the next run.
            long timeout = System.currentTimeMillis() - 60000L;
            synchronized (this.wakeLockTimestamps) {
               Iterator<Map.Entry<IBinder,Long>> iterator = this.wakeLockTimestamps.entrySet().iterator();
               while (iterator.hasNext()) {
                  Map.Entry<IBinder,Long> entry = iterator.next();
                  if (entry.getValue() != 0L && entry.getValue() < timeout) {
                     expired.add((entry.getKey()));
                  }
               }
            }
            // The release calls run outside the synchronized block, so the binder calls do not
            // hold up the acquire and release hooks; 32 is passed unchanged as the last argument.
            Iterator<IBinder> releaseIterator = expired.iterator();
            while (releaseIterator.hasNext()) {
               IBinder binder = releaseIterator.next();
               PowerManagerStub.releaseWakeLock.invoke(service, binder, 32);
            }
            synchronized (this.wakeLockTimestamps) {
               Iterator<IBinder> clearIterator = expired.iterator();
               while (clearIterator.hasNext()) {
                  IBinder binder = clearIterator.next();
                  // Setting 0 instead of removing the entry keeps the token known, so
                  // ReleaseWakeLockHook can tell that the app's later release has already been
                  // done.
                  this.wakeLockTimestamps.put(binder, 0L);
               }
            }
            // Clearing first leaves at most one pending copy. Reposting only while the screen is
            // off makes the task repeat every minute until SCREEN_ON arrives.
            this.handler.removeCallbacks(this.releaseTask);
            if (!this.screenOn) {
               this.handler.postDelayed(this.releaseTask, 60000L);
            }
         };
         this.screenReceiver = new ScreenReceiver();
         IntentFilter filter = new IntentFilter();
         filter.addAction("android.intent.action.SCREEN_OFF");
         filter.addAction("android.intent.action.SCREEN_ON");
         ReceiverUtils.registerReceiver(context, this.screenReceiver, filter, 2);
      }
   }

   private void markScreenOff() {
      this.screenOn = false;
      this.handler.postDelayed(this.releaseTask, 60000L);
   }

   private void markScreenOn() {
      this.screenOn = true;
      // Timestamps are left untouched, so locks still held are checked again the next time the
      // screen goes off.
      this.handler.removeCallbacks(this.releaseTask);
   }

   @Override
   public final void registerHooks() {
      this.methodHooks.put("asBinder", new AsBinderHook(this.mHostContext));
      this.methodHooks.put("acquireWakeLock", new AcquireWakeLockHook(this.mHostContext));
      this.methodHooks.put("updateWakeLockWorkSource", new UpdateWorkSourceHook(this.mHostContext));
      this.methodHooks.put("releaseWakeLock", new ReleaseWakeLockHook(this.mHostContext));
   }

   @Override
   public final boolean isEnabled() {
      return true;
   }

   public final class AcquireWakeLockHook extends AttributionSourceHook {
      public AcquireWakeLockHook(Context context) {
         super(context);
      }

      @Override
      public final boolean beforeHook(Object who, Method method, Object[] args, HookResult result) throws Throwable {
         // Only a String or null in the fourth slot is replaced with the host package name; an
         // argument of any other type there is left alone.
         if (args != null && args.length > 3 && (args[3] == null || args[3] instanceof String)) {
            args[3] = mHostContext.getPackageName();
         }
         int workSourceIndex = BaseServiceHook.findArgIndex(args, WorkSource.class, 0);
         if (workSourceIndex >= 0) {
            args[workSourceIndex] = null;
         }
         // The index variable is reused for the first IBinder argument, the lock token. Its
         // acquire time is stored, overwriting any earlier 0 or time if the same token is acquired
         // again.
         if (wakeLockEnabled && (workSourceIndex = BaseServiceHook.findArgIndex(args, IBinder.class, 0)) >= 0) {
            synchronized(wakeLockTimestamps) {
               wakeLockTimestamps.put((IBinder)args[workSourceIndex], (Long)System.currentTimeMillis());
            }
         }
         return super.beforeHook(who, method, args, result);
      }
   }

   public final class AsBinderHook extends AttributionSourceHook {
      public AsBinderHook(Context context) {
         super(context);
      }

      @Override
      public final boolean beforeHook(Object who, Method method, Object[] args, HookResult result) throws Throwable {
         // Supplies the binder kept from the wrapped service as the result and returns true, like
         // the other hooks here that answer a call themselves.
         result.setResult(binder);
         return true;
      }
   }

   public final class ReleaseWakeLockHook extends AttributionSourceHook {
      public ReleaseWakeLockHook(Context context) {
         super(context);
      }

      @Override
      public final boolean beforeHook(Object who, Method method, Object[] args, HookResult result) throws Throwable {
         if (wakeLockEnabled) {
            int binderIndex = BaseServiceHook.findArgIndex(args, IBinder.class, 0);
            if (binderIndex >= 0) {
               synchronized(wakeLockTimestamps) {
                  IBinder targetBinder = (IBinder)args[binderIndex];
                  Long timestamp = (Long)wakeLockTimestamps.get(targetBinder);
                  // A token that is untracked or holds a live time is marked 0 and passed on to
                  // the real call. A token already at 0 gets a null result instead.
                  if (timestamp == null || timestamp != 0L) {
                     wakeLockTimestamps.put(targetBinder, 0L);
                  } else {
                     // Already released by the timeout task.
                     result.setResult(null);
                     return true;
                  }
               }
            }
         }
         return super.beforeHook(who, method, args, result);
      }
   }

   public final class ScreenReceiver extends BroadcastReceiver {
      @Override
      public final void onReceive(Context context, Intent intent) {
         if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
            markScreenOff();
         } else if ("android.intent.action.SCREEN_ON".equals(intent.getAction())) {
            markScreenOn();
         }
      }
   }

   public final class UpdateWorkSourceHook extends AttributionSourceHook {
      public UpdateWorkSourceHook(Context context) {
         super(context);
      }

      @Override
      public final boolean beforeHook(Object who, Method method, Object[] args, HookResult result) throws Throwable {
         int workSourceIndex = BaseServiceHook.findArgIndex(args, WorkSource.class, 0);
         if (workSourceIndex >= 0) {
            args[workSourceIndex] = null;
         }
         // Returns false directly, skipping the superclass beforeHook that the other hooks in this
         // class call last.
         return false;
      }
   }
}
