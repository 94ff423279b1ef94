/*
 * Packs an intent, together with identity extras under "_welsarel_|_..." keys (virtual uid, user
 * id, creator, component), into a wrapper aimed at the host's own shortcut, redirect or proxy
 * components, and unpacks it again later. The builders and readers come in pairs. The selector
 * payload made for redirect activities is read back by unwrapSelectorIntent. String-URI extras
 * from wrapIntent are read by extractWrapFromExtras. The data and type that createStubIntent
 * writes are read by parseWrapFromData. Parcelable extras are read by restoreIntent or
 * parseIntentInfo. The fill_in and base bundles stored during unwrapping are merged later by
 * restoreExtrasClassLoader.
 */
package welsarel;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * An instance is the parsed form of a proxy activity or service intent. It holds the embedded real
 * intent, the component it resolves to, that component's info, and the target vuid.
 */
public final class IntentUtils {
    public final ComponentName mComponentName;
    public final ComponentInfo componentInfo;
    /**
     * This is read from the "target_vuid" extra and is -1 when that extra is absent.
     */
    public final int vuid;
    public Intent intent;

    /**
     * The constructor is private, so instances come only from the parse methods, which have
     * already checked that the real intent and its info are non-null.
     */
    private IntentUtils(int vuid, Intent intent, ComponentName componentName, ComponentInfo componentInfo) {
        this.vuid = vuid;
        this.intent = intent;
        mComponentName = componentName;
        this.componentInfo = componentInfo;
    }

    private static final String TAG = "liii";

    /**
     * This returns null if reading the embedded intent throws. It returns the input unchanged when
     * no embedded intent exists. Otherwise it returns the embedded intent itself, modified in
     * place: its package is replaced by the stored creator and its component by the stored
     * component, each only when present.
     */
    public static Intent restoreIntent(Intent intent) {
        Intent baseIntent;
        try {
            baseIntent = intent.getParcelableExtra("_welsarel_|_intent_");
        } catch (Throwable e) {
            return null;
        }
        if (baseIntent == null) {
            return intent;
        }

        String creator = intent.getStringExtra(
                "_welsarel_|_creator_");
        if (creator != null) {
            baseIntent.setPackage(creator);
        }

        ComponentName componentName = intent.getParcelableExtra(
                "_welsarel_|_component_");
        if (componentName != null) {
            baseIntent.setComponent(componentName);
        }

        return baseIntent;
    }

    public static Intent createStubIntent(Intent original, int vuid) {
        Intent stub = original.cloneFilter();
        ComponentName shortcutComponent = CoreServiceClient.getInstance().getShortcutComponent();
        ComponentName target = shortcutComponent;
        if (shortcutComponent == null) {
            target = new ComponentName(DockerClient.getContext().getPackageName(), SwitchConfig.SHORTCUT_ACTIVITY);
        }
        stub.setComponent(target);
        stub.setDataAndType(Uri.parse("http://" + vuid), cloneIntent(original).toUri(0));
        return stub;
    }


    public static class ParsedIntentInfo {
        public int uid;
        public int userId;
        public ComponentName component;
        public Intent intent;
    }

    /**
     * This returns null for a null intent, or when the uid or user id extra is missing, because
     * both default to -1. A stored value of -1 is treated the same as a missing one. The component
     * and intent fields may still be null in the result.
     */
    public static ParsedIntentInfo parseIntentInfo(Intent shortcutIntent) {
        int uid;
        if (shortcutIntent == null) {
            return null;
        }
        ParsedIntentInfo result = new ParsedIntentInfo();
        uid = shortcutIntent.getIntExtra("_welsarel_|_uid_", -1);
        if (uid == -1) {
            return null;
        } else {
            result.uid = uid;
        }
        int integer = shortcutIntent.getIntExtra("_welsarel_|_userid_", -1);
        if (integer == -1) {
            return null;
        } else {
            result.userId = integer;
        }
        ComponentName realComponent = shortcutIntent.getParcelableExtra("_welsarel_|_component_");
        result.component = realComponent;
        Intent realIntent = shortcutIntent.getParcelableExtra("_welsarel_|_intent_");
        result.intent = realIntent;

        return result;
    }

