/*
 * Binds one of two row kinds into a BaseViewHolder, chosen by the type fixed at construction. Type
 * 0 puts a native ad's view into a FrameLayout. Any other type fills an app tile from a
 * DualDefaultBean. getLayoutId and convert switch on the same type, so the layout inflated for a
 * row has the view ids that convert looks up.
 */
package welsarel;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitevex.attribution.R;
import com.mitevex.dapp.apiservice.room.dualdao.DualBean;
import com.mitevex.dapp.apiservice.room.dualdao.DualDefaultBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class AppItemProvider extends ItemBinder {
    /**
     * 0 selects the ad row, and every other value selects the app tile, in both switches.
     */
    public final int type;

    public AppItemProvider(int i) {
        this.type = i;
    }

    @Override // welsarel.ItemBinder
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        int iconRes;
        switch (this.type) {
            case 0:
                NativeAdEntry adEntry = (NativeAdEntry) obj;
                KotlinIntrinsics.checkParameterNotNull(baseViewHolder, "holder");
                KotlinIntrinsics.checkParameterNotNull(adEntry, "ad");
                FrameLayout frameLayout = (FrameLayout) baseViewHolder.getView(R.id.v_native_ad_view);
                View adView = adEntry.adView.getView();
                KotlinIntrinsics.checkExpressionNotNull(adView, "getView(...)");
                // The ad's view and its container are passed to a runnable posted on the
                // container, so that work runs later on the UI thread and not inside convert.
                frameLayout.post(new com.facebook.m0(25, adView, frameLayout));
                return;
            default:
                DualBean dualBean = (DualDefaultBean) obj;
                KotlinIntrinsics.checkParameterNotNull(baseViewHolder, "holder");
                KotlinIntrinsics.checkParameterNotNull(dualBean, "bean");
                // Beans whose appType is not "default" return without touching any of the holder's
                // views.
                if (KotlinIntrinsics.areEqual(dualBean.appType, "default")) {
                    String str = dualBean.defaultAppIcon;
                    if (str != null) {
                        // Only these two names map to a drawable. A null or any other name leaves
                        // iconRes at 0, which skips the image step below.
                        if (str.equals("icon_home_gird_vip")) {
                            iconRes = R.drawable.icon_home_gird_vip;
                        } else if (str.equals("icon_home_gird_private")) {
                            iconRes = R.drawable.icon_home_gird_private;
                        } else {
                            iconRes = 0;
                        }
                    } else {
                        iconRes = 0;
                    }
                    ImageView imageView = (ImageView) baseViewHolder.itemView.findViewById(R.id.ll_app_icon);
                    if (iconRes != 0 && imageView != null) {
                        Context context = this.context;
                        // context comes from the base binder and is null until an adapter attaches
                        // it, so binding before onCreateViewHolder fails here with
                        // IllegalStateException.
                        if (context == null) {
                            String message = "This " + this
                                    + " has not been attached to BaseBinderAdapter yet.\n                    You should not call the method before onCreateViewHolder().";
                            throw new IllegalStateException(message.toString());
                        }
                        com.bumptech.glide.Glide.c(context).c(context).l(iconRes).u(imageView);
                    }
                    View iconParent = (RelativeLayout) baseViewHolder.itemView.findViewById(R.id.ll_app_icon_parent);
                    if (iconParent != null) {
                        // Long-press is turned off on the icon container of every default tile.
                        iconParent.setLongClickable(false);
                    }
                    baseViewHolder.setText(R.id.tv_app_name, dualBean.getAppName());
                    TextView textView = (TextView) baseViewHolder.itemView.findViewById(R.id.tv_app_name);
                    if (textView != null) {
                        // The selected state lets a marquee-ellipsized TextView scroll a long app
                        // name.
                        textView.setSelected(true);
                    }
                    // The loading spinner shows only for the bean whose package name equals this
                    // literal, and it is hidden on every other default tile.
                    baseViewHolder.setVisible(R.id.pb_loading_progress, KotlinIntrinsics.areEqual(dualBean.getPackageName(), "com.default.type.private"));
                }
                return;
        }
    }

    @Override // welsarel.ItemBinder
    public final int getLayoutId() {
        // Must stay in step with convert: type 0 gets the ad layout holding v_native_ad_view, and
        // any other type gets the app tile layout.
        switch (this.type) {
            case 0:
                return R.layout.default_native_ad_item_layout;
            default:
                return R.layout.default_app_item_layout;
        }
    }
}
