package welsarel;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import com.mitevex.dapp.hook.newsolution.BinderInterceptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Masks the guest package in its calls to system services: each service listed here is fetched
 * from ServiceManager, wrapped by its BaseServiceHook, and the wrapping binder is put into
 * ServiceManager's cache, so later getService calls in this process hand out the hooked interface.
 */
public class PackageHook extends AbstractHook {
    private static final String TAG = "PackageHook";
    private final List<BaseServiceHook> serviceHooks = new ArrayList<>();

    public PackageHook(Context context) {
        super(context);
    }

    @Override
    public MethodHookRegistry createHookRegistry() {
        return null;
    }

    /**
     * The hook for one service, or null for a service this class does not hook.
     */
    private BaseServiceHook createServiceHook(String service, IInterface original) {
        switch (service) {
            case "clipboard":
                return new ClipboardProxy(mHostContext, original);
            case "crossprofileapps":
                return new CrossProfileHook(mHostContext, original);
            case "telecom":
                return new TelecomProxy(mHostContext, original);
            case "isub":
                return new SubscriptionHook(mHostContext, original);
            case "carrier_config":
                return new SubscriptionConfigHook(mHostContext, original);
            case "audio":
                return new AudioVolumeHook(mHostContext, original);
            case "accessibility":
                return new AccessibilityConnectionHook(mHostContext, original);
            case "usagestats":
                return new BinderProxyHook(mHostContext, original);
            case "safety_center":
                return new SafetyCenterHookProvider(mHostContext, original);
            case "sensitive_content_protection_service":
                return new SensitiveContentHook(mHostContext, original);
            case "storagestats":
                return new StorageStatsHook(mHostContext, original);
            case "power":
                return new WakeLockProxy(mHostContext, original);
            case "vibrator":
            case "vibrator_manager":
                return new BaseHookHolder(mHostContext, original);
            case "jobscheduler":
                return new JobSchedulerHook(mHostContext, original);
            case "alarm":
                return new AlarmHook(mHostContext, original);
            case "user":
                return new UserManagerProxy(mHostContext, original);
            case "account":
                return new AccountManagerService(mHostContext, original);
            case "notification":
                return new NotificationHook(mHostContext, original);
            case "activity":
                return new ActivityManagerHook(mHostContext, original);
            default:
                return null;
        }
    }

    /**
     * Service name and the AIDL stub that turns its binder into an interface.
     */
    private static final String[][] SERVICES = {
            {"clipboard", "android.content.IClipboard$Stub"},
            {"crossprofileapps", "android.content.pm.ICrossProfileApps$Stub"},
            {"telecom", "com.android.internal.telecom.ITelecomService$Stub"},
            {"isub", "com.android.internal.telephony.ISub$Stub"},
            {"carrier_config", "com.android.internal.telephony.ICarrierConfigLoader$Stub"},
            {"audio", "android.media.IAudioService$Stub"},
            {"accessibility", "android.view.accessibility.IAccessibilityManager$Stub"},
            {"usagestats", "android.app.usage.IUsageStatsManager$Stub"},
            {"safety_center", "android.safetycenter.ISafetyCenterManager$Stub"},
            {"sensitive_content_protection_service", "android.view.ISensitiveContentProtectionManager$Stub"},
            {"storagestats", "android.app.usage.IStorageStatsManager$Stub"},
            {"power", "android.os.IPowerManager$Stub"},
            {"vibrator", "android.os.IVibratorService$Stub"},
            {"vibrator_manager", "android.os.IVibratorManagerService$Stub"},
            {"jobscheduler", "android.app.job.IJobScheduler$Stub"},
            {"alarm", "android.app.IAlarmManager$Stub"},
            {"user", "android.os.IUserManager$Stub"},
            {"account", "android.accounts.IAccountManager$Stub"},
            {"notification", "android.app.INotificationManager$Stub"},
            {"activity", "android.app.IActivityManager$Stub"},
    };

    @Override
    @SuppressWarnings("unchecked")
    public void installHook(ClassLoader classLoader) throws Throwable {
        Class<?> serviceManager = Class.forName("android.os.ServiceManager");
        Field cacheField = serviceManager.getDeclaredField("sCache");
        cacheField.setAccessible(true);
        Map<String, IBinder> cache = (Map<String, IBinder>) cacheField.get(null);
        for (String[] entry : SERVICES) {
            String service = entry[0];
            // A service missing on this device or API level is skipped; the others still go in.
            try {
                IBinder binder = (IBinder) serviceManager.getMethod("getService", String.class).invoke(null, service);
                // ActivityManager.getService() answers from its IActivityManagerSingleton; where ServiceManager has
                // no "activity" binder (Robolectric), the IActivityManager cached there is the one hooked.
                Object singleton = "activity".equals(service) ? ActivityManagerRef.IActivityManagerSingleton.get(null) : null;
                IInterface activityManager = binder == null && singleton != null
                        ? (IInterface) singleton.getClass().getMethod("get").invoke(singleton) : null;
                if (binder == null && activityManager == null) {
                    continue;
                }
                if (binder instanceof BinderInterceptor.BinderDelegate) {
                    binder = ((BinderInterceptor.BinderDelegate) binder).getBase();
                }
                Class<?> stub = Class.forName(entry[1], true, classLoader);
                IInterface original = activityManager != null ? activityManager
                        : (IInterface) stub.getMethod("asInterface", IBinder.class).invoke(null, binder);
                BaseServiceHook hook = original == null ? null : createServiceHook(service, original);
                if (hook == null) {
                    continue;
                }
                hook.setEnable(isEnable());
                cache.put(service, new BinderInterceptor.BinderDelegate(binder, hook.getProxyInterface()));
                if (singleton != null) {
                    ReflectUtil.findField(singleton.getClass(), "mInstance").set(singleton, hook.getProxyInterface());
                }
                ServiceLookup.register(service, hook.getProxyInterface());
                synchronized (serviceHooks) {
                    serviceHooks.add(hook);
                }
            } catch (Throwable e) {
                EngineLogger.warn(TAG, "hook service %s failed", e, service);
            }
        }
        hookServiceManager(serviceManager);
    }

    /**
     * Puts ServiceManagerHook over ServiceManager's IServiceManager, so a service fetched past the
     * cache (checkService, getService2, a cleared cache) still comes with its hooked interface.
     */
    private void hookServiceManager(Class<?> serviceManager) {
        try {
            Method getter = serviceManager.getDeclaredMethod("getIServiceManager");
            getter.setAccessible(true);
            IInterface original = (IInterface) getter.invoke(null);
            if (original == null || Proxy.isProxyClass(original.getClass())) {
                return;
            }
            ServiceManagerHook hook = new ServiceManagerHook(mHostContext, original);
            hook.setEnable(isEnable());
            Field field = serviceManager.getDeclaredField("sServiceManager");
            field.setAccessible(true);
            field.set(null, hook.getProxyInterface());
            synchronized (serviceHooks) {
                serviceHooks.add(hook);
            }
        } catch (Throwable e) {
            EngineLogger.warn(TAG, "hook service manager failed", e);
        }
    }

    @Override
    public void setEnable(boolean enable) {
        super.setEnable(enable);
        synchronized (serviceHooks) {
            for (BaseServiceHook hook : serviceHooks) {
                hook.setEnable(enable);
            }
        }
    }
}
