/*
 * Invocation handler for dynamic proxies, with four behaviours chosen by kind. Kind 0 forwards
 * each call to a delegate by finding the method again through the delegate's class loader. Kind 1
 * records the called method on the target unless it is toString. Kind 2 sets a shared billing
 * connected flag from setup and disconnect callbacks, and runs the target after a successful
 * setup. Any other kind takes an OAID callback and releases a latch that a waiting thread holds.
 */
package welsarel;

import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MultiProxyHandler
  implements InvocationHandler
{
  public final int kind;
  public final Object target;
  
  public MultiProxyHandler(Object paramObject, int paramInt)
  {
    kind = paramInt;
    target = paramObject;
  }
  
  @Override
  public final Object invoke(Object paramObject, Method paramMethod, Object[] paramArrayOfObject)
    throws Throwable
  {
    int i = kind;
    Object localObject = target;
    switch (i)
    {
    case 0: 
    {
      ReflectiveDelegate localDelegate = (ReflectiveDelegate)localObject;
      ClassLoader localClassLoader = ReflectiveDelegate.class.getClassLoader();
      // Re-resolves the method's interface in the delegate's class loader before invoking it
      try
      {
        // The name and the exact parameter types from the proxy's Method pick the matching method
        // on the interface found again by name.
        Class<?> localClass = Class.forName(paramMethod.getDeclaringClass().getName(), true, localClassLoader);
        Class[] arrayOfClass = paramMethod.getParameterTypes();
        return localClass.getDeclaredMethod(paramMethod.getName(), arrayOfClass).invoke(localDelegate, paramArrayOfObject);
      }
      catch (InvocationTargetException localInvocationTargetException)
      {
        // Unwraps the delegate's own exception, so the proxy's caller sees it as thrown directly
        // and not wrapped in InvocationTargetException.
        throw localInvocationTargetException.getTargetException();
      }
      catch (ReflectiveOperationException localReflectiveOperationException)
      {
        // Lookup or access failures become an unchecked exception that names the method.
        throw new RuntimeException("Reflection failed for method " + paramMethod, localReflectiveOperationException);
      }
    }
    case 1: 
      // Every call, toString included, returns null. Only calls other than toString overwrite the
      // stored method.
      if (!"toString".equals(paramMethod.getName())) {
        ((com.facebook.ads.internal.dynamicloading.b_2)localObject).a = paramMethod;
      }
      return null;
    case 2: 
      // Billing client state listener: tracks whether the billing service is connected
      if (!CrashGuard.isCrashing(this)) {
        try
        {
          KotlinChecks.checkParameterNotNull(paramObject, "proxy");
          KotlinChecks.checkParameterNotNull(paramMethod, "m");
          if (KotlinChecks.areEqual(paramMethod.getName(), "onBillingSetupFinished"))
          {
            // The billing result is taken as the first argument when arguments are present.
            Object localBillingResult = paramArrayOfObject != null ? ArrayUtils.getOrNull(0, paramArrayOfObject) : null;
            Class localResultClass = ReflectionUtils.findClass("com.android.billingclient.api.BillingResult");
            if (localResultClass != null)
            {
              Method localGetter = ReflectionUtils.findMethod(localResultClass, "getResponseCode");
              // Only response code 0, the billing library's OK code, counts as success. Any other
              // code, or a missing class or getter, leaves the flag and the target untouched.
              if ((localGetter != null) && (KotlinChecks.areEqual(ReflectionUtils.invokeMethod(localResultClass, localGetter, localBillingResult), 0)))
              {
                CompanionObject localCompanion = BillingClientWrapper.companion;
                AtomicBoolean localConnected;
                if (!CrashGuard.isCrashing(BillingClientWrapper.class)) {
                  try
                  {
                    localConnected = BillingClientWrapper.isServiceConnected;
                  }
                  catch (Throwable localThrowable)
                  {
                    CrashGuard.handleThrowable(BillingClientWrapper.class, localThrowable);
                    localConnected = null;
                  }
                } else {
                  localConnected = null;
                }
                localConnected.set(true);
                ((Runnable)localObject).run();
              }
            }
          }
          else
          {
            String str = paramMethod.getName();
            KotlinChecks.checkExpressionNotNull(str, "m.name");
            // Any method whose name ends in onBillingServiceDisconnected marks the service as
            // disconnected. Other callbacks do nothing.
            if (StringUtil.endsWith(str, "onBillingServiceDisconnected", false))
            {
              CompanionObject localCompanion = BillingClientWrapper.companion;
              AtomicBoolean localConnected;
              if (!CrashGuard.isCrashing(BillingClientWrapper.class)) {
                try
                {
                  localConnected = BillingClientWrapper.isServiceConnected;
                }
                catch (Throwable localThrowable)
                {
                  CrashGuard.handleThrowable(BillingClientWrapper.class, localThrowable);
                  localConnected = null;
                }
              } else {
                localConnected = null;
              }
              localConnected.set(false);
            }
          }
        }
        catch (Throwable localThrowable)
        {
          CrashGuard.handleThrowable(this, localThrowable);
        }
      }
      return null;
    default: 
    {
      // OAID plugin callback: stores the OAID on success, reports on failure
      CountDownLatch localCountDownLatch = (CountDownLatch)localObject;
      // The latch is counted down only when both the method and the arguments pass this check.
      // Method names other than the two handled ones also return early without counting down.
      if ((CommonUtils.isNotNull(paramMethod)) && (CommonUtils.isNotNull(paramArrayOfObject)))
      {
        if ("doGetSuccess".equals(paramMethod.getName()))
        {
          try
          {
            // getOaid is found by reflection as a public method with no arguments on whatever
            // class the result object has.
            Object localResult = paramArrayOfObject[0];
            String str = (String)localResult.getClass().getMethod("getOaid", (Class[])null).invoke(localResult, (Object[])null);
            // An empty or null identifier is not stored, but the fetched flag is still set and the
            // latch still released.
            if (!TextUtils.isEmpty(str))
            {
              // The identifier goes to the key-value cache, the preference store and, when one
              // exists, the live config. The limit state is set to "close" in both the store and
              // the config.
              KeyValueCache.putString("_oaid", str);
              SdkConfig localConfig = SdkRegistry.instance.getConfig();
              PreferenceStore localStore = DefaultStores.store;
              localStore.putString("oaid", str);
              localStore.putString("oaid_limit_solarengine_state", "close");
              if (CommonUtils.isNotNull(localConfig))
              {
                localConfig.oaidLimitState = "close";
                localConfig.oaid = str;
              }
            }
          }
          catch (NoSuchMethodException|InvocationTargetException|IllegalAccessException localException)
          {
            // Reflection failures are logged, and the flow still marks the fetch done and releases
            // the latch.
            SdkRegistry.instance.getLogger().logError(localException);
          }
          DebugLog.oaidFetched = true;
        }
        else
        {
          if (!"doGetFailed".equals(paramMethod.getName())) {
            return null;
          }
          ErrorLogger localLogger = SdkRegistry.instance.getLogger();
          Objects.toString(paramArrayOfObject[0]);
          localLogger.getClass();
          // The failure is reported with the first argument in its message. The latch is then
          // released, so a waiting thread is freed on failure too.
          ErrorReporter.report(20022, "get oaid failed ,failed reason:" + paramArrayOfObject[0], null, "SolarEngineSDK.OaidPluginUtil", "getOaid()", 0);
        }
        localCountDownLatch.countDown();
      }
      return null;
    }
    }
  }
}
