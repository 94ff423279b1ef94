/*
 * Hooks the methods of a content provider proxy so that calls from a hosted app reach the provider
 * described by providerInfo, with the original target's details carried along. Each provider
 * method maps to a UriRewritingHook subclass whose beforeHook replaces the leading caller
 * argument, then, when rewriteUris is false, moves the first Uri argument onto providerInfo's
 * authority and records the original authority and a virtual uid as query parameters. call and
 * applyBatch add version-specific argument handling of their own, and asBinder hands back a lazily
 * created BinderWrapper kept in the shared binder field.
 */
package welsarel;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import java.io.FileDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Set;

import org.json.JSONObject;

public class ProviderMethodHookImpl extends MethodHookRegistry {
    public static final Uri CONTENT_URI;
    public static final Uri SETTINGS_URI;
    /**
     * Created by AsBinderHook on the first asBinder call and reused for every later one.
     */
    private IBinder binder;
    /**
     * When true, UriRewritingHook leaves Uri arguments unchanged and only the caller argument is
     * replaced.
     */
    private final boolean rewriteUris;
    /**
     * Provider that calls are redirected to; its authority replaces the authority in Uri, call and
     * applyBatch arguments.
     */
    private final ProviderInfo providerInfo;
    /**
     * Provider the hosted app meant to reach; its package name feeds the virtual uid lookup and
     * its authority is sent on or logged by CallHook.
     */
    private final ProviderInfo targetInfo;

    static {
        String settingsUriString = "content://settings";
        SETTINGS_URI = Uri.parse(settingsUriString);
        String systemUriString = "content://settings/system";
        CONTENT_URI = Uri.parse(systemUriString);
    }

    public ProviderMethodHookImpl(Context context, ProviderInfo providerInfo, ProviderInfo targetInfo, boolean rewriteUris) {
        super(context);
        this.providerInfo = providerInfo;
        this.targetInfo = targetInfo;
        this.rewriteUris = rewriteUris;
    }

    /**
     * Static accessors through which the inner hook classes read and write this instance's fields.
     */
    public static boolean getRewriteUris(ProviderMethodHookImpl hookImpl) {
        return hookImpl.rewriteUris;
    }

    public static ProviderInfo getProviderInfo(ProviderMethodHookImpl hookImpl) {
        return hookImpl.providerInfo;
    }

    public static IBinder getBinder(ProviderMethodHookImpl hookImpl) {
        return hookImpl.binder;
    }

    /**
     * Returns the stored binder so the assignment can be used inside an expression.
     */
    public static IBinder setBinder(ProviderMethodHookImpl hookImpl, IBinder iBinder) {
        hookImpl.binder = iBinder;
        return iBinder;
    }

    public static ProviderInfo getTargetInfo(ProviderMethodHookImpl hookImpl) {
        return hookImpl.targetInfo;
    }

    @Override
    public void registerHooks() {
        hooks.put("query", new QueryHook(mHostContext));
        hooks.put("getType", new GetTypeHook(mHostContext));
        int sdkInt = Build.VERSION.SDK_INT;
        // Hooks for async provider methods are registered only from the API level checked here;
        // uncanonicalizeAsync reuses the synchronous UncanonicalizeHook class.
        if (sdkInt >= 34) {
            hooks.put("getTypeAsync", new GetTypeAsyncHook(mHostContext));
        }
        hooks.put("insert", new InsertHook(mHostContext));
        hooks.put("bulkInsert", new BulkInsertHook(mHostContext));
        hooks.put("delete", new DeleteHook(mHostContext));
        hooks.put("update", new UpdateHook(mHostContext));
        hooks.put("openFile", new OpenFileHook(mHostContext));
        hooks.put("openAssetFile", new OpenAssetFileHook(mHostContext));
        hooks.put("applyBatch", new ApplyBatchHook(mHostContext));
        hooks.put("call", new CallHook(mHostContext));
        hooks.put("createCancellationSignal", new CancellationSignalHook(mHostContext));
        hooks.put("canonicalize", new CanonicalizeHook(mHostContext));
        hooks.put("uncanonicalize", new UncanonicalizeHook(mHostContext));
        hooks.put("getStreamTypes", new GetStreamTypesHook(mHostContext));
        hooks.put("openTypedAssetFile", new OpenTypedAssetFileHook(mHostContext));
        hooks.put("asBinder", new AsBinderHook(mHostContext));
        // refresh goes to a package-name hook rather than the Uri rewriter, and only when
        // CpuAbi.isSupported() returns true.
        if (CpuAbi.isSupported()) {
            hooks.put("refresh", new ProviderHook.PackageNameHook(mHostContext));
        }
        if (sdkInt >= 30) {
            hooks.put("canonicalizeAsync", new CanonicalizeAsyncHook(mHostContext));
        }
        if (sdkInt >= 31) {
            hooks.put("uncanonicalizeAsync", new UncanonicalizeHook(mHostContext));
        }
    }

