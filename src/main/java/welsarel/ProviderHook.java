/*
 * Intercepts IContentProvider calls from a hosted app; registerHooks maps each method name to a
 * hook object. Most methods go through PackageNameHook, which replaces the first argument with the
 * host's identity before the real call. call can be answered early by CloneBadgeManager and has
 * one package name in its extras rewritten. query rewrites path arguments before the call and, for
 * media-store results, wraps the Cursor in a proxy that rewrites _data paths. insert returns early
 * for filtered authorities, and asBinder returns the original binder. Inner hooks reach outer
 * state through static accessors that take the outer instance.
 */
package welsarel;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

// IContentProvider 调用的拦截
public class ProviderHook extends BaseServiceHook {

    /**
     * The authority this provider was obtained for; CallHook uses it below API Q, where call
     * passes no authority argument.
     */
    private final String mAuthority;
    /**
     * The original provider's binder, captured once so that asBinder on the hooked interface
     * returns the real binder.
     */
    private final IBinder binder;

    public ProviderHook(Context context, String auth, IInterface origin) {
        super(context, origin);
        mAuthority = auth;
        binder = origin.asBinder();
    }

    /**
     * Returns the first Bundle among the arguments, or null when args is null or contains none.
     */
    private static Bundle findBundleArg(Object[] args) {
        if (args != null) {
            for (Object obj : args) {
                if (obj instanceof Bundle) {
                    return (Bundle) obj;
                }
            }
        }
        return null;
    }

    public static String getAuthority(ProviderHook h) {
        return h.mAuthority;
    }

    public static Bundle getBundleArg(Object[] args) {
        return findBundleArg(args);
    }

