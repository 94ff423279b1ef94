package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountManager;
import android.accounts.IAccountManagerResponse;
import android.os.Bundle;
import android.accounts.special.MiniAccountManager;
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

    @Test
    public void cloneAccountLandsInItsSpaceUsersStoreNotTheHosts() throws Throwable {
        IAccountManager accounts = IAccountManager.Stub.asInterface(installedService("account"));
        Account account = new Account("me@example.com", "com.example");

        assertTrue(accounts.addAccountExplicitly(account, "secret", null, "com.example.clone"));
        assertFalse(accounts.addAccountExplicitly(account, "other", null, "com.example.clone"));

        Account[] seen = accounts.getAccountsAsUser("com.example", 0, "com.example.clone");
        assertEquals(1, seen.length);
        assertEquals(account, seen[0]);
        assertEquals("secret", accounts.getPassword(account));
        // Another space user's store does not hold it, nor does the host's account manager.
        assertEquals(0, MiniAccountManager.getInstance().getAccountsAsUser("com.example", SPACE_USER + 1, null).length);
        assertEquals(0, android.accounts.AccountManager.get(RuntimeEnvironment.getApplication())
                .getAccountsByType("com.example").length);
    }

    @Test
    public void storedAuthTokenAnswersTheClonesResponse() throws Throwable {
        IAccountManager accounts = IAccountManager.Stub.asInterface(installedService("account"));
        Account account = new Account("token@example.com", "com.example");
        accounts.addAccountExplicitly(account, null, null, "com.example.clone");
        accounts.setAuthToken(account, "full", "t-1");

        final Bundle[] answer = new Bundle[1];
        IAccountManagerResponse response = new IAccountManagerResponse.Stub() {
            @Override
            public void onResult(Bundle value) {
                answer[0] = value;
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        };
        accounts.getAuthToken(response, account, "full", false, false, new Bundle());
        assertEquals("t-1", answer[0].getString(AccountManager.KEY_AUTHTOKEN));
        assertEquals("token@example.com", answer[0].getString(AccountManager.KEY_ACCOUNT_NAME));
    }
}