    public class AsBinderHook extends ProviderMethodHookImpl.UriRewritingHook {
        public AsBinderHook(Context context) {
            super(context);
        }

        @Override
        public void afterHook(Object thisObject, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
            if (ProviderMethodHookImpl.getBinder(ProviderMethodHookImpl.this) == null) {
                ProviderMethodHookImpl.setBinder(ProviderMethodHookImpl.this, new BinderWrapper(((IInterface) thisObject).asBinder()));
            }
            callbackResult.setResult(ProviderMethodHookImpl.getBinder(ProviderMethodHookImpl.this));
        }

        @Override
        public boolean beforeHook(Object thisObject, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
            return super.beforeHook(thisObject, method, args, callbackResult);
        }
    }

    public class ApplyBatchHook extends ProviderMethodHookImpl.UriRewritingHook {
        public ApplyBatchHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object thisObject, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
            int sdkInt = Build.VERSION.SDK_INT;
            // From API 31 the first argument goes through createSelfSource and is kept when that
            // returns null; below 31 a String first argument is replaced by the host package name.
            if(sdkInt >= 31) {
                if((args != null) && (args.length > 0)) {
                    Object source = this.createSelfSource(args[0]);
                    if(source != null) {
                        args[0] = source;
                    }
                }
            }
            else if((args != null) && (args.length > 0)) {
                if((args[0] instanceof String) && (!TextUtils.equals(((String)args[0]), this.mHostContext.getPackageName()))) {
                    args[0] = this.mHostContext.getPackageName();
                }
            }

            // Authority position by level: sdkInt 30 passes the first test and rewrites index 2;
            // 29 fails it and 33 fails the second half, so both rewrite index 1; 28 passes the
            // first test but is not 30, so nothing is rewritten.
            if((sdkInt != 29) && (sdkInt < 31)) {
                if(sdkInt == 30) {
                    args[2] = ProviderMethodHookImpl.getProviderInfo(ProviderMethodHookImpl.this).authority;
                }
            }
            else {
                args[1] = ProviderMethodHookImpl.getProviderInfo(ProviderMethodHookImpl.this).authority;
            }

            // Index of the operations list; falls back to 0 when none is found
            int listIndex = 0;
            while(listIndex < args.length) {
                if((args[listIndex] != null) && (args[listIndex] instanceof ArrayList)) {
                    break;
                }

                ++listIndex;
            }
            if(listIndex >= args.length) {
                listIndex = 0;
            }

            ArrayList operations = (ArrayList) args[listIndex];
            int size = operations.size();
            // Unlike UriRewritingHook, this loop ignores rewriteUris and appends no caller package
            // or userId parameters.
            for(int i = 0; i < size; i++) {
                ContentProviderOperation operation = (ContentProviderOperation) operations.get(i);
                Uri uri = operation.getUri();
                String authority = uri.getAuthority();
                if(!TextUtils.equals(authority, ProviderMethodHookImpl.getProviderInfo(ProviderMethodHookImpl.this).authority)) {
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme(uri.getScheme());
                    builder.authority(ProviderMethodHookImpl.getProviderInfo(ProviderMethodHookImpl.this).authority);
                    builder.path(uri.getPath());
                    Set<String> queryParameterNames = uri.getQueryParameterNames();
                    if((queryParameterNames != null) && (queryParameterNames.size() > 0)) {
                        for(String name : queryParameterNames) {
                            builder.appendQueryParameter(name, uri.getQueryParameter(name));
                        }
                    }

                    builder.appendQueryParameter("TargetAuthority", authority);
                    builder.appendQueryParameter("target_vuid", String.valueOf(CoreServiceClient.getInstance().getVirtualUid(ProviderMethodHookImpl.getTargetInfo(ProviderMethodHookImpl.this).packageName, -1, DockerClient.getUserId())));
                    builder.fragment(uri.getFragment());
                    // The new Uri is written into the operation's field by reflection, so the
                    // operation object is changed in place; the set below stores the same
                    // reference back in the list.
                    ProviderOperationHolder.mUri.set(operation, builder.build());
                }

                operations.set(i, operation);
            }

