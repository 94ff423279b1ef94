package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ICrossProfileApps;
import android.os.Binder;
import android.os.IBinder;
import android.os.IServiceManager;
import android.os.ServiceManager;

import com.mitevex.dapp.hook.newsolution.BinderInterceptor;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HookManagerTest {

    @After
    public void enableHooks() {
        HookManager.getInstance().setEnableAll(true);
    }

    @Test
    public void loaderHooksRouteCrossProfileCallsToTheirMethodHook() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        HookManager.getInstance().installLoaderHooks(context, context.getClassLoader());

        Field cacheField = ServiceManager.class.getDeclaredField("sCache");
        cacheField.setAccessible(true);
        @SuppressWarnings("unchecked")
        IBinder binder = ((Map<String, IBinder>) cacheField.get(null)).get("crossprofileapps");
        assertTrue(binder instanceof BinderInterceptor.BinderDelegate);
        ICrossProfileApps service = ICrossProfileApps.Stub.asInterface(binder);

        // CrossProfileHook.TargetUserProfilesHook answers with an empty list; the real service
        // (Robolectric's stand-in) would answer null.
        List<?> profiles = service.getTargetUserProfiles("com.guest.app");
        assertEquals(0, profiles.size());

        HookManager.getInstance().setEnableAll(false);
        assertNull(service.getTargetUserProfiles("com.guest.app"));
    }

    @Test
    public void serviceManagerHandsOutTheHookedInterfaceOfAHookedService() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        HookManager.getInstance().installLoaderHooks(context, context.getClassLoader());

        // Robolectric has no system IServiceManager to put the hook over: the hook wraps a stand-in.
        final Map<String, IBinder> system = new java.util.HashMap<>();
        IServiceManager real = new IServiceManager.Default() {
            @Override
            public IBinder checkService(String name) {
                if (!system.containsKey(name)) {
                    system.put(name, new Binder());
                }
                return system.get(name);
            }
        };
        IServiceManager manager = (IServiceManager) new ServiceManagerHook(context, real).getProxyInterface();

        IBinder binder = manager.checkService("crossprofileapps");
        assertTrue(binder instanceof BinderInterceptor.BinderDelegate);
        assertSame(ServiceLookup.getService("crossprofileapps"), binder.queryLocalInterface("any"));
        assertSame(real.checkService("crossprofileapps"), ((BinderInterceptor.BinderDelegate) binder).getBase());
        // A service no hook covers comes as the system gives it.
        assertSame(real.checkService("window"), manager.checkService("window"));
    }
}
