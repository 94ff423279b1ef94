package com.facebook.internal;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import welsarel.NotificationHelper;

/**
 * Click listener chosen by kind. Kind 27 is ConfirmDialog's link (the private space's notify
 * guide): it opens this app's notification settings.
 */
public final class l0 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public l0(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 27) {
            NotificationHelper.openNotificationSettings(((DialogFragment) target).requireContext());
        }
    }
}
