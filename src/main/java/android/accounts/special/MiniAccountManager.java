package android.accounts.special;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import welsarel.DockerClient;

/**
 * The account store of the space users, kept by the engine (in this process): a clone's
 * IAccountManager calls come here through AccountManagerService instead of reaching the host's
 * accounts. Each space user has its own accounts (password, user data, auth tokens, previous name)
 * and shared accounts. Calls that need the account type's authenticator get the platform's answer
 * for an authenticator that cannot be bound.
 */
public final class MiniAccountManager {
    private static final MiniAccountManager INSTANCE = new MiniAccountManager();

    /** One stored account. */
    private static final class Entry {
        Account account;
        String password;
        String previousName;
        final Map<String, String> userData = new HashMap<>();
        final Map<String, String> authTokens = new HashMap<>();
        final Set<String> grants = new HashSet<>();
    }

    private final Map<Integer, Map<Account, Entry>> accounts = new HashMap<>();
    private final Map<Integer, List<Account>> sharedAccounts = new HashMap<>();

    private MiniAccountManager() {
    }

    public static MiniAccountManager getInstance() {
        return INSTANCE;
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
        return store(DockerClient.getUserId());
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

    public synchronized boolean addAccountExplicitly(Account account, String password, Bundle extras) {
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

    /** The (account, password, extras) form of addAccount: the account goes into the store. */
    public boolean addAccount(Account account, String password, Bundle extras) {
        return addAccountExplicitly(account, password, extras);
    }

    public synchronized boolean accountAuthenticated(Account account) {
        return entry(account) != null;
    }

    public synchronized boolean removeAccountExplicitly(Account account) {
        return account != null && store().remove(account) != null;
    }

    public synchronized Account[] getAccountsAsUser(String type, int userId, String packageName) {
        List<Account> list = new ArrayList<>();
        for (Account account : store(userId).keySet()) {
            if (type == null || type.equals(account.type)) {
                list.add(account);
            }
        }
        return list.toArray(new Account[0]);
    }

    public Account[] getAccounts(String type, String packageName) {
        return getAccountsAsUser(type, DockerClient.getUserId(), packageName);
    }

    public Account[] getAccountsByTypeForPackage(String type, String packageName, String opPackageName) {
        return getAccountsAsUser(type, DockerClient.getUserId(), packageName);
    }

    public synchronized String getPassword(Account account) {
        Entry entry = entry(account);
        return entry == null ? null : entry.password;
    }

    public synchronized void setPassword(Account account, String password) {
        Entry entry = entry(account);
        if (entry != null) {
            entry.password = password;
            entry.authTokens.clear();
        }
    }

    public void clearPassword(Account account) {
        setPassword(account, null);
    }

    public synchronized String getPreviousName(Account account) {
        Entry entry = entry(account);
        return entry == null ? null : entry.previousName;
    }

    public synchronized String getUserData(Account account, String key) {
        Entry entry = entry(account);
        return entry == null ? null : entry.userData.get(key);
    }

    public synchronized void setUserData(Account account, String key, String value) {
        Entry entry = entry(account);
        if (entry != null) {
            entry.userData.put(key, value);
        }
    }

    public synchronized String peekAuthToken(Account account, String authTokenType) {
        Entry entry = entry(account);
        return entry == null ? null : entry.authTokens.get(authTokenType);
    }

    public synchronized void setAuthToken(Account account, String authTokenType, String authToken) {
        Entry entry = entry(account);
        if (entry != null) {
            entry.authTokens.put(authTokenType, authToken);
        }
    }

    public synchronized void invalidateAuthToken(String accountType, String authToken) {
        for (Entry entry : store().values()) {
            if (entry.account.type.equals(accountType)) {
                entry.authTokens.values().removeIf(token -> token != null && token.equals(authToken));
            }
        }
    }

    public synchronized void updateAppPermission(Account account, String authTokenType, int uid, boolean value) {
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

    /** The space registers no authenticators of its own. */
    public AuthenticatorDescription[] getAuthenticatorTypes(int userId) {
        return new AuthenticatorDescription[0];
    }

    private synchronized Account rename(Account account, String newName) {
        Entry entry = store().remove(account);
        Account renamed = new Account(newName, account.type);
        entry.previousName = account.name;
        entry.account = renamed;
        store().put(renamed, entry);
        return renamed;
    }

    // ---- shared accounts ----

    public synchronized boolean addSharedAccountAsUser(Account account, int userId) {
        if (shared(userId).contains(account)) {
            return false;
        }
        return shared(userId).add(account);
    }

    public synchronized Account[] getSharedAccountsAsUser(int userId) {
        return shared(userId).toArray(new Account[0]);
    }

    public synchronized boolean removeSharedAccountAsUser(Account account, int userId) {
        return shared(userId).remove(account);
    }

    public synchronized boolean renameSharedAccountAsUser(Account account, String newName, int userId) {
        int index = shared(userId).indexOf(account);
        if (index < 0) {
            return false;
        }
        shared(userId).set(index, new Account(newName, account.type));
        return true;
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
        synchronized (this) {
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
}
