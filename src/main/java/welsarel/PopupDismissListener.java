package welsarel;

import android.widget.PopupWindow;

/**
 * Dismiss listener of a popup menu's window (ProfileHolder kind 7, built with kind 1): tells the
 * holder's onDismissListener, if one is set, that the menu closed.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final ProfileHolder holder;
    public final int kind;

    public PopupDismissListener(ProfileHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onDismiss() {
        PopupWindow.OnDismissListener listener = (PopupWindow.OnDismissListener) holder.getOnDismissListener();
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
