package welsarel;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.UserInfo;
import android.os.IBinder;
import android.os.IUserManager;
import android.os.ServiceManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountHookTest {
    private static final int SPACE_USER = 3;

    @SuppressWarnings("unchecked")
    private static IBinder installedService(String name) throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        DockerClient.getInstance().initialize(context, 10001, "com.example.clone", "com.example.clone");
        DockerClient.userId = SPACE_USER;
        HookManager.getInstance().installLoaderHooks(context, context.getClassLoader());
        Field cacheField = ServiceManager.class.getDeclaredField("sCache");
        cacheField.setAccessible(true);
        return ((Map<String, IBinder>) cacheField.get(null)).get(name);
    }

    @Test
    public void cloneSeesOnlyItsSpaceUserThroughTheUserHook() throws Throwable {
        IUserManager users = IUserManager.Stub.asInterface(installedService("user"));

        List<UserInfo> all = users.getUsers(true, false, true);
        assertEquals(1, all.size());
        assertEquals(SPACE_USER, all.get(0).id);
        List<UserInfo> profiles = users.getProfiles(0, false);
        assertEquals(1, profiles.size());
        assertEquals(SPACE_USER, profiles.get(0).id);
        assertEquals(SPACE_USER, users.getUserInfo(0).id);
    }
}
