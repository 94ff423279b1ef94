/*
 * Receives a redirected login, payment or share request, decides which app instance should handle
 * it, and relays it there. onCreate reads the extras; for outgoing ("is_send") requests it either
 * reuses a plugin choice (stored or passed in) through forwardToPlugin, or classifies the request
 * as login or pay and opens a chooser activity with request code 1000 or 1002; otherwise it uses a
 * package and user stored in CoreServiceClient or asks the chooser. onActivityResult turns the
 * chooser's answer into a launchPlugin call, a direct launch of the original intent, a stored
 * selection, or a result passed back to the caller. The fields carry what onCreate parsed into
 * those later steps, so launchPlugin relies on originalBundle having been set from the
 * "original_bundle" extra.
 */
package welsarel;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import dalvik.system.DexClassLoader;

import org.json.JSONObject;

/**
 * 第三方登录和分享的代理Activity，用来接收跳转请求
 */
public class LoginShareActivity extends Activity {
    /**
     * The target fields come either from the stored selection in CoreServiceClient or from the
     * intent, and forwardToPlugin reads them; callbackClassName is only set while classifying a
     * login request and is only forwarded by launchPlugin when isSend is true.
     */
    private String targetRealPackageName, targetPackageName, targetAppName, callbackClassName = null;
    private Bundle originalBundle;
    private Intent originalIntent;
    /**
     * Only targetUserId starts at -1; senderUserId stays 0 until the send branch reads it with a
     * default of -1.
     */
    private int senderUserId, targetUserId = -1;
    private String senderRealPackageName,sourceFrom = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityHook.install(this);
        super.onCreate(savedInstanceState);
        // An unsupported request only shows the supplied tip text as a toast and closes, without
        // any routing.
        if (getIntent().getBooleanExtra("is_unsupported_login_share", false)) {
            Toast.makeText(this, getIntent().getStringExtra("tips_text"), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        try {
            boolean mIsSend = getIntent().getBooleanExtra("is_send", false);
            targetRealPackageName = getIntent().getStringExtra("target_real_package_name");
            String callerPackage = getIntent().getStringExtra("sender_real_package_name");
            // For one specific caller package, the nested bundle gets a class loader built from
            // that caller's installed APK, with this activity's loader as parent, so classes from
            // that APK can be resolved when the bundle is unparcelled below; a failure is only
            // logged and routing goes on.
            if ("com.hihonor.phoneservice".equals(callerPackage)) {
                try {
                    Bundle bundle = getIntent().getBundleExtra("original_bundle");
                    if (bundle != null) {
                        PackageInfo info = getPackageManager().getPackageInfo(callerPackage, 0);
                        bundle.setClassLoader(new DexClassLoader(info.applicationInfo.publicSourceDir, null, null, getClassLoader()));
                    }
                } catch (Exception e) {
                    PlainLogger.log("LoginOrShare", "" + e);
                }
            }
            // originalIntent is the intent stored under "intent" in the original bundle; it stays
            // null when the extra is absent, and the classification below checks for that.
            if (getIntent().hasExtra("original_bundle")) {
                originalBundle = getIntent().getBundleExtra("original_bundle");
                originalIntent = originalBundle.getParcelable("intent");
            }
            String targetFullClassName = getIntent().getStringExtra("target_real_package_class_name");
            if (getIntent().hasExtra("source_from")) {
                sourceFrom = getIntent().getStringExtra("source_from");
            }
            if (mIsSend) {
                senderUserId = getIntent().getIntExtra("sender_user_id", -1);
                senderRealPackageName = getIntent().getStringExtra("sender_real_package_name");
                // The full name joins package and class with a dot, e.g. package "a.b" and class
                // "c.D" give "a.b.c.D", so it can be compared with the fixed full names below.
                String targetName = targetRealPackageName + "." + targetFullClassName;
                boolean contentProviderApiEnabled = false;
                // The switch is on only when the stored value is exactly 1; a missing key yields
                // -1 and leaves it off.
                if (CoreServiceClient.getInstance().getInt("is_weixin_get_content_provider_api", -1) == 1) contentProviderApiEnabled = true;
                // Because && binds tighter than ||, this is true when one of the two listed
                // senders targets the listed launcher activity, or the switch is on, or the target
                // is the other listed activity.
                if (("com.sdu.didi.psnger".equals(senderRealPackageName) ||
                        "com.pingan.carowner".equals(senderRealPackageName)) && "com.tencent.mm.com.tencent.mm.ui.LauncherUI".equals(targetName) || contentProviderApiEnabled ||
                        "com.eg.android.AlipayGphone.com.alipay.android.app.TransProcessPayActivity".equals(targetName)) {
                    // These keys hold the selection written by the 1002 branch of
                    // onActivityResult; all three must be present and the user id not -1 to skip
                    // the chooser.
                    targetPackageName = CoreServiceClient.getInstance().getString("selected_plugin_package_name");
                    targetUserId = CoreServiceClient.getInstance().getInt("selected_plugin_user_id", -1);
                    targetAppName = CoreServiceClient.getInstance().getString("selected_plugin_app_name");
                    if (!TextUtils.isEmpty(targetPackageName) && targetUserId != -1 && !TextUtils.isEmpty(targetAppName)) {
                        forwardToPlugin();
                        return;
                    }
                    boolean isPay = false;
                    boolean isLogin = false;
                    // The pay activity name is checked first, so a pay request is never also
                    // marked as login; a command type of 1 marks login.
                    if ("com.tencent.mm.plugin.base.stub.WXPayEntryActivity".equals(targetFullClassName)) {
                        isPay = true;
                    } else if (originalIntent.hasExtra("_wxapi_command_type")) {
                        isLogin = originalIntent.getIntExtra("_wxapi_command_type", -1) == 1;
                    }
                    Intent intent = new Intent();
                    // Request code 1002 makes onActivityResult store the chosen plugin rather than
                    // launch it, and "is_retry" passes the switch state to the chooser.
                    intent.setComponent(new ComponentName(AppConfig.chooserPackageName, AppConfig.chooserActivityName));
                    intent.putExtra("target_real_package_name", targetRealPackageName);
                    intent.putExtra("sender_real_package_name", senderRealPackageName);
                    intent.putExtra("is_login", isLogin);
                    intent.putExtra("is_pay", isPay);
                    intent.putExtra("is_retry", contentProviderApiEnabled);
                    startActivityForResult(intent, 1002);
                    return;
                }
                boolean mIsUnsupportedLogin = false;
                boolean mIsPay = false;
                // A share started from this app's own UI names its target in the extras, so it can
                // be forwarded without the chooser.
                if ("welsarel_ui_share".equals(sourceFrom)) {
                    targetUserId = getIntent().getIntExtra("target_user_id", -1);
                    targetPackageName = getIntent().getStringExtra("target_package_name");
                    targetAppName = getIntent().getStringExtra("target_app_name");
                    if (!TextUtils.isEmpty(targetPackageName) && targetUserId != -1 && !TextUtils.isEmpty(targetAppName)) {
                        forwardToPlugin();
                        return;
                    }
                }
                // 根据目标应用和原始请求判断是登录还是支付
                if (originalIntent != null) {
                    // This test is inverted: the one excluded package is handled by the
                    // "key_action" check at the end of this chain.
                    if (!"com.tencent.mobileqq".equals(targetRealPackageName)) {
                        if ("com.tencent.mm".equals(targetRealPackageName)) {
                            if ("com.tencent.mm.plugin.base.stub.WXPayEntryActivity".equals(targetFullClassName)) {
                                mIsPay = true;
                            } else if (originalIntent.hasExtra("_wxapi_command_type")) {
                                mIsUnsupportedLogin = originalIntent.getIntExtra("_wxapi_command_type", -1) == 1;
                            }
                        } else if ("com.eg.android.AlipayGphone".equals(targetRealPackageName)) {
                            try {
                                Uri data = originalIntent.getData();
                                if (data != null) {
                                    String appKey = data.getQueryParameter("appKey");
                                    String actionType = data.getQueryParameter("actionType");
                                    // The empty branch keeps both flags false for an "outShare"
                                    // action, and because it is tested first, such a URI is never
                                    // treated as login even when its appKey contains "authlogin".
                                    if (!TextUtils.isEmpty(actionType) && "outShare".equals(actionType)) {
                                    } else if (!TextUtils.isEmpty(appKey) && appKey.contains("authlogin")) {
                                        mIsUnsupportedLogin = true;
                                        try {
                                            String fullClassName = data.getQueryParameter("fullClassName");
                                            if (!TextUtils.isEmpty(fullClassName)) callbackClassName = fullClassName;
                                        } catch (Exception ignored) {
                                        }
                                    } else if (!TextUtils.isEmpty(data.getQueryParameter("mqpSchemePay"))) {
                                        mIsPay = true;
                                    }
                                } else if ("com.alipay.android.app.flybird.ui.window.FlyBirdWindowActivity".equals(targetFullClassName)) {
                                    String orderInfo = originalIntent.getStringExtra("order_info");
                                    if (!TextUtils.isEmpty(orderInfo) && orderInfo.contains("auth_type=AUTHACCOUNT")) {
                                        mIsUnsupportedLogin = true;
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        } else if ("com.jingdong.app.mall".equals(targetRealPackageName)) {
                            try {
                                Uri data = originalIntent.getData();
                                if (data != null) {
                                    String params = data.getQueryParameter("params");
                                    if (!TextUtils.isEmpty(params)) {
                                        // A parse failure of the params JSON is caught below and
                                        // leaves both flags unchanged; login needs "needlogin"
                                        // equal to "1" and a non-empty return URL.
                                        JSONObject mJSONObject = new JSONObject(params);
                                        String needlogin = mJSONObject.optString("needlogin");
                                        final String authlogin_returnurl = mJSONObject.optString("authlogin_returnurl");
                                        if ("1".equals(needlogin)) {
                                            if (!TextUtils.isEmpty(authlogin_returnurl)) {
                                                mIsUnsupportedLogin = true;
                                                try {
                                                    // The callback class is found by resolving a VIEW
                                                    // intent for the return URL, limited to the sender's
                                                    // package when it is known.
                                                    Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse(authlogin_returnurl));
                                                    if (!TextUtils.isEmpty(senderRealPackageName)) {
                                                        intent1.setPackage(senderRealPackageName);
                                                    }
                                                    ComponentName componentName = intent1.resolveActivity(getPackageManager());
                                                    if (componentName != null && !TextUtils.isEmpty(componentName.getClassName())) {
                                                        callbackClassName = componentName.getClassName();
                                                    }
                                                } catch (Exception ignored) {
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        } else if ("com.taobao.taobao".equals(targetRealPackageName)) {
                            try {
                                Uri data = originalIntent.getData();
                                if (data != null) {
                                    // Any data URI marks this target as a login; an explicit
                                    // callbackClass wins, else targetUrl "x.y" gives
                                    // "x.y.ResultActivity".
                                    mIsUnsupportedLogin = true;
                                    String callbackClass = data.getQueryParameter("callbackClass");
                                    String targetUrl = data.getQueryParameter("targetUrl");
                                    if (!TextUtils.isEmpty(callbackClass)) callbackClassName = callbackClass;
                                    else if (!TextUtils.isEmpty(targetUrl)) callbackClassName = targetUrl + ".ResultActivity";
                                }
                            } catch (Exception ignored) {
                            }
                        } else if ("com.ss.android.ugc.aweme".equals(targetRealPackageName)) {
                            try {
                                String entrance = originalIntent.getStringExtra("_bytedance_params_from_entry");
                                if (!TextUtils.isEmpty(entrance)) callbackClassName = entrance;
                                // The entry parameter becomes the callback whenever present, while
                                // login depends only on the state being "login".
                                mIsUnsupportedLogin = "login".equals(originalIntent.getStringExtra("_bytedance_params_state"));
                            } catch (Exception e) {
                            }
                        } else if ("com.unionpay".equals(targetRealPackageName)) {
                            mIsPay = true;
                        } else if ("com.yiqun.superlink".equals(targetRealPackageName)) {
                            mIsUnsupportedLogin = true;
                            String param = originalIntent.getStringExtra("param_auth_app_package");
                            // The callback class is built from the passed package, e.g. "p.q"
                            // gives "p.q.slapi.SLEntryActivity".
                            if (!TextUtils.isEmpty(param)) callbackClassName = param + ".slapi.SLEntryActivity";
                        }
                    } else if (originalIntent.hasExtra("key_action")) {
                        mIsUnsupportedLogin = "action_login".equals(originalIntent.getStringExtra("key_action"));
                    }
                }
                // Request code 1000 sends the chooser's answer to the first branch of
                // onActivityResult, which launches the chosen plugin.
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(AppConfig.chooserPackageName, AppConfig.chooserActivityName));
                intent.putExtra("target_real_package_name", targetRealPackageName);
                intent.putExtra("sender_real_package_name", senderRealPackageName);
                intent.putExtra("is_login", mIsUnsupportedLogin);
                intent.putExtra("is_pay", mIsPay);
                startActivityForResult(intent, 1000);
            } else {
                // Without the send flag, a package and user stored in CoreServiceClient decide the
                // target; an empty package falls back to the chooser with only the target name.
                String pkgName = CoreServiceClient.getInstance().getString("package_name");
                int userId = CoreServiceClient.getInstance().getInt("user_id", -1);
                if (TextUtils.isEmpty(pkgName)) {
                    Intent intent1 = new Intent();
                    intent1.setComponent(new ComponentName(AppConfig.chooserPackageName, AppConfig.chooserActivityName));
                    intent1.putExtra("target_real_package_name", targetRealPackageName);
                    startActivityForResult(intent1, 1000);
                } else {
                    launchPlugin(pkgName, "", userId, false);
                }
            }
        } catch (Exception e) {
            // Any exception closes the activity without calling setResult, so the caller receives
            // RESULT_CANCELED.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Starts ProxyActivity inside the chosen package, handing over the original bundle, the target
     * and user; the request code is read from the original bundle, and getInt gives 0 when it is
     * absent.
     */
    private void launchPlugin(String pkgName, String appName, int userId, boolean isSend) {
        int requestCode = originalBundle.getInt("requestCode");
        // For one listed target, a non-send launch is forced to -1 so it starts without waiting
        // for a result.
        if ("com.lilithgames.rok.offical.cn".equals(targetRealPackageName) && !isSend) {
            requestCode = -1;
        }
        Bundle options = originalBundle.getBundle("bOptions");
        Intent intent1 = new Intent();
        intent1.setComponent(new ComponentName(pkgName, ProxyActivity.class.getName()));
        intent1.putExtra("original_bundle", originalBundle);
        intent1.putExtra("target_user_id", userId);
        intent1.putExtra("target_real_package_name", targetRealPackageName);
        intent1.putExtra("target_app_name", appName);
        intent1.putExtra("is_send", isSend);
        if (isSend) {
            // sender_package_name is this app's own package, while sender_real_package_name is the
            // original caller.
            intent1.putExtra("sender_package_name", AppContextProvider.getAppContext().getPackageName());
            intent1.putExtra("sender_user_id", senderUserId);
            if (!TextUtils.isEmpty(callbackClassName))
                intent1.putExtra("callback_className", callbackClassName);
            // Both puts are inside the try, so if the package lookup throws, neither the package
            // info nor the real sender name is added.
            try {
                // GET_SIGNING_CERTIFICATES | GET_SIGNATURES
                intent1.putExtra("sender_package_info", VirtualPackageService.getInstance().getPackageInfo(senderRealPackageName, 134217792, senderUserId));
                intent1.putExtra("sender_real_package_name", senderRealPackageName);
            } catch (Exception ignored) {
            }
        }
        // With -1 this activity starts the plugin and closes at once; otherwise it stays to
        // receive the result and relays it in the last branch of onActivityResult.
        if (requestCode == -1) {
            startActivity(intent1, options);
            finish();
        } else {
            startActivityForResult(intent1, requestCode, options);
        }
    }

    /**
     * Feeds a ready selection through onActivityResult as if the chooser had returned it with
     * request code 1000 and result 10001, so it takes the same path as a chooser answer.
     */
    private void forwardToPlugin() {
        // 已选定目标插件，直接按选择结果处理
        Intent intent1 = new Intent("com.mitevex.welsarel.ThirdPartyLoginOrShare");
        intent1.putExtra("target_package_name", targetPackageName);
        intent1.putExtra("target_user_id", targetUserId);
        intent1.putExtra("target_app_name", targetAppName);
        onActivityResult(1000, 10001, intent1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser answer counts only with result 10001, non-null data and the expected action;
        // anything else falls through to the last branch.
        if (requestCode == 1000 && resultCode == 10001 && data != null && "com.mitevex.welsarel.ThirdPartyLoginOrShare".equals(data.getAction())) {
            String pkgName = data.getStringExtra("target_package_name");
            int userId = data.getIntExtra("target_user_id", -1);
            if (!TextUtils.isEmpty(pkgName) && userId != -1) {
                // User id -100 skips the plugins: the original intent is started here only if it
                // resolves to an exported activity, and the activity finishes either way.
                if (userId == -100) {
                    if (isExportedActivity(originalIntent)) {
                        startActivity(originalIntent);
                    }
                    finish();
                } else {
                    launchPlugin(pkgName, data.getStringExtra("target_app_name"), userId, true);
                }
            } else {
                finish();
            }
        } else if (requestCode == 1002 && resultCode == 10001 && data != null && "com.mitevex.welsarel.ThirdPartyLoginOrShare".equals(data.getAction())) {
            final String pkgName = data.getStringExtra("target_package_name");
            int userId = data.getIntExtra("target_user_id", -1);
            String targetAppName = data.getStringExtra("target_app_name");
            if (!TextUtils.isEmpty(pkgName) && userId != -1) {
                CoreServiceClient.getInstance().putString("selected_plugin_package_name", pkgName);
                CoreServiceClient.getInstance().putInt("selected_plugin_user_id", userId);
                CoreServiceClient.getInstance().putString("selected_plugin_app_name", targetAppName);
                finish();
            } else {
                finish();
            }
        } else {
            // Any other result, such as a cancelled chooser or the plugin's result from
            // launchPlugin, is passed back to the caller unchanged.
            setResult(resultCode, data);
            finish();
        }
    }

    private boolean isExportedActivity(Intent intent) {
        if (intent == null) {
            return false;
        }
        // resolveActivityInfo returns null when no activity matches, which counts as not exported.
        ActivityInfo info = intent.resolveActivityInfo(getPackageManager(), 0);
        return info != null && info.exported;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