    /**
     * Returns the first Uri among the arguments; QueryHook uses it to decide which results to
     * wrap.
     */
    public static Uri findUriArg(Object[] args) {
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof Uri) {
                    return (Uri) arg;
                }
            }
        }
        return null;
    }

    /**
     * Pulls authority, method, arg and extras out of call, whose argument layout differs by API
     * level.
     */
    public class CallHook extends PackageNameHook {
        public CallHook(Context context) {
            super(context);
        }

        /**
         * On API R and up with six arguments, indices 2 to 5 hold authority, method, arg and
         * extras, and a five-argument form uses indices 1 to 4. API Q uses indices 1 to 4. Below Q
         * only method, arg and extras are passed, at indices 1 to 3, and the authority comes from
         * the outer hook. If no layout matches, bundle stays null and only the base hook's
         * first-argument rewrite runs.
         */
        @Override
        public boolean beforeHook(Object who, Method method, Object[] args, HookResult result) throws Throwable {
            Bundle bundle = null;
            String uriString = "";
            String methodString = "";
            String arg = "";

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (args.length == 6
                        && (args[0] == null || args[0] instanceof String)
                        && (args[2] == null || args[2] instanceof String)
                        && (args[3] == null || args[3] instanceof String)
                        && (args[5] == null || args[5] instanceof Bundle)
                        ) {
                    String mAuth = (String) args[2];
                    String methodName = (String) args[3];
                    String mArg = (String) args[4];
                    Bundle mExtras = (Bundle) args[5];

                    uriString = mAuth;
                    methodString = methodName;
                    arg = mArg;
                    bundle = mExtras;
                } else if (args.length == 5) {
                    String mAuth = (String) args[1];
                    String methodName = (String) args[2];
                    String mArg = (String) args[3];
                    Bundle mExtras = (Bundle) args[4];

                    uriString = mAuth;
                    methodString = methodName;
                    arg = mArg;
                    bundle = mExtras;
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                if (args.length == 5
                        && (args[1] == null || args[1] instanceof String)
                        && (args[2] == null || args[2] instanceof String)
                        && (args[3] == null || args[3] instanceof String)
                        && (args[4] == null || args[4] instanceof Bundle)
                        ) {
                    String mAuth = (String) args[1];
                    String methodName = (String) args[2];
                    String mArg = (String) args[3];
                    Bundle mExtras = (Bundle) args[4];

                    uriString = mAuth;
                    methodString = methodName;
                    arg = mArg;
                    bundle = mExtras;
                }
            } else {
                if (args.length == 4
                        && (args[1] == null || args[1] instanceof String)
                        && (args[2] == null || args[2] instanceof String)
                        && (args[3] == null || args[3] instanceof Bundle)) {
                    String methodName = (String) args[1];
                    String mArg = (String) args[2];
                    Bundle mExtras = (Bundle) args[3];

                    uriString = getAuthority(ProviderHook.this);
                    methodString = methodName;
                    arg = mArg;
                    bundle = mExtras;
                }
            }
            if (bundle != null) {
                // 如果过滤成功则不使用系统的
                if (CloneBadgeManager.getInstance().interceptCall(uriString, methodString, arg, bundle, DockerClient.getUserId())) {
                    // Returning true with an empty Bundle answers the call without reaching the
                    // real provider.
                    result.setResult(new Bundle());
                    return true;
                }
                // The extras Bundle is changed in place, so the rewritten value reaches the real
                // provider.
                rewritePackageName(ProviderHook.this, uriString, methodString, bundle);
            }
            return super.beforeHook(who, method, args, result);
        }
    }

    /**
     * Keeps the external storage root so that paths under it can be mapped to and from an
     * '/origin_sdcard' subfolder.
     */
    public class QueryHook extends PackageNameHook {
        private final String externalStorageDir;

        public QueryHook(Context context) {
            super(context);
            // Read once at construction, so later changes to the storage root are not seen.
            externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public static String getExternalStorageDir(QueryHook h) {
            return h.externalStorageDir;
        }

        /**
         * 外部媒体库的查询结果包装为代理 Cursor，以改写 _data 路径
         */
        @Override
        public void afterHook(Object who, Method method, Object[] args, Object result, HookResult callbackResult) throws Throwable {
            // Only the authority is compared, so any URI under the authorities of the external
            // images, audio or video URIs qualifies, not just those three collections.
            Uri uri = findUriArg(args);
            if (uri != null) {
                String authority = uri.getAuthority();
                if (MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getAuthority().equals(authority)
                        || MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.getAuthority().equals(authority)
                        || MediaStore.Video.Media.EXTERNAL_CONTENT_URI.getAuthority().equals(authority)) {
                    if (result instanceof Cursor) {
                        // The proxy uses the real cursor's class loader and every interface that
                        // ReflectArgs.getAllInterfaces returns, so casts to any of those
                        // interfaces still work; a cast to the concrete cursor class would fail
                        // because the proxy is not that class.
                        Class proxyClass = result.getClass();
                        List<Class<?>> interfaceClasses = ReflectArgs.getAllInterfaces(proxyClass);
                        callbackResult.setResult(Proxy.newProxyInstance(
                                proxyClass.getClassLoader(),
                                interfaceClasses.toArray(new Class[interfaceClasses.size()]),
                                new CursorHandler((Cursor) result)));
                    }
                }
            }
            super.afterHook(who, method, args, result, callbackResult);
        }

        /**
         * Reverses the mapping applied on cursor reads. With root '/storage/emulated/0', the
         * selection argument '/storage/emulated/0/origin_sdcard/DCIM/a.jpg' becomes
         * '/storage/emulated/0/DCIM/a.jpg'. The array is edited in place inside the Bundle, so the
         * real query sees the new values.
         */
        @Override
        public boolean beforeHook(Object who, Method method, Object[] args, HookResult result) throws Throwable {
            Bundle bundle = getBundleArg(args);
            if (bundle != null) {
                String[] selection = bundle.getStringArray("android:query-arg-sql-selection-args");
                if (selection != null) {
                    for (int i = 0; i < selection.length; i++) {
                        String sel = selection[i];
                        if (sel != null && sel.startsWith(externalStorageDir + "/origin_sdcard")) {
                            // 去掉 "/origin_sdcard"（14 个字符）前缀
                            selection[i] = externalStorageDir + sel.substring(externalStorageDir.length() + 14);
                        }
                    }
                }
            }
            return super.beforeHook(who, method, args, result);
        }

        /**
         * Forwards every call to the wrapped cursor, except getString on the _data column, whose
         * returned path it may rewrite.
         */
        public class CursorHandler implements InvocationHandler {
            final Cursor cursor;

            public CursorHandler(Cursor cursor) {
                this.cursor = cursor;
            }

            /**
             * Returns false only for two listed packages, and only while particular frames are on
             * the current call stack, so those callers keep the unmapped path; all other packages
             * are redirected.
             */
            private boolean shouldRedirect(String pkgName) {
                if ("com.tao.airmb".equals(pkgName)) {
                    if (PackageUtils.isInCallStack("com.zhihu.matisse.internal.utils.PhotoMetadataUtils.getPath")) {
                        return false;
                    }
                    if (PackageUtils.isInCallStack("com.zhihu.matisse.internal.utils.PathUtils.getPath")) {
                        return false;
                    }
                } else if ("com.sangame.jjhcps.android".equals(pkgName)) {
                    if (PackageUtils.isInCallStack("com.sangame.jjhcps.picture.album.ImgSelFragment")) {
                        return false;
                    }
                }
                return true;
            }

            /**
             * With root '/storage/emulated/0': '/storage/emulated/0/DCIM/a.jpg' becomes
             * '/storage/emulated/0/origin_sdcard/DCIM/a.jpg' when shouldRedirect allows it.
             * '/sdcard/x.jpg' drops the seven-character '/sdcard' and becomes root plus
             * '/origin_sdcard/x.jpg', whatever shouldRedirect returns. Any other path passes
             * through unchanged.
             */
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                Object obj = null;
                if (cursor != null) {
                    if ("getString".equals(method.getName())
                            && args != null && args.length > 0 && args[0] instanceof Integer) {
                        int columnIndex = (Integer) args[0];
                        String columnName = cursor.getColumnName(columnIndex);
                        if ("_data".equals(columnName)) {
                            Object value;
                            try {
                                // Unwraps the invocation failure so callers see the cursor's own
                                // exception rather than InvocationTargetException.
                                value = method.invoke(cursor, args);
                            } catch (InvocationTargetException e) {
                                throw e.getCause() != null ? e.getCause() : e;
                            }
                            if (value instanceof String) {
                                String path = (String) value;
                                if (!TextUtils.isEmpty(path) && path.startsWith(getExternalStorageDir(QueryHook.this))
                                        && shouldRedirect(DockerClient.getPackageName())) {

                                    obj = getExternalStorageDir(QueryHook.this) + "/origin_sdcard" + path.substring(getExternalStorageDir(QueryHook.this).length());
                                } else if (!TextUtils.isEmpty(path) && path.startsWith("/sdcard")) {
                                    obj = getExternalStorageDir(QueryHook.this) + "/origin_sdcard" + path.substring(7);
                                } else {
                                    obj = path;
                                }
                            }
                        }
                    }
                }
                // obj is still null for every other method, and also when _data read as null or as
                // a non-String; in the latter case getString is called on the real cursor a second
                // time.
                if (obj == null) {
                    // When PackageUtils.isYunos returns true, clone closes the real cursor and
                    // returns null; if close throws, the call goes through normally instead.
                    if (PackageUtils.isYunos()) {
                        if ("clone".equals(method.getName())) {
                            try {
                                cursor.close();
                                return null;
                            } catch (Exception e) {

                            }
                        }
                    }
                    try {
                        obj = method.invoke(cursor, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause() != null ? e.getCause() : e;
                    }
                }
                return obj;
            }
        }
    }

    public static void rewritePackageName(ProviderHook h, String mAuth, String method, Bundle bundle) {
        h.applyPackageRewrite(mAuth, method, bundle);
    }

    /**
     * Changes only read_channel calls on one specific authority: a package_name equal to the
     * hosted app's package is replaced with the host's, and any other name is left as it is.
     */
    private void applyPackageRewrite(String mAuth, String method, Bundle extras) {
        if ("com.bbk.appstore.provider.appstatus".equals(mAuth)) {
            if ("read_channel".equals(method)
                    && extras != null && extras.containsKey("package_name")) {
                String pkg = extras.getString("package_name");
                if (!TextUtils.isEmpty(pkg)) {
                    // 如果是本应用则修改为宿主
                    if (DockerClient.getPackageName().equals(pkg)) {
                        extras.putString("package_name", mHostContext.getPackageName());
                    }
                }
            }
        }
    }

    /**
     * getTypeAsync, canonicalizeAsync and uncanonicalizeAsync are registered only from the API
     * levels their guards check, and refresh only when CpuAbi.isSupported returns true. Putting
     * the same name again would replace the earlier hook.
     */
    @Override
    public void registerHooks() {
        hookedMethods.put("query", new QueryHook(mHostContext));
        hookedMethods.put("getType", new PackageNameHook(mHostContext));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            hookedMethods.put("getTypeAsync", new PackageNameHook(mHostContext));
        }
        hookedMethods.put("insert", new InsertHook(mHostContext));
        hookedMethods.put("bulkInsert", new PackageNameHook(mHostContext));
        hookedMethods.put("delete", new PackageNameHook(mHostContext));
        hookedMethods.put("update", new PackageNameHook(mHostContext));
        hookedMethods.put("openFile", new PackageNameHook(mHostContext));
        hookedMethods.put("openAssetFile", new PackageNameHook(mHostContext));
        hookedMethods.put("applyBatch", new PackageNameHook(mHostContext));
        hookedMethods.put("call", new CallHook(mHostContext));

        hookedMethods.put("createCancellationSignal", new PackageNameHook(mHostContext));
        hookedMethods.put("canonicalize", new PackageNameHook(mHostContext));
        hookedMethods.put("uncanonicalize", new PackageNameHook(mHostContext));
        hookedMethods.put("getStreamTypes", new PackageNameHook(mHostContext));
        hookedMethods.put("openTypedAssetFile", new PackageNameHook(mHostContext));

        hookedMethods.put("asBinder", new BinderHook(mHostContext));
        if (CpuAbi.isSupported()) {

            hookedMethods.put("refresh", new PackageNameHook(mHostContext));

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            hookedMethods.put("canonicalizeAsync", new PackageNameHook(mHostContext));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hookedMethods.put("uncanonicalizeAsync", new PackageNameHook(mHostContext));
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public static IBinder getBinder(ProviderHook h) {
        return h.binder;
    }

    /**
     * Answers asBinder with the original provider's binder and never calls through to it.
     */
    public final class BinderHook extends MethodHook {

        public BinderHook(Context context) {
            super(context);
        }

        @Override
        public final boolean beforeHook(Object who, Method method, Object[] args, HookResult result) {
            result.setResult(getBinder(ProviderHook.this));
            return true;
        }
    }

    /**
     * From API S the first argument is replaced by what createSelfSource builds from it, and left
     * as it is when that returns null. Below S, a null or String first argument becomes the host
     * package name, so query("some.pkg", uri, ...) reaches the provider as query(hostPackage, uri,
     * ...).
     */
    public static class PackageNameHook extends MethodHook {
        public PackageNameHook(Context context) {
            super(context);
        }

        @Override
        public boolean beforeHook(Object who, Method method, Object[] args, HookResult result) throws Throwable {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (args != null && args.length > 0) {
                    Object source = createSelfSource(args[0]);
                    if (source != null) {
                        args[0] = source;
                    }
                }
            } else {
                if (args != null && args.length > 0 && (args[0] == null || args[0] instanceof String)) {
                    args[0] = mHostContext.getPackageName();
                }
            }
            return super.beforeHook(who, method, args, result);
        }
    }

    /**
     * For insert on a URI whose authority AuthorityFilter filters, the URI itself is returned as
     * the result without calling the provider; calls with fewer than two arguments are never
     * checked.
     */
    public class InsertHook extends PackageNameHook {

        public InsertHook(Context context) {
            super(context);
        }

        /**
         * Performs the same search as the outer static findUriArg, and the first Uri found wins.
         */
        private Uri findUriArg(Object[] args) {
            if (args != null) {
                for (Object arg : args) {
                    if (arg instanceof Uri) {
                        return (Uri) arg;
                    }
                }
            }
            return null;
        }

        @Override
        public boolean beforeHook(Object who, Method method, Object[] args, HookResult result) throws Throwable {
            if (args != null && args.length >= 2) {
                Uri uri = findUriArg(args);
                if (uri != null) {
                    String authority = uri.getAuthority();
                    if (AuthorityFilter.isFiltered(authority)) {
                        result.setResult(uri);
                        return true;
                    }
                }
            }
            return super.beforeHook(who, method, args, result);
        }
    }
}