            return false;
        }
    }

    /**
     * Delegates IBinder calls to the wrapped binder, except dump and dumpAsync, which do nothing.
     */
    public static class BinderWrapper implements IBinder {
        private final IBinder binder;

        public BinderWrapper(IBinder binder) {
            super();
            this.binder = binder;
        }

        @Override
        public void dump(FileDescriptor descriptor, String[] args) throws RemoteException {
        }

        @Override
        public void dumpAsync(FileDescriptor descriptor, String[] args) throws RemoteException {
        }

        @Override
        public void shellCommand(FileDescriptor in, FileDescriptor out, FileDescriptor err, String[] args,
                                 android.os.ShellCallback callback, android.os.ResultReceiver resultReceiver) throws RemoteException {
            this.binder.shellCommand(in, out, err, args, callback, resultReceiver);
        }

        @Override
        public IBinder getExtension() throws RemoteException {
            return this.binder.getExtension();
        }

        @Override
        public String getInterfaceDescriptor() throws RemoteException {
            return this.binder.getInterfaceDescriptor();
        }

        @Override
        public boolean isBinderAlive() {
            return this.binder.isBinderAlive();
        }

        @Override
        public void linkToDeath(DeathRecipient recipient, int flags) throws RemoteException {
            this.binder.linkToDeath(recipient, flags);
        }

        @Override
        public boolean pingBinder() {
            return this.binder.pingBinder();
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return this.binder.queryLocalInterface(descriptor);
        }

        @Override
        public boolean transact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return this.binder.transact(code, data, reply, flags);
        }

        @Override
        public boolean unlinkToDeath(DeathRecipient recipient, int flags) {
            return this.binder.unlinkToDeath(recipient, flags);
        }
    }

    /**
     * This class and the other bodyless hooks below rely entirely on UriRewritingHook.beforeHook.
     */
    public class BulkInsertHook extends ProviderMethodHookImpl.UriRewritingHook {
        public BulkInsertHook(Context context) {
            super(context);
        }
    }

    public class CallHook extends ProviderMethodHookImpl.UriRewritingHook {
        public CallHook(Context context) {
            super(context);
        }

        @Override
        public void afterHook(Object thisObject, Method method, Object[] args, Object result, MethodHook.HookResult callbackResult) throws Throwable {
            if(result == null) {
                callbackResult.setResult(new Bundle());
            }

            super.afterHook(thisObject, method, args, result, callbackResult);
        }

        @Override
        public boolean beforeHook(Object thisObject, Method method, Object[] args, MethodHook.HookResult callbackResult) throws Throwable {
            int sdkInt = Build.VERSION.SDK_INT;
            String tag = "IIliIi";
            String argKey = "target_arg";
            int methodIndex = 3;
            int authorityIndex = 2;
            int argIndex;
            String authority;
            // Argument positions of IContentProvider.call differ between platform versions
            if(sdkInt >= 29) {
                // On API 29 and 30 a 6-argument call keeps method 3, authority 2, extra 4; a
                // 5-argument call uses 2, 1 and 3; any other length uses 1, 1 and 2. From API 31
                // the positions are 2, 1 and 3.
                if(sdkInt < 31) {
                    if(args.length == 6) {
                        argIndex = 4;
                    }
                    else if(args.length != 5) {
                        argIndex = 2;
                        methodIndex = 1;
                        authorityIndex = 1;
                    }
                    else {
                        argIndex = 3;
                        methodIndex = 2;
                        authorityIndex = 1;
                    }
                }
                else {
                    argIndex = 3;
                    methodIndex = 2;
                    authorityIndex = 1;
                }

                // The original authority is read before being overwritten so it can be sent on as
                // target_authority.
                authority = (String) args[authorityIndex];
                args[authorityIndex] = ProviderMethodHookImpl.getProviderInfo(ProviderMethodHookImpl.this).authority;
            }
            else {
                // Below API 29 no authority argument is rewritten: with more than 3 arguments the
                // method is at 1 and the extra argument at 2, otherwise the method is at 0 and the
                // extra argument at 1; the target's authority, or null, stands in for the
                // original.
                if(args.length > 3) {
                    methodIndex = 1;
                }
                else {
                    methodIndex = 0;
                    authorityIndex = 1;
                }

                authority = ProviderMethodHookImpl.getTargetInfo(ProviderMethodHookImpl.this) != null ? ProviderMethodHookImpl.getTargetInfo(ProviderMethodHookImpl.this).authority : null;
                argIndex = authorityIndex;
            }

            String callMethodName = (String) args[methodIndex];
            // Package used for the virtual uid lookup: the target's package when targetInfo is
            // set, otherwise DockerClient's package.
            String packageName = DockerClient.getPackageName();
            if(ProviderMethodHookImpl.getTargetInfo(ProviderMethodHookImpl.this) != null) {
                packageName = ProviderMethodHookImpl.getTargetInfo(ProviderMethodHookImpl.this).packageName;
            }
            // Only logs when the target is the settings provider; the call still goes ahead.
            if((ProviderMethodHookImpl.getTargetInfo(ProviderMethodHookImpl.this) != null) && (ProviderMethodHookImpl.getTargetInfo(ProviderMethodHookImpl.this).authority.equalsIgnoreCase(SETTINGS_URI.getAuthority()))) {
                EngineLogger.info(tag, "call, warning  is operate settings");
            }

            StringBuilder message = new StringBuilder();
            message.append("call, PUT_system.equalsIgnoreCase(callMethodName):");
            message.append("PUT_system".equalsIgnoreCase(callMethodName));
            message.append(" PUT_secure.equalsIgnoreCase(callMethodName):");
            message.append("PUT_secure".equalsIgnoreCase(callMethodName));
            message.append("PUT_global.equalsIgnoreCase(callMethodName):");
            message.append("PUT_global".equalsIgnoreCase(callMethodName));
            EngineLogger.info(tag, message.toString());
            // PUT_system, PUT_secure and PUT_global, matched case-insensitively, skip all
            // rewriting and return true after logging, so the parent beforeHook is not run for
            // them.
            if(!"PUT_system".equalsIgnoreCase(callMethodName)) {
                if(!"PUT_secure".equalsIgnoreCase(callMethodName)) {
                    if(!"PUT_global".equalsIgnoreCase(callMethodName)) {
                        if(argIndex >= 0) {
                            JSONObject json = new JSONObject();
                            // The original extra argument is wrapped under target_arg; when it is
                            // null the key is left out, since JSONObject.put with a null value
                            // removes the mapping.
                            json.put(argKey, args[argIndex]);
                            String oaidAuthority = this.mHostContext.getPackageName() + ".welsarel.oaid.provider";
                            // For the host's own oaid provider the JSON carries the user id and
                            // caller package; for any other provider it carries the method name,
                            // original authority and virtual uid.
                            if((ProviderMethodHookImpl.getProviderInfo(ProviderMethodHookImpl.this) != null) && (oaidAuthority.equals(ProviderMethodHookImpl.getProviderInfo(ProviderMethodHookImpl.this).authority))) {
                                json.put("userId", DockerClient.getUserId());
                                json.put("extra_provider_caller_package_name", DockerClient.getPackageName());
                            }
                            else {
                                json.put("target_methodname", callMethodName);
                                json.put("target_authority", authority);
                                json.put("vuid", CoreServiceClient.getInstance().getVirtualUid(packageName, -1, DockerClient.getUserId()));
                            }

                            args[argIndex] = json.toString();
                        }

                        // The parent then replaces the caller argument and redirects any Uri
                        // argument.
                        return super.beforeHook(thisObject, method, args, callbackResult);
                    }
                }
            }

            EngineLogger.info(tag, "call, warning  visit forbid");
            return true;
        }
    }

    public class CancellationSignalHook extends ProviderMethodHookImpl.UriRewritingHook {
        public CancellationSignalHook(Context context) {
            super(context);
        }
    }

    public class CanonicalizeAsyncHook extends ProviderMethodHookImpl.UriRewritingHook {
        public CanonicalizeAsyncHook(Context context) {
            super(context);
        }
    }

    public class CanonicalizeHook extends ProviderMethodHookImpl.UriRewritingHook {
        public CanonicalizeHook(Context context) {
            super(context);
        }
    }

    public class DeleteHook extends ProviderMethodHookImpl.UriRewritingHook {
        public DeleteHook(Context context) {
            super(context);
        }
    }

    public class GetStreamTypesHook extends ProviderMethodHookImpl.UriRewritingHook {
        public GetStreamTypesHook(Context context) {
            super(context);
        }
    }

    public class GetTypeAsyncHook extends ProviderMethodHookImpl.UriRewritingHook {
        public GetTypeAsyncHook(Context context) {
            super(context);
        }
    }

    public class GetTypeHook extends ProviderMethodHookImpl.UriRewritingHook {
        public GetTypeHook(Context context) {
            super(context);
        }
    }

    public class InsertHook extends ProviderMethodHookImpl.UriRewritingHook {
        public InsertHook(Context context) {
            super(context);
        }
    }

    public class OpenAssetFileHook extends ProviderMethodHookImpl.UriRewritingHook {
        public OpenAssetFileHook(Context context) {
            super(context);
        }
    }

    public class OpenFileHook extends ProviderMethodHookImpl.UriRewritingHook {
        public OpenFileHook(Context context) {
            super(context);
        }
    }

    public class OpenTypedAssetFileHook extends ProviderMethodHookImpl.UriRewritingHook {
        public OpenTypedAssetFileHook(Context context) {
            super(context);
        }
    }

    public class QueryHook extends ProviderMethodHookImpl.UriRewritingHook {
        public QueryHook(Context context) {
            super(context);
        }
    }

    public class UncanonicalizeHook extends ProviderMethodHookImpl.UriRewritingHook {
        public UncanonicalizeHook(Context context) {
            super(context);
        }
    }

    public class UpdateHook extends ProviderMethodHookImpl.UriRewritingHook {
        public UpdateHook(Context context) {
            super(context);
        }
    }

    /**
     * Base hook for every provider method here: it replaces the caller argument at index 0 and,
     * when enabled, redirects the first Uri argument to providerInfo's authority before the parent
     * hook runs.
     */
    public class UriRewritingHook extends MethodHook {
        public UriRewritingHook(Context context) {
            super(context);
        }

        /**
         * Returns the index of the first Uri argument, or -1 when there is none or the array is
         * null or empty.
         */
        private int findUriIndex(Object[] objArr) {
            if (objArr != null && objArr.length > 0) {
                for (int i = 0; i < objArr.length; i++) {
                    if (objArr[i] instanceof Uri) {
                        return i;
                    }
                }
            }
            return -1;
        }

        @Override
        public boolean beforeHook(Object thisObject, Method method, Object[] argsArray, MethodHook.HookResult callbackResult) throws Throwable {
            // From API 31 the first argument is replaced only when createSelfSource returns
            // non-null; below 31 only a String first argument that differs from the host package
            // name is replaced, and other first arguments are left as they are.
            if(Build.VERSION.SDK_INT >= 31) {
                if((argsArray != null) && (argsArray.length > 0)) {
                    Object source = this.createSelfSource(argsArray[0]);
                    if(source != null) {
                        argsArray[0] = source;
                    }
                }
            }
            else if((argsArray != null) && (argsArray.length > 0)) {
                if((argsArray[0] instanceof String) && !TextUtils.equals(((String)argsArray[0]), this.mHostContext.getPackageName())) {
                    argsArray[0] = this.mHostContext.getPackageName();
                }
            }

            // Uri rewriting runs only when rewriteUris is false and providerInfo is set; a Uri
            // already on providerInfo's authority is left unchanged.
            if((!ProviderMethodHookImpl.getRewriteUris(ProviderMethodHookImpl.this)) && (ProviderMethodHookImpl.getProviderInfo(ProviderMethodHookImpl.this) != null)) {
                int uriIndex = findUriIndex(argsArray);
                if(uriIndex >= 0) {
                    Uri uri = (Uri) argsArray[uriIndex];
                    String authority = uri.getAuthority();
                    if(!TextUtils.equals(authority, ProviderMethodHookImpl.getProviderInfo(ProviderMethodHookImpl.this).authority)) {
                        Uri.Builder builder = new Uri.Builder();
                        builder.scheme(uri.getScheme());
                        builder.authority(ProviderMethodHookImpl.getProviderInfo(ProviderMethodHookImpl.this).authority);
                        builder.path(uri.getPath());
                        Set<String> queryParameterNames = uri.getQueryParameterNames();
                        if((queryParameterNames != null) && (queryParameterNames.size() > 0)) {
                            for(String name : queryParameterNames) {
                                builder.appendQueryParameter(name, uri.getQueryParameter(name));
                            }
                        }

                        builder.appendQueryParameter("TargetAuthority", authority);
                        builder.appendQueryParameter("target_vuid", String.valueOf(CoreServiceClient.getInstance().getVirtualUid(ProviderMethodHookImpl.getTargetInfo(ProviderMethodHookImpl.this).packageName, -1, DockerClient.getUserId())));
                        builder.appendQueryParameter("extra_provider_caller_package_name", DockerClient.getPackageName());
                        builder.appendQueryParameter("userId", String.valueOf(DockerClient.getUserId()));
                        builder.fragment(uri.getFragment());
                        argsArray[uriIndex] = builder.build();
                    }
                }
            }

            return super.beforeHook(thisObject, method, argsArray, callbackResult);
        }
    }
}
