/*
 * Handles home-screen events for a HomeActivity: a boolean result, taps on grid items and
 * options-menu selections. onResult posts the flag to the activity's mainHandler. onItemClick
 * debounces taps with the activity's lastTimestamp and cooldown, then routes on the tapped item's
 * appType: a reward screen, a password screen or VIP sheet, cloning a popular app, or handling
 * another entry with a notification-permission prompt. onMenuItemClick opens notification settings
 * or a dialog with policy links and version text.
 */
package welsarel;

import app.garterex.HomeActivity;
import app.garterex.NotificationSettingsActivity;
import app.garterex.RewardVideoActivity;
import app.garterex.SpacePasswordActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.mitevex.attribution.R;
import com.mitevex.dapp.WelsaRel;
import com.mitevex.dapp.apiservice.room.dualdao.DualBean;
import com.mitevex.dapp.viewmodel.dual.AppInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.List;

public final class HomeActivityListener implements MenuItemClickHandler {
    public final HomeActivity activity;

    public HomeActivityListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    /**
     * Expects a Boolean; the work is posted to mainHandler instead of running here, so it happens
     * on that handler's thread after this call returns.
     */
    public void onResult(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        HomeActivity homeActivity = this.activity;
        homeActivity.mainHandler.post(new FlagRunnable(booleanValue, homeActivity, 1));
    }

