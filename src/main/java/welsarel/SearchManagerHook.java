/*
 * Wraps a search manager binder interface with two hooks. Calls to asBinder are answered directly
 * with the wrapped interface's own binder, captured in the constructor. Calls to getSearchableInfo
 * have their ComponentName argument swapped for the stub activity that CoreServiceClient selects
 * for that component, under the current DockerClient user.
 */
package welsarel;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.Method;

final class SearchManagerHook extends BaseServiceHook {

  private final IBinder binder;

  public SearchManagerHook(Context hostContext, IInterface baseInterface) {
    super(hostContext, baseInterface);
    binder = baseInterface.asBinder();
  }

  @Override
  public final boolean isEnabled() {
    return true;
  }

  @Override
  public final void registerHooks() {
    hookedMethods.put("asBinder", new AsBinderMethodHook(mHostContext));
    hookedMethods.put("getSearchableInfo", new SearchableInfoMethodHook(mHostContext));
  }

  public final class AsBinderMethodHook extends MethodHook {
    private AsBinderMethodHook(Context context) {
      super(context);
    }

    @Override
    public final boolean beforeHook(Object who, Method method, Object[] args, HookResult result) throws Throwable {
      // Returns the binder captured in the constructor as the call's result.
      result.setResult(binder);

      return true;
    }
  }

  public final class SearchableInfoMethodHook extends
          MethodHook {

    private SearchableInfoMethodHook(Context context) {
      super(context);
    }

    @Override
    public final boolean beforeHook(Object who, Method method, Object[] args, HookResult result) throws Throwable {
      // Finds the first ComponentName argument, searching from index 0.
      int index = findArgIndex(args, ComponentName.class, 0);
      ComponentName componentName = (ComponentName) args[index];
      ActivityInfo activityInfo = CoreServiceClient.getInstance().getActivityInfo(componentName, 0, DockerClient.getUserId());
      // When CoreServiceClient has no activity for that component and user, the argument is left
      // unchanged.
      if (activityInfo != null) {
        ActivityProxyResult proxyResult = CoreServiceClient.getInstance().selectStubActivity(activityInfo,null,
                null, -1, DockerClient.getUserId());
        // The argument is replaced only when a stub with an ActivityInfo was chosen; the new name
        // is built from the stub's package and class name.
        if (proxyResult != null && proxyResult.getActivityInfo() != null) {
          ActivityInfo out = proxyResult.getActivityInfo();
          args[index] = new ComponentName(out.packageName, out.name);
        }
      }
      return super.beforeHook(who, method, args, result);
    }
  }

  /**
   * Delegates directly to BaseServiceHook.indexOfArgType with the same arguments.
   */
  public static int findArgIndex(Object[] args, Class<?> cls, int start) {
    return BaseServiceHook.indexOfArgType(args, cls, start);
  }

  public static IBinder getBinder(SearchManagerHook o) {
    return o.binder;
  }
}
