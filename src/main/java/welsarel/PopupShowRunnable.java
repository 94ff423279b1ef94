/*
 * Posted task acting on a PopupWindowHolder: action 0 handles pending menu-feature flags, any
 * other action shows the popup and fades its content in. It reads and writes the holder's fields
 * directly, sharing that state with the code that posts it and with the fade listener it
 * registers.
 */
package welsarel;

import java.util.WeakHashMap;

public final class PopupShowRunnable implements Runnable {
   public final int action;
   public final PopupWindowHolder holder;

   public PopupShowRunnable(PopupWindowHolder holder, int action) {
      this.action = action;
      this.holder = holder;
   }

   @Override
   public final void run() {
      int action = this.action;
      PopupWindowHolder holder = this.holder;
      switch (action) {
         case 0:
            // Bit 1 maps to feature 0 and bit 4096 to feature 108, so a mask of 4097 invalidates
            // both while any other bits are ignored.
            if ((holder.pendingMenuFeatures & 1) != 0) {
               holder.invalidateMenuFeature(0);
            }

            if ((holder.pendingMenuFeatures & 4096) != 0) {
               holder.invalidateMenuFeature(108);
            }

            // Both are reset only after the checks, so bits set later wait for a later run.
            holder.menuInvalidatePosted = false;
            holder.pendingMenuFeatures = 0;
            break;
         default:
            holder.popupWindow.showAtLocation(holder.contentView, 55, 0, 0);
            // A fade still running from an earlier show is cancelled before a new one may start.
            ViewAnimator runningAnimator = holder.fadeAnimator;
            if (runningAnimator != null) {
               runningAnimator.cancel();
            }

            if (holder.animateOnShow && holder.rootView != null) {
               WeakHashMap animatorMap = ViewCompat.a;
               // The fade runs only with animateOnShow set and a laid-out root view; otherwise the
               // content shows at once with alpha 1 and visibility 0.
               if (holder.rootView.isLaidOut()) {
                  holder.contentView.setAlpha(0.0F);
                  ViewAnimator fadeIn = ViewCompat.a(holder.contentView);
                  fadeIn.alpha(1.0F);
                  holder.fadeAnimator = fadeIn;
                  fadeIn.setListener(new PopupAnimationTask(this, 0));
                  return;
               }
            }

            holder.contentView.setAlpha(1.0F);
            holder.contentView.setVisibility(0);
      }

   }
}
