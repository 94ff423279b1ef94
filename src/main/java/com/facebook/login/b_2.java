package com.facebook.login;

import app.garterex.HomeActivity;

import com.mitevex.dapp.apiservice.room.dualdao.DualBean;
import com.mitevex.dapp.viewmodel.dual.AppInfo;

import welsarel.CloneStore;
import welsarel.PackageTaskCallback;

/**
 * Runnable chosen by kind. Kind 17 runs on a worker thread once the home screen's clone is made:
 * the clone is stored (the list follows the store) and then opened.
 */
public final class b_2 implements Runnable {
    public final PackageTaskCallback callback;
    public final HomeActivity activity;
    public final String packageName;
    public final int kind;

    public b_2(PackageTaskCallback callback, HomeActivity activity, String packageName, int kind) {
        this.callback = callback;
        this.activity = activity;
        this.packageName = packageName;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 17) {
            return;
        }
        AppInfo info = (AppInfo) callback.payload;
        if (info == null) {
            return;
        }
        // The list follows the store again once the pending clone is stored.
        activity.setResultPendingFlag(false);
        DualBean bean = CloneStore.INSTANCE.add(activity, info, false);
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.onGridItemClick(bean, info.getPosition(), false);
            }
        });
    }
}
