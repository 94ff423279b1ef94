package android.accounts.special;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorDescription;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import welsarel.AppContextProvider;
import welsarel.DockerClient;

/**
 * The account store of the space users, kept by the engine (in this process): a clone's
 * IAccountManager calls come here through AccountManagerService instead of reaching the host's
 * accounts. Each space user has its own accounts (password, user data, auth tokens, previous name)
 * and shared accounts. Calls that need the account type's authenticator get the platform's answer
 * for an authenticator that cannot be bound.
 */
public final class MiniAccountManager {
    private static final MiniAccountManager INSTANCE = new MiniAccountManager(-1);
    private static final Map<Integer, MiniAccountManager> USER_INSTANCES = new HashMap<>();
    private static final Object LOCK = new Object();

    /** One stored account. */
    private static final class Entry {
        Account account;
        String password;
        String previousName;
        final Map<String, String> userData = new HashMap<>();
        final Map<String, String> authTokens = new HashMap<>();
        final Set<String> grants = new HashSet<>();
    }

    private static final Map<Integer, Map<Account, Entry>> accounts = new HashMap<>();
    private static final Map<Integer, List<Account>> sharedAccounts = new HashMap<>();

    /** The space user this instance serves; -1: the user of the clone running in this process. */
    private final int userId;

    private MiniAccountManager(int userId) {
        this.userId = userId;
    }

    /** The store of the clone running in this process (DockerClient's space user). */
    public static MiniAccountManager getInstance() {
        return INSTANCE;
    }

    /** The engine's instance for a space user, for the engine's own screens. */
    public static MiniAccountManager getInstanceFromCoreService(int userId) {
        synchronized (LOCK) {
            MiniAccountManager instance = USER_INSTANCES.get(userId);
            if (instance == null) {
                instance = new MiniAccountManager(userId);
                USER_INSTANCES.put(userId, instance);
            }
            return instance;
        }
    }

    private Map<Account, Entry> store(int userId) {
        Map<Account, Entry> map = accounts.get(userId);
        if (map == null) {
            map = new LinkedHashMap<>();
            accounts.put(userId, map);
        }
        return map;
    }

    private Map<Account, Entry> store() {
        return store(userId >= 0 ? userId : DockerClient.getUserId());
    }

