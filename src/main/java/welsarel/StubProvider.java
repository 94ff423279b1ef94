/*
 * Acts as a proxy content provider. Each request carries the real provider's authority in a
 * TargetAuthority query parameter, or inside a JSON arg for call, and each override rewrites the
 * uri and forwards the operation to a ContentProviderClient for that target. acquireClient
 * resolves the target through CoreServiceClient, initialises DockerClient for the target's package
 * and process, gets the plugin Application from PackageFilter, and caches the client by authority
 * in the shared clients map. reportProviderCreated can also fill that map. query and insert
 * briefly swap the package name held by the client so the target sees the caller's package, then
 * restore it. getInstance returns null until onCreate has run.
 */
package welsarel;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

/**
 * Declared abstract, so only subclasses are instantiated. getAuthorityFromField therefore looks up
 * mAuthority starting from the runtime subclass, not from this class.
 */
public abstract class StubProvider extends ContentProvider {
    private static final String TAG = "l1I1111il1";
    /**
     * Holds the last stub whose onCreate ran. It is static, so a later stub replaces an earlier
     * one.
     */
    private static StubProvider instance;
    /**
     * Forwarding clients keyed by target authority. The map is synchronized because
     * getOrCreateClient and reportProviderCreated read and write it without holding
     * acquireClient's monitor.
     */
    private final Map<String, ContentProviderClient> clients = Collections.synchronizedMap(new HashMap<String, ContentProviderClient>());
    /**
     * Filled lazily by getMyProviderInfo. It stays null after a failed resolution, so the next
     * call tries again.
     */
    private ProviderInfo providerInfo = null;
    private ContentResolver mContentResolver;
    private Lock lock = new ReentrantLock();

    /**
     * Reads this provider's private mAuthority field, the authority the stub was attached with. It
     * throws if the field cannot be found or read.
     */
    private String getAuthorityFromField() throws PackageManager.NameNotFoundException, IllegalAccessException {
        return (String) ReflectUtil.findField(getClass(), "mAuthority").get(this);

    }

    /**
     * Resolves this stub's own ProviderInfo from its authority through the host PackageManager.
     * Failures are logged and null is returned. Because the cache is only written on success, each
     * later call retries.
     */
    private ProviderInfo getMyProviderInfo() {
        if (providerInfo == null) {
            try {
                String authority = getAuthorityFromField();
                ProviderInfo pi = getContext().getPackageManager().resolveContentProvider(authority, 0);
                providerInfo = pi;
            } catch (Exception e) {
                EngineLogger.error(TAG, "Can not resolve stub info for content provider");
            }
        }
        return providerInfo;
    }

    public static StubProvider getInstance() {
        return instance;
    }

