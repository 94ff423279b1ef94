/*
 * Coroutine body that finishes adding an app entry to SpaceHomeActivity in three steps, chosen by
 * label, that share one PackageTaskCallback. Step 0 builds a DualBean from the AppInfo payload,
 * opens it and may ask for notification permission. Step 1 copies pending selection data onto the
 * activity and schedules its listener. Step 2 adds the bean to the list adapter. Steps 1 and 2
 * read the bean that step 0 stores in extra, so they skip it when step 0 has not run.
 */
package welsarel;

import app.garterex.SpaceHomeActivity;

import android.os.Build;

import com.mitevex.dapp.apiservice.room.dualdao.DualBean;
import com.mitevex.dapp.viewmodel.dual.AppInfo;
import com.tencent.mmkv.MMKV;

import androidx.lifecycle.Lifecycle;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AppInstallTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Activity every step acts on.
     */
    public final SpaceHomeActivity host;
    /**
     * State shared between the steps: payload holds the AppInfo, state the list position and extra
     * the DualBean built by step 0.
     */
    public final PackageTaskCallback installState;
    // Selects which of the three task bodies this instance runs
    public final int label;

    /**
     * Always runs step 1; the other constructor takes the step number explicitly.
     */
    public AppInstallTask(SpaceHomeActivity spaceHomeActivity, PackageTaskCallback packageTaskCallback, Continuation continuation) {
        super(2, continuation);
        this.label = 1;
        this.host = spaceHomeActivity;
        this.installState = packageTaskCallback;
    }

    public AppInstallTask(PackageTaskCallback packageTaskCallback, SpaceHomeActivity spaceHomeActivity, Continuation continuation, int n) {
        super(2, continuation);
        this.label = n;
        this.installState = packageTaskCallback;
        this.host = spaceHomeActivity;
    }

    /**
     * Builds a fresh instance with the same label, using the constructor and argument order that
     * match each step.
     */
    @Override
    public final Continuation create(Object object, Continuation continuation) {
        switch (this.label) {
            case 0:
                return new AppInstallTask(this.installState, this.host, continuation, 0);
            case 1:
                return new AppInstallTask(this.host, this.installState, continuation);
            default:
                return new AppInstallTask(this.installState, this.host, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // All three branches do the same thing: create a new instance, run its body once with
        // EmptyItem and return EmptyItem, since no step suspends.
        switch (this.label) {
            case 0: {
                AppInstallTask appInstallTask = (AppInstallTask) this.create((CoroutineScope) object, (Continuation) object2);
                EmptyItem none = EmptyItem.INSTANCE;
                appInstallTask.invokeSuspend(none);
                return none;
            }
            case 1: {
                AppInstallTask appInstallTask = (AppInstallTask) this.create((CoroutineScope) object, (Continuation) object2);
                EmptyItem none = EmptyItem.INSTANCE;
                appInstallTask.invokeSuspend(none);
                return none;
            }
            default: {
                AppInstallTask appInstallTask = (AppInstallTask) this.create((CoroutineScope) object, (Continuation) object2);
                EmptyItem none = EmptyItem.INSTANCE;
                appInstallTask.invokeSuspend(none);
                return none;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        SpaceHomeActivity spaceHomeActivity = this.host;
        PackageTaskCallback packageTaskCallback = this.installState;
        switch (this.label) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(object);
                AppInfo appInfo = (AppInfo) packageTaskCallback.payload;
                DualBean dualBean = new DualBean(appInfo.getUserId(), appInfo.getAppName(), appInfo.getAppIcon(), appInfo.getPackageName(), 0);
                // Opening the entry and the permission prompt happen only while the activity is
                // resumed; otherwise the bean is still stored in extra below.
                if (spaceHomeActivity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    dualBean.setAppBit(appInfo.getAppBit());
                    String appName = appInfo.getAppName();
                    NotificationPermissionAction notificationPermissionAction = new NotificationPermissionAction(spaceHomeActivity, dualBean, 1);
                    SimpleAction dependencyProvider = new SimpleAction(16);
                    KotlinIntrinsics.checkNotNullParameter(appName, "appName");
                    PermissionPromptFragment permissionPromptFragment = new PermissionPromptFragment();
                    permissionPromptFragment.appName = appName;
                    permissionPromptFragment.helper = notificationPermissionAction;
                    permissionPromptFragment.setDismissAction(dependencyProvider);
                    int n = packageTaskCallback.state;
                    int nZERO_VALUE = SpaceHomeActivity.ZERO_VALUE;
                    spaceHomeActivity.openDualApp(dualBean, n, true);
                    // Android 13+ needs the runtime notification permission
                    if (Build.VERSION.SDK_INT >= 33) {
                        // A result other than 0 means the permission is not granted; when the
                        // fragment may not be shown, a guide for the app name is shown instead.
                        if (PermissionCompat.checkSelfPermission(spaceHomeActivity, "android.permission.POST_NOTIFICATIONS") != 0) {
                            if (!permissionPromptFragment.isShowAllowed()) {
                                spaceHomeActivity.showNotifyGuide(appInfo.getAppName());
                            } else {
                                // The flag is set on the activity before the prompt fragment is
                                // shown.
                                spaceHomeActivity.launchingChild = true;
                                permissionPromptFragment.showInActivity(spaceHomeActivity);
                            }
                        }
                    }
                }
                // Stored even when the activity is not resumed, so steps 1 and 2 can still use the
                // bean.
                packageTaskCallback.extra = dualBean;
                MMKV mmkv = NetworkState.storage;
                // The flag defaults to true, so the first run writes false and every later run
                // leaves it unchanged.
                if (mmkv.getBoolean("first_install_app", true)) {
                    mmkv.putBoolean("first_install_app", false);
                }
                return EmptyItem.INSTANCE;
            }
            case 1: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(object);
                // Copies the bean, the list position from state and the user id from the AppInfo
                // payload into the activity's pending fields.
                spaceHomeActivity.pendingBean = (DualBean)packageTaskCallback.extra;
                spaceHomeActivity.selectedPosition = packageTaskCallback.state;
                spaceHomeActivity.pendingPosition = ((AppInfo)packageTaskCallback.payload).getUserId();
                DualBean dualBean = (DualBean)packageTaskCallback.extra;
                // Without a bean from step 0 the install state is left alone.
                if (dualBean != null) {
                    dualBean.setInstallState(0);
                }
                // The activity's listener runs on its handler after animationDelayMs.
                spaceHomeActivity.handler.postDelayed(spaceHomeActivity.listener, spaceHomeActivity.animationDelayMs);
                return EmptyItem.INSTANCE;
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(object);
                DualBean dualBean = (DualBean)packageTaskCallback.extra;
                // If step 0 never stored a bean, nothing is added to the list.
                if (dualBean != null) {
                    int nZERO_VALUE = SpaceHomeActivity.ZERO_VALUE;
                    spaceHomeActivity.getAdapter().addData(dualBean);
                }
                return EmptyItem.INSTANCE;
            }
        }
    }
}