    private List<Account> shared(int userId) {
        List<Account> list = sharedAccounts.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            sharedAccounts.put(userId, list);
        }
        return list;
    }

    private Entry entry(Account account) {
        return account == null ? null : store().get(account);
    }

    // ---- the store ----

    public boolean addAccountExplicitly(Account account, String password, Bundle extras) {
        synchronized (LOCK) {
            if (account == null || store().containsKey(account)) {
                return false;
            }
            Entry entry = new Entry();
            entry.account = account;
            entry.password = password;
            if (extras != null) {
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    entry.userData.put(key, value == null ? null : value.toString());
                }
            }
            store().put(account, entry);
            return true;
        }
    }

    /** The (account, password, extras) form of addAccount: the account goes into the store. */
    public boolean addAccount(Account account, String password, Bundle extras) {
        return addAccountExplicitly(account, password, extras);
    }

    public boolean accountAuthenticated(Account account) {
        synchronized (LOCK) {
            return entry(account) != null;
        }
    }

    public boolean removeAccountExplicitly(Account account) {
        synchronized (LOCK) {
            return account != null && store().remove(account) != null;
        }
    }

    public Account[] getAccountsAsUser(String type, int userId, String packageName) {
        synchronized (LOCK) {
            List<Account> list = new ArrayList<>();
            for (Account account : store(userId).keySet()) {
                if (type == null || type.equals(account.type)) {
                    list.add(account);
                }
            }
            return list.toArray(new Account[0]);
        }
    }

    public Account[] getAccounts(String type, String packageName) {
        return getAccountsAsUser(type, userId >= 0 ? userId : DockerClient.getUserId(), packageName);
    }

    public Account[] getAccountsByTypeForPackage(String type, String packageName, String opPackageName) {
        return getAccountsAsUser(type, userId >= 0 ? userId : DockerClient.getUserId(), packageName);
    }

    public String getPassword(Account account) {
        synchronized (LOCK) {
            Entry entry = entry(account);
            return entry == null ? null : entry.password;
        }
    }

    public void setPassword(Account account, String password) {
        synchronized (LOCK) {
            Entry entry = entry(account);
            if (entry != null) {
                entry.password = password;
                entry.authTokens.clear();
            }
        }
    }

    public void clearPassword(Account account) {
        setPassword(account, null);
    }

    public String getPreviousName(Account account) {
        synchronized (LOCK) {
            Entry entry = entry(account);
            return entry == null ? null : entry.previousName;
        }
    }

    public String getUserData(Account account, String key) {
        synchronized (LOCK) {
            Entry entry = entry(account);
            return entry == null ? null : entry.userData.get(key);
        }
    }

    public void setUserData(Account account, String key, String value) {
        synchronized (LOCK) {
            Entry entry = entry(account);
            if (entry != null) {
                entry.userData.put(key, value);
            }
        }
    }

    public String peekAuthToken(Account account, String authTokenType) {
        synchronized (LOCK) {
            Entry entry = entry(account);
            return entry == null ? null : entry.authTokens.get(authTokenType);
        }
    }

    public void setAuthToken(Account account, String authTokenType, String authToken) {
        synchronized (LOCK) {
            Entry entry = entry(account);
            if (entry != null) {
                entry.authTokens.put(authTokenType, authToken);
            }
        }
    }

    public void invalidateAuthToken(String accountType, String authToken) {
        synchronized (LOCK) {
            for (Entry entry : store().values()) {
                if (entry.account.type.equals(accountType)) {
                    entry.authTokens.values().removeIf(token -> token != null && token.equals(authToken));
                }
            }
        }
    }

    public void updateAppPermission(Account account, String authTokenType, int uid, boolean value) {
        synchronized (LOCK) {
            Entry entry = entry(account);
            if (entry != null) {
                String grant = uid + "/" + authTokenType;
                if (value) {
                    entry.grants.add(grant);
                } else {
                    entry.grants.remove(grant);
                }
            }
        }
    }

    /** The space registers no authenticators of its own. */
    public AuthenticatorDescription[] getAuthenticatorTypes(int userId) {
        return new AuthenticatorDescription[0];
    }

    private Account rename(Account account, String newName) {
        synchronized (LOCK) {
            Entry entry = store().remove(account);
            Account renamed = new Account(newName, account.type);
            entry.previousName = account.name;
            entry.account = renamed;
            store().put(renamed, entry);
            return renamed;
        }
    }

    // ---- shared accounts ----

    public boolean addSharedAccountAsUser(Account account, int userId) {
        synchronized (LOCK) {
            if (shared(userId).contains(account)) {
                return false;
            }
            return shared(userId).add(account);
        }
    }

    public Account[] getSharedAccountsAsUser(int userId) {
        synchronized (LOCK) {
            return shared(userId).toArray(new Account[0]);
        }
    }

    public boolean removeSharedAccountAsUser(Account account, int userId) {
        synchronized (LOCK) {
            return shared(userId).remove(account);
        }
    }

    public boolean renameSharedAccountAsUser(Account account, String newName, int userId) {
        synchronized (LOCK) {
            int index = shared(userId).indexOf(account);
            if (index < 0) {
                return false;
            }
            shared(userId).set(index, new Account(newName, account.type));
            return true;
        }
    }

    // ---- calls answered through a response ----

    private static void result(IAccountManagerResponse response, Bundle bundle) throws RemoteException {
        if (response != null) {
            response.onResult(bundle);
        }
    }

    /** The platform's answer when the account type's authenticator cannot be bound. */
    private static void noAuthenticator(IAccountManagerResponse response) throws RemoteException {
        if (response != null) {
            response.onError(AccountManager.ERROR_CODE_REMOTE_EXCEPTION, "bind failure");
        }
    }

    private static Bundle accountBundle(Account account) {
        Bundle bundle = new Bundle();
        bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        return bundle;
    }

    public void addAccount(IAccountManagerResponse response, String accountType, String authTokenType,
            String[] requiredFeatures, boolean expectActivityLaunch, Bundle options) throws RemoteException {
        noAuthenticator(response);
    }

    public void confirmCredentialsAsUser(IAccountManagerResponse response, Account account, Bundle options,
            boolean expectActivityLaunch, int userId) throws RemoteException {
        noAuthenticator(response);
    }

    public void editProperties(IAccountManagerResponse response, String accountType, boolean expectActivityLaunch)
            throws RemoteException {
        noAuthenticator(response);
    }

    public void updateCredentials(IAccountManagerResponse response, Account account, String authTokenType,
            boolean expectActivityLaunch, Bundle options) throws RemoteException {
        noAuthenticator(response);
    }

    public void getAuthTokenLabel(IAccountManagerResponse response, String accountType, String authTokenType)
            throws RemoteException {
        noAuthenticator(response);
    }

    /** A stored token answers at once; a new one needs the authenticator. */
    public void getAuthToken(IAccountManagerResponse response, Account account, String authTokenType,
            boolean notifyOnAuthFailure, boolean expectActivityLaunch, Bundle options) throws RemoteException {
        String token = peekAuthToken(account, authTokenType);
        if (token == null) {
            noAuthenticator(response);
            return;
        }
        Bundle bundle = accountBundle(account);
        bundle.putString(AccountManager.KEY_AUTHTOKEN, token);
        result(response, bundle);
    }

    /** Without features the accounts of the type answer; features need the authenticator. */
    public void getAccountsByFeatures(IAccountManagerResponse response, String accountType, String[] features,
            String packageName) throws RemoteException {
        if (features != null && features.length > 0) {
            noAuthenticator(response);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArray(AccountManager.KEY_ACCOUNTS, (Parcelable[]) getAccounts(accountType, packageName));
        result(response, bundle);
    }

    public void hasFeatures(IAccountManagerResponse response, Account account, String[] features, String packageName)
            throws RemoteException {
        if (features != null && features.length > 0) {
            noAuthenticator(response);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, accountAuthenticated(account));
        result(response, bundle);
    }

    public void removeAccount(IAccountManagerResponse response, Account account, boolean expectActivityLaunch)
            throws RemoteException {
        Bundle bundle = new Bundle();
        bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, removeAccountExplicitly(account));
        result(response, bundle);
    }

    public void removeAccountAsUser(IAccountManagerResponse response, Account account, boolean expectActivityLaunch,
            int userId) throws RemoteException {
        removeAccount(response, account, expectActivityLaunch);
    }

    public void renameAccount(IAccountManagerResponse response, Account account, String newName)
            throws RemoteException {
        Account renamed;
        synchronized (LOCK) {
            if (entry(account) == null || store().containsKey(new Account(newName, account.type))) {
                renamed = null;
            } else {
                renamed = rename(account, newName);
            }
        }
        if (renamed == null) {
            if (response != null) {
                response.onError(AccountManager.ERROR_CODE_BAD_ARGUMENTS, "cannot rename account");
            }
            return;
        }
        result(response, accountBundle(renamed));
    }

    /**
     * Starts adding an account of the type for a clone's login (LoginProxyActivity): an
     * authenticator this process can reach is a platform one, so the request goes to the platform's
     * AccountManager, which names the host package to the authenticator; the future answers with
     * the authenticator's result, e.g. the login intent to launch.
     */
    public AccountManagerFuture<Bundle> addAccount(String accountType, String authTokenType, String[] requiredFeatures,
            Bundle addAccountOptions, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler,
            String callingPackage) {
        return AccountManager.get(AppContextProvider.getContext()).addAccount(accountType, authTokenType,
                requiredFeatures, addAccountOptions, activity, callback, handler);
    }
}
