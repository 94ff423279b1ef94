/*
 * Runs show and hide steps for a popup bar and picks the target's type by id: a
 * PopupShowRunnable's holder for 0, a PopupWindowHolder for 1, and for hide with any other id, a
 * PopupWindowHolder inside a WeakHolder. Hide cases 0 and 1 restore full opacity and detach the
 * animator, while the default case tears the bar down.
 */
package welsarel;

import android.view.View;

public final class PopupAnimationTask extends AnimatorBase {
    public final int id;
    public final Object target;

    @Override // welsarel.AnimatorBase
    public void show() {
        // Makes the bar visible. With id 1 it also asks the parent view to reapply window insets,
        // and any other id does nothing.
        switch (id) {
            case 0:
                ((PopupShowRunnable) target).holder.barView.setVisibility(View.VISIBLE);
                return;
            case 1:
                ((PopupWindowHolder)target).barView.setVisibility(View.VISIBLE);
                if (((PopupWindowHolder)target).barView.getParent() instanceof View) {
                    ViewCompatUtils.requestApplyInsets((View) ((PopupWindowHolder)target).barView.getParent());
                }

                return;
            default:
                return;
        }
    }

    public PopupAnimationTask(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override // welsarel.AnimatorBase
    public final void hide() {
        switch (this.id) {
            case 0:
                PopupWindowHolder window = ((PopupShowRunnable)this.target).holder;
                window.barView.setAlpha(1.0F);
                // The listener is cleared before the reference is dropped, so the finished
                // animator no longer calls back into this holder.
                window.animator.setListener(null);
                window.animator = null;
                break;
            case 1:
                PopupWindowHolder window2 = (PopupWindowHolder)this.target;
                window2.barView.setAlpha(1.0F);
                window2.animator.setListener(null);
                window2.animator = null;
                break;
            default:
                PopupWindowHolder window3 = ((PopupWindowHolder)((WeakHolder)this.target).value);
                window3.barView.setVisibility(View.GONE);
                // A popup window is dismissed outright. An inline bar instead needs its parent to
                // reapply insets now that the bar is gone.
                if (window3.popup != null) {
                    window3.popup.dismiss();
                } else {
                    if (window3.barView.getParent() instanceof View) {
                        ViewCompatUtils.requestApplyInsets((View) window3.barView.getParent());
                    }
                }

                window3.barView.reset();
                window3.animator.setListener(null);
                window3.animator = null;
                ViewCompatUtils.requestApplyInsets(window3.decorGroup);
                return;
        }
    }
}