    public void onItemClick(BaseQuickAdapter<?, ?> itemAdapter, int i) {
        int mode = HomeActivity.DEFAULT_VALUE;
        long currentTimeMillis = System.currentTimeMillis();
        HomeActivity homeActivity = this.activity;
        // Clicks within cooldown of the last handled click are ignored.
        if (currentTimeMillis - homeActivity.lastTimestamp > homeActivity.cooldown) {
            // These two frames change on every tap past the cooldown, including taps on ads or
            // null entries.
            homeActivity.getBinding().frameInstall.setVisibility(8);
            homeActivity.getBinding().frameGuide.setVisibility(8);
            Object p = itemAdapter.getData().get(i);
            // Any non-null item that is not an ad is cast to DualBean, so the adapter data may
            // hold only nulls, NativeAdItem rows and DualBean objects.
            if (p != null && !(p instanceof NativeAdItem)) {
                DualBean dualBean = (DualBean) p;
                // Default-type items are dispatched by package name; any other package name leaves
                // only the frame changes and the timestamp update.
                if (KotlinIntrinsics.areEqual(dualBean.appType, "default")) {
                    String packageName = dualBean.getPackageName();
                    if (KotlinIntrinsics.areEqual(packageName, "com.default.type.freevip")) {
                        homeActivity.startActivity(new Intent(homeActivity, (Class<?>) RewardVideoActivity.class));
                    } else if (KotlinIntrinsics.areEqual(packageName, "com.default.type.private")) {
                        Analytics.logEvent("space_click", null);
                        // VIP users go straight to the password screen; others get a VIP sheet
                        // tagged with the source "space" and an ActivityAction built with 3.
                        boolean f = VipUtils.isVip();
                        int i4 = 3;
                        if (f) {
                            // Page type 1 when no password is stored yet
                            int pageType = NetworkState.current().length() <= 0 ? 1 : i4;
                            Intent intent2 = new Intent(homeActivity, (Class<?>) SpacePasswordActivity.class);
                            intent2.putExtra("intent_page_type", pageType);
                            homeActivity.startActivity(intent2);
                        } else {
                            ActivityAction activityAction = new ActivityAction(homeActivity, 3);
                            VipActivity vipActivity = new VipActivity();
                            vipActivity.viewModel = activityAction;
                            vipActivity.from = "space";
                            vipActivity.show(homeActivity);
                        }
                    }
                } else if (KotlinIntrinsics.areEqual(dualBean.appType, "popular")) {
                    // Popular items: the other popular entries are removed first, and the position
                    // passed to AppInfo is read from the adapter data after that call.
                    homeActivity.removeOtherPopular(dualBean);
                    String packageName2 = dualBean.getPackageName();
                    // Each not-null check throws if its getter returned null; the icon is passed
                    // without such a check.
                    KotlinIntrinsics.checkNotNullExpressionValue(packageName2, "getPackageName(...)");
                    int userId = dualBean.getUserId();
                    String apkPath = dualBean.getApkPath();
                    KotlinIntrinsics.checkNotNullExpressionValue(apkPath, "getApkPath(...)");
                    String installType = dualBean.getInstallType();
                    KotlinIntrinsics.checkNotNullExpressionValue(installType, "getInstallType(...)");
                    byte[] appIcon = dualBean.getAppIcon();
                    String appName = dualBean.getAppName();
                    KotlinIntrinsics.checkNotNullExpressionValue(appName, "getAppName(...)");
                    String appBit = dualBean.getAppBit();
                    KotlinIntrinsics.checkNotNullExpressionValue(appBit, "getAppBit(...)");
                    List items = itemAdapter.getData();
                    KotlinIntrinsics.checkNotNullParameter(items, "<this>");
                    // indexOf gives -1 if the bean is no longer in the adapter data.
                    AppInfo appInfo = new AppInfo(packageName2, userId, apkPath, installType, appIcon, appName, appBit, null, "popular", items.indexOf(dualBean));
                    homeActivity.cloneApp(appInfo);
                } else {
                    // Any other appType: the click is recorded first; then, on API 33 and above
                    // without notification permission, either the prompt fragment or the
                    // activity's guide is shown.
                    String appName2 = dualBean.getAppName();
                    KotlinIntrinsics.checkNotNullExpressionValue(appName2, "getAppName(...)");
                    BeanAction beanAction = new BeanAction(homeActivity, dualBean, 0);
                    SimpleAction dependencyProvider = new SimpleAction(15);
                    PermissionPromptFragment permissionPromptFragment = new PermissionPromptFragment();
                    permissionPromptFragment.appName = appName2;
                    permissionPromptFragment.helper = beanAction;
                    permissionPromptFragment.setDismissAction(dependencyProvider);
                    homeActivity.onGridItemClick(dualBean, i, false);
                    if (Build.VERSION.SDK_INT >= 33 && PermissionCompat.checkSelfPermission(homeActivity, "android.permission.POST_NOTIFICATIONS") != 0) {
                        // The fragment decides whether it may be shown; when it may not, the
                        // activity's notification guide is used instead.
                        if (!permissionPromptFragment.isShowAllowed()) {
                            homeActivity.showNotifyGuide(dualBean.getAppName());
                        } else {
                            permissionPromptFragment.showInActivity(homeActivity);
                        }
                    }
                }
                // Updated only after a real item was handled; null entries and NativeAdItem rows
                // leave the cooldown window where it was.
                homeActivity.lastTimestamp = currentTimeMillis;
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        HomeActivity homeActivity = this.activity;
        int i = HomeActivity.DEFAULT_VALUE;
        int itemId = menuItem.getItemId();
        // Menu ids are compared against fixed resource values; unknown ids fall through and are
        // still reported as handled, because the method returns true.
        if (itemId == 2131296943) {
            FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
            // Logs the entry point as "menu" before opening notification settings.
            Analytics.logEvent("notify_entry_click", ArrayUtils.mapOf(new ImmutablePair[]{new ImmutablePair("entry", "menu")}));
            homeActivity.startActivity(new Intent(homeActivity, (Class<?>) NotificationSettingsActivity.class));
        } else if (itemId == 2131296941) {
            AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity);
            builder.setTitle(2131820575);
            // Dialog text is string, a newline, then string2, each covered by a PolicyLinkSpan and
            // a foreground color, followed directly by the formatted version text.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            String string = homeActivity.getString(2131820572);
            KotlinIntrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // Offsets are captured before and after each append so the spans cover exactly that
            // text; the newline lies outside both ranges.
            int length = spannableStringBuilder.length();
            spannableStringBuilder.append((CharSequence) string);
            int length2 = spannableStringBuilder.length();
            spannableStringBuilder.append((CharSequence) "\n");
            String string2 = homeActivity.getString(2131820573);
            KotlinIntrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            int length3 = spannableStringBuilder.length();
            spannableStringBuilder.append((CharSequence) string2);
            int length4 = spannableStringBuilder.length();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF409CFF"));
            spannableStringBuilder.setSpan(new PolicyLinkSpan(homeActivity, "install_protocol"), length, length2, 33);
            spannableStringBuilder.setSpan(foregroundColorSpan, length, length2, 33);
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#FF409CFF"));
            spannableStringBuilder.setSpan(new PolicyLinkSpan(homeActivity, "private_policy"), length3, length4, 33);
            spannableStringBuilder.setSpan(foregroundColorSpan2, length3, length4, 33);
            String string3 = homeActivity.getString(2131820574);
            KotlinIntrinsics.checkNotNullExpressionValue(string3, "getString(...)");
            String localVersion = "1.1.7.1001";
            String engineVersion = WelsaRel.getEngineVersion();
            KotlinIntrinsics.checkNotNullExpressionValue(engineVersion, "getEngineVersion(...)");
            // Fills the format with the fixed local version and with the engine version after
            // every ".UNKNOWN.UNKNOWN" occurrence is removed; Arrays.copyOf only passes the two
            // values as varargs.
            spannableStringBuilder.append((CharSequence) String.format(string3, Arrays.copyOf(new Object[]{localVersion, engineVersion.replace(".UNKNOWN.UNKNOWN", "")}, 2)));
            TextView textView = new TextView(homeActivity);
            textView.setTextSize(16.0f);
            textView.setTextColor(homeActivity.getResources().getColor(R.color.black));
            textView.setPadding(KotlinIntrinsics.dpToPx(homeActivity, 22.0f), 0, 0, 0);
            // LinkMovementMethod is what lets the link spans receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableStringBuilder);
            builder.setView(textView);
            DismissListener dismissListener = new DismissListener();
            builder.setPositiveButton(android.R.string.ok, dismissListener);
            builder.create().show();
        }
        return true;
    }
}
