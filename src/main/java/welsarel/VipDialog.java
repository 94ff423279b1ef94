/*
 * Full-width, centered dialog with an icon, a title and two buttons: confirm runs the caller's
 * callback and leaves the dialog open, while close only dismisses it.
 */
package welsarel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public final class VipDialog extends Dialog {
   public final ImageView closeButton;
   public final TextView confirmButton;
   public final ImageView iconView;
   public final TextView titleView;

   public VipDialog(Context context, final BannerListener onConfirm) {
      super(context, 2131887213);
      this.setContentView(2131492950);
      Window window = this.getWindow();
      // The window spans the screen width: decor padding is removed, gravity 17 centers it, width
      // -1 matches the parent, height -2 wraps the content, and the background is transparent.
      if (window != null) {
         window.getDecorView().setPadding(0, 0, 0, 0);
         WindowManager.LayoutParams attributes = window.getAttributes();
         window.setGravity(17);
         attributes.width = -1;
         attributes.height = -2;
         window.setAttributes(attributes);
         window.setBackgroundDrawable(new ColorDrawable(0));
      }

      // Touches outside are ignored, but the dialog stays cancelable, so the back key still closes
      // it.
      this.setCanceledOnTouchOutside(false);
      this.setCancelable(true);
      // These ids must exist in the layout set above, because a null view would make the listener
      // setup below throw.
      this.closeButton = (ImageView)this.findViewById(2131296673);
      this.iconView = (ImageView)this.findViewById(2131296674);
      this.titleView = (TextView)this.findViewById(2131297596);
      this.confirmButton = (TextView)this.findViewById(2131296429);
      this.confirmButton.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View view) {
            onConfirm.invoke();
         }
      });
      this.closeButton.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View view) {
            VipDialog.this.dismiss();
         }
      });
   }

   // Sets the icon image rather than a text title.
   @Override
   public final void setTitle(int resId) {
      ImageView icon = this.iconView;
      if (icon != null) {
         icon.setImageResource(resId);
      }

   }
}