    /**
     * For example, host package "h", name "x" and uid 3 give "h_special_x_3".
     */
    public static String buildSpecialKey(String name, int uid) {
        return AppContextProvider.getAppContext().getPackageName() + "_special_" + name + "_" + uid;
    }

    /**
     * The copy keeps the original's data, flags and extras. The original component is moved into
     * the type as a flattened string, replacing any type, before the component is overwritten with
     * the shortcut activity. The full original is also stored as a URI string, which is the form
     * extractWrapFromExtras parses.
     */
    public static Intent wrapIntent(int uid, Intent originIntent, int userId) {
        Intent in = new Intent(originIntent);
        if (originIntent.getComponent() != null) {
            in.setDataAndType(in.getData(), originIntent.getComponent().flattenToString());
        }
        in.setComponent(new ComponentName(DockerClient.getContext().getPackageName(),
                SwitchConfig.SHORTCUT_ACTIVITY));
        in.putExtra("_welsarel_|_uid_", uid);
        in.putExtra("_welsarel_|_userid_", userId);
        in.putExtra("_welsarel_|_intent_", cloneIntent(originIntent).toUri(0));
        return in;
    }

    /**
     * 第三方包的Intent由宿主的classloader解的时候，可能会导致抛出ClassNotFound异常
     * 此方法解决fill_in,and_base两个对象exetras的父类加载器
     *
     * @param intent 待处理的intent
     * @param loader 第三方包的classloader
     */
    public static Intent restoreExtrasClassLoader(Intent intent, ClassLoader loader) {
        // getExtras returns a copy of the extras. The two nested bundles are then merged and
        // swapped in through replaceExtras, which drops every other top-level extra. If either
        // step throws, the intent is returned with only its class loader changed.
        intent.setExtrasClassLoader(loader);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            try {
                Bundle fillIn = extras.getBundle("_welsarel_|_fill_in_");
                Bundle base = extras.getBundle("_welsarel_|_base_");
                if (fillIn != null || base != null) {
                    if (fillIn != null) {
                        fillIn.setClassLoader(loader);
                    }
                    if (base != null) {
                        base.setClassLoader(loader);
                    }

                    if (fillIn != null && base != null) {
                        // On a key present in both bundles, the base value wins. For example, if
                        // fill_in has k=1 and base has k=2, the result has k=2.
                        fillIn.putAll(base);
                    }
                    if (fillIn != null) {
                        intent.replaceExtras(fillIn);
                    } else if (base != null) {
                        intent.replaceExtras(base);
                    }
                }
            } catch (Throwable e) {
                //ignore
            }
        }
        return intent;
    }

    /**
     * The target info comes from the "target_info" extra or, failing that, is resolved through the
     * core service using the current vuid, flags 0 and userId. A RemoteException is printed and
     * then ends in a null return. The real intent's own explicit component takes precedence over
     * one built from the info's package and name.
     */
    public static IntentUtils parseServiceIntent(@Nullable Intent raw, int userId) {
        if (raw == null) {
            return null;
        }

        Intent real = raw.getParcelableExtra("com.morgoo.droidplugin.OldIntent");
        if (real == null) {
            return null;
        }

        ServiceInfo targetInfo = raw.getParcelableExtra("target_info");

        if (targetInfo == null) {
            try {
                targetInfo = CoreServiceClient.getInstance().resolveServiceInfo(
                        DockerClient.getVuid(), real, 0, userId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            if (targetInfo == null) {
                EngineLogger.error(TAG, "target info is NULL! intent = " + real.toString());
                return null;
            }
        }

        ComponentName componentName = real.getComponent();
        ComponentName targetComponentName;
        if (componentName == null) {
            targetComponentName = new ComponentName(targetInfo.packageName, targetInfo.name);
        } else {
            targetComponentName = componentName;
        }

        int targetVUID = raw.getIntExtra("target_vuid", -1);
        return new IntentUtils(targetVUID, real, targetComponentName, targetInfo);
    }

    /**
     * The extras class loader is swapped only when it is null and the current package is loaded.
     * This lets the embedded intent be unparcelled with the app's classes, and the loader is set
     * back to the old value right after. Unlike the service path, any Exception from resolution is
     * caught.
     */
    public static IntentUtils parseActivityIntent(@Nullable Intent raw, int userId) {
        if (raw == null) {
            return null;
        }

        Intent real = null;
        boolean needReset = false;
        Bundle extras = raw.getExtras();
        ClassLoader oldClassLoader = null;
        if (extras != null) {
            oldClassLoader = extras.getClassLoader();
        }

        if (oldClassLoader == null && DockerClient.getPackageName() != null && AppRegistry.isPackageLoaded(DockerClient.getPackageName())) {
            raw.setExtrasClassLoader(AppRegistry.getClassLoader(DockerClient.getPackageName()));
            needReset = true;
        }
        real = raw.getParcelableExtra("com.morgoo.droidplugin.OldIntent");
        if (needReset) {
            raw.setExtrasClassLoader(oldClassLoader);
        }

        if (real == null) {
            return null;
        }
        ActivityInfo targetInfo = raw.getParcelableExtra("target_info");

        if (targetInfo == null) {
            try {
                targetInfo = CoreServiceClient.getInstance().resolveActivityInfo(
                        DockerClient.getVuid(), real, 0, userId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (targetInfo == null) {
                EngineLogger.error(TAG, "target info is NULL! intent = " + real.toString());
                return null;
            }
        }

        ComponentName componentName = real.getComponent();
        ComponentName targetComponentName;
        if (componentName == null) {
            targetComponentName = new ComponentName(targetInfo.packageName, targetInfo.name);
        } else {
            targetComponentName = componentName;
        }

        int targetVUID = raw.getIntExtra("target_vuid", -1);

        return new IntentUtils(targetVUID, real, targetComponentName, targetInfo);
    }

    /**
     * This is the result of unwrapSelectorIntent. The caller binders and options are set only when
     * extra parsing was requested.
     */
    public static class ParsedRequest {
        public final int uid;
        public final String creator;
        public final Intent targetIntent;
        public final Bundle extras;
        public final Bundle baseExtras;
        public final IActivityService callerProcess;
        public final IBinder callerActivity;
        public final Bundle options;
        public final int userId;
        public ParsedRequest(int uid, String creator, Intent unwrapIntent, Bundle parsedExtras, Bundle bundle, IActivityService callerProcess, IBinder callerActivity, Bundle options, int userId) {
            this.uid = uid;
            this.creator= creator;
            this.targetIntent = unwrapIntent;
            this.extras = parsedExtras;
            this.baseExtras = bundle;
            this.callerProcess = callerProcess;
            this.callerActivity = callerActivity;
            this.options = options;
            this.userId = userId;
        }

        /**
         * The extras are checked on a copy, and any Throwable, such as a failure to unparcel,
         * counts as no alarm count.
         */
        public boolean hasAlarmCount() {
            if (extras != null) {
                try {
                    return new Bundle(extras).containsKey(Intent.EXTRA_ALARM_COUNT);
                } catch (Throwable r) {
                    // Ignore
                }
            }
            return false;
        }
    }

    /**
     * This returns null when there is no selector, when reading it throws, or when the uid is
     * negative, the embedded intent is missing or the creator is missing. The filter fields come
     * from the outer intent, while the component, package, selector and flags come from the
     * embedded one.
     */
    @TargetApi(15)
    public static ParsedRequest unwrapSelectorIntent(Intent selector, boolean needParseExtras) {
        Intent selectorIntent = selector.getSelector();
        if (selectorIntent == null) {
            return null;
        }
        Intent result = null;
        Bundle fillIn = null;
        Bundle base = null;
        IActivityService callerProcess = null;
        IBinder callerActivity = null;
        Bundle options = null;
        int uid = -1;
        String creator = null;
        String originalType = null;
        int userId = -1;
        String type = null;
        try {
            uid = selectorIntent.getIntExtra("_welsarel_|_uid_", -1);
            result = selectorIntent.getParcelableExtra("_welsarel_|_intent_");
            creator = selectorIntent.getStringExtra("_welsarel_|_creator_");
            originalType = selectorIntent.getStringExtra("_welsarel_|_original_type_");
            userId = selectorIntent.getIntExtra("_welsarel_|_userid_", -1);
            type = selectorIntent.getStringExtra("_welsarel_|_type_");

            if (uid < 0 || result == null || creator == null) {
                return null;
            }
        } catch (Throwable e) {
            return null;
        }

        Intent unwrapIntent = selector.cloneFilter();
        unwrapIntent.setComponent(result.getComponent());
        unwrapIntent.setPackage(result.getPackage());
        unwrapIntent.setSelector(result.getSelector());
        unwrapIntent.setFlags(result.getFlags());

        // The stored type matches only while the outer type is still the combined string built by
        // createSelectorIntent. TextUtils.equals also treats two nulls as equal. When they match,
        // the embedded data and the original type are restored. Otherwise the outer data and type
        // are kept.
        if (TextUtils.equals(type, selector.getType())) {
            unwrapIntent.setDataAndType(result.getData(), originalType);
        }

        // Clip data from the outer intent is used only when the embedded intent has none. In that
        // case FLAG_ACTIVITY_NEW_TASK is carried over too.
        if (result.getClipData() == null && selector.getClipData() != null) {
            unwrapIntent.setClipData(selector.getClipData());
            if ((selector.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
                unwrapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        Bundle extras = selector.getExtras();
        Bundle resultExtras = result.getExtras();
        fillIn = extras;
        // fill_in defaults to the outer extras. It switches to the stored "_fill_in_" bundle only
        // when both caller binders are present, and if that extra is absent fill_in becomes null.
        if (extras != null && needParseExtras) {
            try {
                callerProcess = IActivityService.Stub.asInterface(
                        IntentRefs.getIBinderExtra.invoke(selector, "_welsarel_|_caller_process_"));
                callerActivity = IntentRefs.getIBinderExtra.invoke(selector, "_welsarel_|_caller_activity_");
                options = selector.getBundleExtra("_welsarel_|_options_");
                if (callerProcess != null && callerActivity != null) {
                    fillIn = selector.getBundleExtra("_welsarel_|_fill_in_");
                }
            } catch (Throwable e) {
                //nothing to do
            }
        }
        base = resultExtras;

        if (fillIn != null) {
            unwrapIntent.putExtra("_welsarel_|_fill_in_", fillIn);
        }
        if (base != null) {
            unwrapIntent.putExtra("_welsarel_|_base_", base);
        }

        return new ParsedRequest(uid, creator, unwrapIntent, fillIn, base, callerProcess, callerActivity, options, userId);
    }

    /**
     * For example, host package "h", package "p", action "a" and user 0 give "h_welsarel_p_a_0_".
     */
    public static String buildActionKey(String packageName, String action, int userId) {
        return String.format("%s_welsarel_%s_%s_%d_",
                AppContextProvider.getAppContext().getPackageName(), packageName, action, userId);
    }

    /**
     * This follows the same steps as parseServiceIntent. It returns null for a missing raw intent,
     * a missing real intent or unresolved service info, and otherwise prefers the real intent's
     * explicit component.
     */
    public static IntentUtils parseServiceIntentFallback(@Nullable Intent raw, int userId) {
        if (raw == null) {
            return null;
        }

        Intent real = raw.getParcelableExtra("com.morgoo.droidplugin.OldIntent");
        if (real == null) {
            return null;
        }
        ServiceInfo targetInfo = raw.getParcelableExtra("target_info");
        if (targetInfo == null) {
            try {
                targetInfo = CoreServiceClient.getInstance().resolveServiceInfo(DockerClient.getVuid(), real, 0, userId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (targetInfo == null) {
                EngineLogger.error(TAG, "target info is NULL! intent = " + real.toString());
                return null;
            }
        }
        ComponentName componentName = real.getComponent();
        if (componentName == null) {
            String pkg = targetInfo.packageName;
            componentName = new ComponentName(pkg, targetInfo.name);
        }
        int targetVUID = raw.getIntExtra("target_vuid", -1);
        return new IntentUtils(targetVUID, real, componentName, targetInfo);
    }

    /**
     * This returns null on any exception, for example missing data, a host that is not a number,
     * or a malformed URI. The parsed host is stored as the userId field, and the uid is always -1.
     */
    public static IntentUtils.IntentWrap parseWrapFromData(Intent raw) {
        try {
            // The data host carries the user id, the type carries the original intent's URI
            Uri data = raw.getData();
            int userId = Integer.parseInt(data.getHost());
            String type = raw.getType();
            Intent origIntent = Intent.parseUri(type, 0);
            origIntent.setSelector(null);
            int flags = origIntent.getFlags();
            // Intents that ask for read or write URI grants are never unwrapped here and yield
            // null.
            if (((flags & Intent.FLAG_GRANT_READ_URI_PERMISSION) == 0)
                    && (flags & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) == 0) {
                return new IntentUtils.IntentWrap(-1, userId, origIntent);
            }
        } catch (Exception e) {
            EngineLogger.error(TAG, " ignore" + e);
        }
        return null;
    }

    /**
     * IntentWrap is the unwrapped intent together with the uid and user id taken from the wrapper.
     * A uid of -1 marks a result from parseWrapFromData.
     */
    public static class IntentWrap {
        public final int uid;
        public final Intent intent;
        public final int userId;
        public IntentWrap(int uid, int userId, Intent intent) {
            this.uid = uid;
            this.intent = intent;
            this.userId = userId;
        }

        @Override
        public String toString() {
            return "IntentWrap{" +
                    "uid=" + uid +
                    ", intent=" + intent +
                    ", userId=" + userId +
                    '}';
        }
    }

    /**
     * This returns null when the uid is negative, when the URI fails to parse, or when a grant
     * flag is set, and in those cases raw is left untouched. On success raw is changed: the
     * wrapper keys are removed before its remaining extras are copied into the inner intent, so
     * they do not leak into it. userId may still be -1.
     */
    public static IntentUtils.IntentWrap extractWrapFromExtras(Intent raw) {
        int uid = raw.getIntExtra("_welsarel_|_uid_", -1);
        int userId = raw.getIntExtra("_welsarel_|_userid_", -1);
        if (uid >= 0) { // do wrap
            try {
                String uri = raw.getStringExtra("_welsarel_|_intent_");
                Intent intent = Intent.parseUri(uri, 0);
                intent.setSelector(null);
                int flags = intent.getFlags();
                if (((flags & Intent.FLAG_GRANT_READ_URI_PERMISSION) == 0) && (flags & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) == 0) {
                    raw.removeExtra("_welsarel_|_uid_");
                    raw.removeExtra("_welsarel_|_userid_");
                    raw.removeExtra("_welsarel_|_intent_");
                    raw.removeExtra("_welsarel_|from_shortcut");
                    intent.putExtras(raw);
                    return new IntentUtils.IntentWrap(uid, userId, intent);
                }
            } catch (Exception e) {
                // ignore
            }
        }
        return null;
    }

    /**
     * This uses the copy constructor, so extras, flags and clip data go along with the copy.
     */
    private static Intent cloneIntent(Intent intent) {
        return new Intent(intent);
    }

    /**
     * The action has the same format as buildActionKey, with the class name in the action slot.
     * For example, "h", "p", "p.A" and user 0 give "h_welsarel_p_p.A_0_". Only the action and
     * extras are set, with no component or package, and parseIntentInfo reads the extras back.
     */
    public static Intent createComponentIntent(int vuid, ComponentName component, Intent intent, int userId) {
        Intent in = new Intent();

        String action = String.format("%s_welsarel_%s_%s_%d_",
                AppContextProvider.getAppContext().getPackageName(), component.getPackageName(), component.getClassName(), userId);
        in.setAction(action);
        in.putExtra("_welsarel_|_uid_", vuid);
        in.putExtra("_welsarel_|_userid_", userId);
        in.putExtra("_welsarel_|_component_", component);
        in.putExtra("_welsarel_|_intent_", cloneIntent(intent));
        return in;
    }

    /**
     * The package is replaced by authority. The inner intent is stored as a parcelable, and the
     * creator is stored only when non-null. restoreIntent later applies that creator as the
     * package.
     */
    public static Intent createPackageIntent(int vuid, String creator, String authority, Intent intent, int userId) {
        Intent result = intent.cloneFilter();

        result.putExtra("_welsarel_|_uid_", vuid);
        result.putExtra("_welsarel_|_userid_", userId);

        if (creator != null) {
            result.putExtra("_welsarel_|_creator_", creator);
        }

        result.setPackage(authority);
        result.putExtra("_welsarel_|_intent_", cloneIntent(intent));
        return result;
    }

    /**
     * Mode 3 yields null. Every other mode returns the template's filter fields aimed at a
     * redirect activity, carrying the real launch in a selector payload.
     */
    @SuppressLint("WrongConstant")
    public static Intent createSelectorIntent(Context context, int mode, Intent template, String creator) {
        if (mode == 3) {
            return null;
        }
        Intent shellIntent;
        // selector and shellIntent are the same object, so the type set below is the shell's outer
        // type.
        Intent selector = shellIntent = template.cloneFilter();

        shellIntent.setSourceBounds(template.getSourceBounds());
        shellIntent.setClipData(template.getClipData());
        // cloneFilter copies no flags, so these URI grant flags are the only template flags kept
        // on the shell.
        shellIntent.addFlags(template.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));

        String type = shellIntent.getType();
        ComponentName component = shellIntent.getComponent();
        String typeBuf = creator;
        // For example, type "image/png", creator "p" and component "a/.B" give "image/png:p:a/.B".
        // A null type gives "p:a/.B". unwrapSelectorIntent compares this string with the outer
        // type.
        if (type != null) {
            typeBuf = type + ":" + creator;
        }

        if (component != null) {
            typeBuf += ":" + component.flattenToString();
        }

        selector.setDataAndType(selector.getData(), typeBuf);

        ComponentName cn = null;
        // Mode 2 and mode 4 each pick their own redirect activity, and any other mode except 3
        // picks the default one.
        if (mode == 2) {
            cn = new ComponentName(context.getPackageName(), SwitchConfig.REDIRECT_ACTIVITY_MODE_2);
        } else if (mode == 4) {
            cn = new ComponentName(context.getPackageName(), SwitchConfig.REDIRECT_ACTIVITY_MODE_4);
        } else {
            cn = new ComponentName(context.getPackageName(), SwitchConfig.REDIRECT_ACTIVITY_DEFAULT);
        }
        shellIntent.setComponent(cn);

        Intent payload = new Intent();
        payload.putExtra("_welsarel_|_uid_", DockerClient.getVuid());
        payload.putExtra("_welsarel_|_intent_", template);
        payload.putExtra("_welsarel_|_creator_", creator);
        payload.putExtra("_welsarel_|_original_type_", type);
        payload.putExtra("_welsarel_|_type_", typeBuf);
        payload.putExtra("_welsarel_|_userid_", DockerClient.getUserId());

        // Android's Intent rejects a selector while a package is set, so the package must be
        // cleared before setSelector.
        shellIntent.setPackage(null);

        shellIntent.setSelector(payload);
        return shellIntent;

    }

    /**
     * The same intent is changed and returned. The caller binders are attached through reflective
     * putExtra calls under the keys that unwrapSelectorIntent reads back with getIBinderExtra.
     */
    public static Intent attachCallerBinder(Intent intent, String splashActivityClass, IBinder binder) {
        intent.setComponent(new ComponentName(AppContextProvider.getAppContext().getPackageName(), splashActivityClass));
        intent.putExtra("USER_ID", DockerClient.getUserId());
        IntentRefs.putExtra.invoke(intent, "_welsarel_|_caller_process_", DockerClient.getInstance().asBinder());
        IntentRefs.putExtra.invoke(intent, "_welsarel_|_caller_activity_", binder);
        return intent;
    }

    /**
     * The content URI is built from the bare authority, with no path, and passed to
     * ProviderUtils.callProvider together with "_welsarel_|_init_".
     */
    public static Bundle callInitProvider(Context context, String authority, String method, Bundle params) {
        Uri uri = Uri.parse("content://" + authority);
        return ProviderUtils.callProvider(context, uri, "_welsarel_|_init_", method, params);
    }


}
