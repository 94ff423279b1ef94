package welsarel;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Click listener for dialog buttons, picked by mode.
 * On a plain dialog (the splash agreement), target is what the button acts on:
 *   0: Disagree: closes the dialog and finishes the activity (target), so the app is left.
 *   1: Agree: closes the dialog and runs the confirm action (target, a BannerListener).
 * On the download progress dialog, once finished:
 *   0: runs its pendingAction (the second button).
 *   1: runs its binding2 handler (the first button).
 *   Both handlers are given the dialog, so each closes it as it needs.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Object target;
    public final ProgressDialogFragment fragment;
    public final int mode;

    public DialogButtonListener(Dialog dialog, Object target, int mode) {
        this.dialog = dialog;
        this.target = target;
        this.fragment = null;
        this.mode = mode;
    }

    public DialogButtonListener(ProgressDialogFragment fragment, int mode) {
        this.dialog = null;
        this.target = null;
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment != null) {
            onProgressClick(this.fragment);
            return;
        }
        switch (this.mode) {
            case 0:
                this.dialog.dismiss();
                ((Activity) this.target).finish();
                return;
            case 1:
                this.dialog.dismiss();
                ((BannerListener) this.target).invoke();
                return;
            default:
                throw new IllegalArgumentException("unknown mode " + this.mode);
        }
    }

    private void onProgressClick(ProgressDialogFragment fragment) {
        switch (this.mode) {
            case 0:
                if (fragment.getPendingAction() != null) {
                    fragment.getPendingAction().invoke();
                }
                return;
            case 1:
                if (fragment.getBinding2() != null) {
                    fragment.getBinding2().invoke();
                }
                return;
            default:
                throw new IllegalArgumentException("unknown mode " + this.mode);
        }
    }
}