    // Rebuilds the uri for the target authority, dropping the routing parameters.
    private Uri buildTargetUri(Uri uri, String targetAuthority) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(uri.getScheme());
        builder.authority(targetAuthority);
        builder.path(uri.getPath());
        Set<String> queryParamNames = uri.getQueryParameterNames();
        if (queryParamNames != null && queryParamNames.size() > 0) {
            for (String name : queryParamNames) {
                // These four routing parameters are consumed by the stub and are kept away from
                // the target provider.
                if (TextUtils.equals(name, "TargetAuthority") ||
                        TextUtils.equals(name, "target_vuid") ||
                        TextUtils.equals(name, "extra_provider_caller_package_name") ||
                        TextUtils.equals(name, "userId")) {
                } else {
                    builder.appendQueryParameter(name, uri.getQueryParameter(name));
                }
            }
        }
        builder.fragment(uri.getFragment());
        return builder.build();
    }

    /**
     * Synchronized on this provider, so only one thread at a time resolves and creates a client,
     * and a cached client is returned at once. A vuid of -1 means the request named none, and it
     * is replaced by DockerClient's current value.
     */
    private synchronized ContentProviderClient acquireClient(String targetAuthority, int vuid) {
        ContentProviderClient contentProviderClient = clients.get(targetAuthority);
        if (contentProviderClient != null) {
            return contentProviderClient;
        }
        EngineLogger.info(TAG, "client is null" + targetAuthority + "  " + Thread.currentThread().getName());
        ProviderInfo targetInfo = null;
        try {
            if (vuid == -1) {
                vuid = DockerClient.getVuid();

            }
            // Without a vuid the provider is resolved as admin (-2).
            int resolveVuid = vuid;
            if (vuid == -1) {
                EngineLogger.error(TAG, "the current vuid -1, but as admin, pid = " + DockerClient.pid);
                EngineLogger.error(TAG, targetAuthority, new Throwable());
                resolveVuid = -2;
            }
            // resolveVuid only affects the lookup. DockerClient.initialize below still receives
            // the original vuid, which may still be -1.
            int useId = DockerClient.getUserId();
            targetInfo = CoreServiceClient.getInstance().resolveContentProvider(resolveVuid, targetAuthority, 0, useId);
        } catch (Exception e) {
            EngineLogger.error(TAG, "Can not resolve target info for content provider");
        }
        if (targetInfo != null) {
            // A client is created only when DockerClient initialises for the target package and
            // the current process is the target's process. Otherwise the method falls through to
            // the final cache read.
            if (DockerClient.getInstance().initialize(getContext(),  vuid,targetInfo.packageName, targetInfo.processName) &&
                    TextUtils.equals(targetInfo.processName, DockerClient.getProcessName())) {
                try {
                    EngineLogger.info(TAG, "start getPluginContext  " + Thread.currentThread().getName());

                    Application vApp = PackageFilter.getPluginApplication(targetInfo.packageName);

                    EngineLogger.info(TAG, "end getPluginContext  " + Thread.currentThread().getName());
                    if (vApp == null) {
                        return null;
                    }

                    // The cache is checked again after loading the plugin application, because
                    // reportProviderCreated can put a client into the map without taking this
                    // provider's lock.
                    ContentProviderClient acquireContentProviderClient = clients.get(targetAuthority);
                    if (acquireContentProviderClient != null) {
                        return acquireContentProviderClient;
                    }
                    ContentProviderClient newClient = PackageFilter.acquireProviderClient(vApp, targetInfo);

                    if (newClient == null) {
                        return clients.get(targetAuthority);
                    }
                    // The new client is cached, so later requests for this target skip resolution
                    // entirely.
                    clients.put(targetInfo.authority, newClient);
                    return clients.get(targetAuthority);
                } catch (Exception e) {
                    handleException(e);
                }
            } else {
                EngineLogger.error(TAG, "Error: Run in wrong stub!!!");
            }
        } else {
            EngineLogger.error(TAG, "targetInfo is NULL!!!");
        }
        // Reached after any failure above. It returns whatever another path may already have
        // cached.
        return clients.get(targetAuthority);
    }

    /**
     * Reads the cache without locking and only enters the synchronized acquireClient on a miss. In
     * that case it passes DockerClient's current vuid rather than one taken from a uri.
     */
    public ContentProviderClient getOrCreateClient(String targetAuthority) {
        ContentProviderClient contentProviderClient = clients.get(targetAuthority);
        if (contentProviderClient == null) {
            int vuid = DockerClient.getVuid();
            contentProviderClient = acquireClient(targetAuthority,  vuid);
        }
        return contentProviderClient;
    }

    /**
     * Rewrites each operation's uri in place to point at its target, then sends the whole batch
     * through one client. That client is chosen by the TargetAuthority and vuid of the last
     * operation, so every operation goes to that client. Returns null for an empty list, a missing
     * authority, no client or a RemoteException.
     */
    @NonNull
    @Override
    public ContentProviderResult[] applyBatch(@NonNull ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        EngineLogger.warn(TAG, "applyBatch");
        String targetAuthority = null;
        int vuid = -1;
        for (int i = 0, count = operations.size(); i < count; i++) {
            ContentProviderOperation operation = operations.get(i);
            Uri uri = operation.getUri();
            targetAuthority = uri.getQueryParameter("TargetAuthority");
            vuid = PackageUtils.getTargetVuid(uri);
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(uri.getScheme());
            builder.authority(targetAuthority);
            builder.path(uri.getPath());
            Set<String> queryParamNames = uri.getQueryParameterNames();
            if (queryParamNames != null && queryParamNames.size() > 0) {
                for (String name : queryParamNames) {
                    if (!TextUtils.equals(name, "TargetAuthority") &&
                            !TextUtils.equals(name, "target_vuid") &&
                            !TextUtils.equals(name, "extra_provider_caller_package_name") &&
                            !TextUtils.equals(name, "userId")) {
                        builder.appendQueryParameter(name, uri.getQueryParameter(name));
                    }
                }
            }
            builder.fragment(uri.getFragment());
            // ContentProviderOperation has no setter for its uri, so the rebuilt uri is written
            // through the reflective ProviderOperationHolder.mUri field.
            ProviderOperationHolder.mUri.set(operation, builder.build());
            operations.set(i, operation);
        }
        if (!TextUtils.isEmpty(targetAuthority)) {
            ContentProviderClient client = acquireClient(targetAuthority, vuid);
            if (client != null) {
                try {
                    return client.applyBatch(operations);
                } catch (RemoteException e) {
                    handleException(e);
                }
            }
        }
        return null;
    }

    /**
     * Forwards only when TargetAuthority is present and differs from the uri's own authority. In
     * every other case, and after a RemoteException, it falls back to the base implementation,
     * which calls this stub's insert once per value. A missing client returns 0.
     */
    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        String targetAuthority = uri.getQueryParameter("TargetAuthority");
        int vuid = PackageUtils.getTargetVuid(uri);
        if (!TextUtils.isEmpty(targetAuthority) && !TextUtils.equals(targetAuthority, uri.getAuthority())) {
            ContentProviderClient client = acquireClient(targetAuthority, vuid);
            if (client == null) {
                EngineLogger.warn(TAG, FormatUtil.concat("bulkInsert client=null targetAuthority:", targetAuthority));
                return 0;
            }
            try {
                return client.bulkInsert(buildTargetUri(uri, targetAuthority), values);
            } catch (RemoteException e) {
                handleException(e);
            }
        }
        return super.bulkInsert(uri, values);
    }

    /**
     * The init method is answered directly by DockerClient. Other calls pack the real arguments as
     * JSON in arg, for example
     * {"target_authority":"com.example.notes","target_methodname":"sync","target_arg":"x","vuid":3}.
     * That example becomes call("sync", "x", extras) on the client for com.example.notes.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public Bundle call(@NonNull String method, String arg, Bundle extras) {
        if ("_welsarel_|_init_".equals(method)) {
            return DockerClient.onProviderCall(getContext(), arg, extras);
        }
        String targetAuthority = null;
        String targetArg = arg;
        String targetMethodName = null;
        int vuid = -1;
        try {
            // If arg is null or not JSON, the exception is swallowed and targetAuthority stays
            // null. Absent keys come back from optString as empty strings and from optInt as -1.
            JSONObject jsObj = new JSONObject(arg);
            targetArg = jsObj.optString("target_arg");
            targetMethodName = jsObj.optString("target_methodname");
            targetAuthority = jsObj.optString("target_authority");
            vuid = jsObj.optInt("vuid", -1);

        } catch (Exception e) {
            e.printStackTrace();
        }

        ContentProviderClient targetClient = acquireClient(targetAuthority, vuid);
        if (targetClient == null) {
            EngineLogger.warn(TAG, FormatUtil.concat("call client=null targetAuthority:", targetAuthority));
            return null;
        }
        try {
            return targetClient.call(targetMethodName, targetArg, extras);
        } catch (RemoteException e) {
            handleException(e);
        } catch (NoSuchMethodError error) {
            return null;
        }
        return null;
    }

    /**
     * Uses the same routing test as bulkInsert, but returns 0 instead of calling the base
     * implementation when nothing is forwarded, no client exists or the remote call fails.
     */
    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        String targetAuthority = uri.getQueryParameter("TargetAuthority");
        if (!TextUtils.isEmpty(targetAuthority) && !TextUtils.equals(targetAuthority, uri.getAuthority())) {
            ContentProviderClient client = acquireClient(targetAuthority, PackageUtils.getTargetVuid(uri));
            if (client == null) {
                EngineLogger.warn(TAG, FormatUtil.concat("delete client=null targetAuthority:", targetAuthority));
                return 0;
            }
            try {
                return client.delete(buildTargetUri(uri, targetAuthority), selection, selectionArgs);
            } catch (RemoteException e) {
                handleException(e);
            }
        }
        return 0;
    }

    /**
     * Returns null when the uri is not forwarded, no client is found or the target throws a
     * RemoteException.
     */
    @Override
    public String getType(@NonNull Uri uri) {
        String targetAuthority = uri.getQueryParameter("TargetAuthority");
        if (!TextUtils.isEmpty(targetAuthority) && !TextUtils.equals(targetAuthority, uri.getAuthority())) {
            ContentProviderClient client = acquireClient(targetAuthority, PackageUtils.getTargetVuid(uri));
            if (client == null) {
                EngineLogger.warn(TAG, FormatUtil.concat("getType client=null targetAuthority:", targetAuthority));
                return null;
            }
            try {
                return client.getType(buildTargetUri(uri, targetAuthority));
            } catch (RemoteException e) {
                handleException(e);
            }
        }
        return null;
    }

    /**
     * Registers a client supplied by a caller directly, bypassing acquireClient, then reports to
     * CoreServiceClient that this stub hosts the provider described by info. The cache write comes
     * first, so the entry stays even if this stub's own info cannot be resolved or reporting
     * throws.
     */
    public void reportProviderCreated(@NonNull ProviderInfo info, ContentProviderClient client, String targetAuthority) {
        clients.put(targetAuthority, client);
        ProviderInfo myInfo = getMyProviderInfo();
        try {
            if (myInfo != null) {
                CoreServiceClient.getInstance().onProviderCreated(myInfo, info,
                        DockerClient.getUserId());
            } else {
                EngineLogger.error(TAG, "PV failed: getMyProviderInfo");
            }
        } catch (Exception e) {
            EngineLogger.error(TAG, "Exception on report onProviderCreated", e);
        }
    }

    /**
     * Every RemoteException from forwarding ends here. It only logs, so the caller then returns
     * its fallback value. Subclasses may override it.
     */
    public void handleException(Exception e) {
        EngineLogger.error(TAG, "handleException", e);
    }

    /**
     * Before forwarding, the client's private mPackageName is set to the first package
     * CoreServiceClient lists for the Binder calling pid, so the target sees that package as the
     * caller. The original value is restored in finally. The swap runs under the client's monitor,
     * so concurrent insert and query calls sharing the cached client cannot see each other's
     * package.
     */
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        String targetAuthority = uri.getQueryParameter("TargetAuthority");
        if (!TextUtils.isEmpty(targetAuthority) && !TextUtils.equals(targetAuthority, uri.getAuthority())) {
            ContentProviderClient client = acquireClient(targetAuthority, PackageUtils.getTargetVuid(uri));
            if (client == null) {
                EngineLogger.warn(TAG, FormatUtil.concat("insert client=null targetAuthority:", targetAuthority));
                return null;
            }
            try {
                int pid = Binder.getCallingPid();
                List<String> packageNameList = CoreServiceClient.getInstance().getPackagesForPid(pid, DockerClient.getUserId());
                synchronized (client) {
                    Field packageFieldToRestore = null;
                    Object originalPackage = null;
                    // When no package is listed for the pid, or the first entry is empty, the
                    // client is used unchanged.
                    if (packageNameList != null && packageNameList.size() > 0 && !TextUtils.isEmpty(packageNameList.get(0))) {
                        try {
                            Field mPackageName = client.getClass().getDeclaredField("mPackageName");
                            mPackageName.setAccessible(true);
                            originalPackage = mPackageName.get(client);
                            mPackageName.set(client, packageNameList.get(0));
                            // Recorded only after the write succeeded, so finally restores the
                            // field only when it was actually changed.
                            packageFieldToRestore = mPackageName;
                        } catch (Exception e) {
                            EngineLogger.error("providerInsert", "", e);
                        }
                    }
                    try {
                        // The return happens inside try, so the restore in finally runs before the
                        // result leaves the method and before the client's monitor is released.
                        return client.insert(buildTargetUri(uri, targetAuthority), values);
                    } finally {
                        if (packageFieldToRestore != null) {
                            try {
                                packageFieldToRestore.set(client, originalPackage);
                            } catch (Exception e) {
                                EngineLogger.error("providerInsert", "", e);
                            }
                        }
                    }
                }
            } catch (RemoteException e) {
                handleException(e);
            }
        }
        return null;
    }

    /**
     * Publishes this instance for getInstance and caches the resolver. Returning true tells the
     * framework the provider loaded. Forwarding clients are created lazily on the first request,
     * not here.
     */
    @Override
    public boolean onCreate() {
        instance = this;
        mContentResolver = getContext().getContentResolver();
        return true;
    }

    /**
     * When the uri is not forwarded, or after a RemoteException, it falls back to the base
     * implementation, which opens through this stub's openFile. A missing client returns null.
     */
    @Nullable
    @Override
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        String targetAuthority = uri.getQueryParameter("TargetAuthority");
        if (!TextUtils.isEmpty(targetAuthority) && !TextUtils.equals(targetAuthority, uri.getAuthority())) {
            ContentProviderClient client = acquireClient(targetAuthority, PackageUtils.getTargetVuid(uri));
            if (client == null) {
                EngineLogger.warn(TAG, FormatUtil.concat("openAssetFile client=null targetAuthority:", targetAuthority));
                return null;
            }
            try {
                return client.openAssetFile(buildTargetUri(uri, targetAuthority), mode);
            } catch (RemoteException e) {
                handleException(e);
            }
        }
        return super.openAssetFile(uri, mode);
    }

    /**
     * The base openFile throws FileNotFoundException, so a request that is not forwarded, or whose
     * remote call failed, ends with that exception.
     */
    @Nullable
    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        String targetAuthority = uri.getQueryParameter("TargetAuthority");
        if (!TextUtils.isEmpty(targetAuthority) && !TextUtils.equals(targetAuthority, uri.getAuthority())) {

            ContentProviderClient client = acquireClient(targetAuthority, PackageUtils.getTargetVuid(uri));

            if (client == null) {
                EngineLogger.warn(TAG, FormatUtil.concat("openFile client=null targetAuthority:", targetAuthority));
                return null;
            }
            try {
                return client.openFile(buildTargetUri(uri, targetAuthority), mode);
            } catch (RemoteException e) {
                handleException(e);
            }
        }
        return super.openFile(uri, mode);
    }

    /**
     * Passes the cancellation signal through so the target can abort the open. The overload that
     * takes a CancellationSignal needs KITKAT.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public AssetFileDescriptor openTypedAssetFile(@NonNull Uri url, @NonNull String mimeType, Bundle opts, CancellationSignal signal) throws FileNotFoundException {
        String targetAuthority = url.getQueryParameter("TargetAuthority");
        if (!TextUtils.isEmpty(targetAuthority) && !TextUtils.equals(targetAuthority, url.getAuthority())) {
            ContentProviderClient client = acquireClient(targetAuthority, PackageUtils.getTargetVuid(url));
            if (client == null) {
                EngineLogger.warn(TAG, FormatUtil.concat("openTypedAssetFile client=null targetAuthority:", targetAuthority));
                return null;
            }
            try {
                return client.openTypedAssetFileDescriptor(buildTargetUri(url, targetAuthority), mimeType, opts, signal);
            } catch (RemoteException e) {
                handleException(e);
            }
        }
        return super.openTypedAssetFile(url, mimeType, opts, signal);
    }

    /**
     * Unlike the file methods, this returns null instead of calling the base implementation when
     * the uri is not forwarded. The extra_provider_caller_package_name parameter is honoured only
     * if CoreServiceClient lists it among the calling pid's packages. On a mismatch the query
     * still runs, but under the client's existing package.
     */
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String targetAuthority = uri.getQueryParameter("TargetAuthority");
        int vuid = PackageUtils.getTargetVuid(uri);
        if (!TextUtils.isEmpty(targetAuthority) && !TextUtils.equals(targetAuthority, uri.getAuthority())) {
            ContentProviderClient client = acquireClient(targetAuthority, vuid);
            if (client == null) {
                EngineLogger.warn(TAG, FormatUtil.appendAll(new StringBuilder(), "query client=null targetAuthority:", targetAuthority, " Thread name ")
                        .append(Thread.currentThread().getName())
                        .append("  sClients size ").append(clients.size())
                        .toString());
                return null;
            }
            try {
                String callingPackage = uri.getQueryParameter("extra_provider_caller_package_name");
                synchronized (client) {
                    Object attributionToRestore = null;
                    Field packageFieldToRestore = null;
                    Object originalPackage = null;
                    if (!TextUtils.isEmpty(callingPackage)) {
                        try {
                            List<String> callerPackages = CoreServiceClient.getInstance().getPackagesForPid(Binder.getCallingPid(), DockerClient.getUserId());
                            if (callerPackages == null || !callerPackages.contains(callingPackage)) {
                                EngineLogger.warn(TAG, FormatUtil.concat("query caller package not owned by caller:", callingPackage));
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                Field attributionSource = client.getClass().getDeclaredField("mAttributionSource");
                                attributionSource.setAccessible(true);
                                Object attributionSourceObj = attributionSource.get(client);
                                if (attributionSourceObj != null) {
                                    // The original package is read before the change so finally
                                    // can write it back.
                                    originalPackage = attributionSourceObj.getClass().getMethod("getPackageName").invoke(attributionSourceObj);
                                    AttributionSourceHook.setAttributionPackage(attributionSourceObj, callingPackage);
                                    attributionToRestore = attributionSourceObj;
                                }
                            } else {
                                Field mPackageName = client.getClass().getDeclaredField("mPackageName");
                                mPackageName.setAccessible(true);
                                originalPackage = mPackageName.get(client);
                                mPackageName.set(client, callingPackage);
                                packageFieldToRestore = mPackageName;
                            }
                        } catch (Exception e) {
                            EngineLogger.error("providerInsert", "", e);
                        }
                    }
                    try {
                        return client.query(buildTargetUri(uri, targetAuthority), projection, selection, selectionArgs, sortOrder);
                    } finally {
                        try {
                            // At most one restore path runs, matching whichever field was changed.
                            // If neither was changed, the client is left as it is.
                            if (attributionToRestore != null) {
                                AttributionSourceHook.setAttributionPackage(attributionToRestore, (String) originalPackage);
                            } else if (packageFieldToRestore != null) {
                                packageFieldToRestore.set(client, originalPackage);
                            }
                        } catch (Exception e) {
                            EngineLogger.error("providerInsert", "", e);
                        }
                    }
                }
            } catch (RemoteException e) {
                handleException(e);
            }
        }
        return null;
    }

    /**
     * Mirrors delete: it returns 0 unless the update is forwarded and the target returns a count.
     */
    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String targetAuthority = uri.getQueryParameter("TargetAuthority");
        if (!TextUtils.isEmpty(targetAuthority) && !TextUtils.equals(targetAuthority, uri.getAuthority())) {
            ContentProviderClient client = acquireClient(targetAuthority, PackageUtils.getTargetVuid(uri));
            if (client == null) {
                EngineLogger.warn(TAG, FormatUtil.concat("update client=null targetAuthority:", targetAuthority));
                return 0;
            }
            try {
                return client.update(buildTargetUri(uri, targetAuthority), values, selection, selectionArgs);
            } catch (RemoteException e) {
                handleException(e);
            }
        }
        return 0;
    }
}
