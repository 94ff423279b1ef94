/*
 * Click callback for a `VipActivity` whose behaviour is chosen by `kind`. Kind 0 only dismisses
 * the dialog. Any other kind starts a purchase: it reads the adapter's selected product and its
 * first subscription offer, records an id in `tag`, disables the buttons, shows loading, logs an
 * analytics event and launches the billing flow. Any exception in that path is captured as a
 * failure result, logged, and closes the dialog.
 */
package welsarel;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.ProductDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public final class PurchaseClickHandler implements BooleanCallback {
    public final int kind;
    public final VipActivity fragment;

    public PurchaseClickHandler(VipActivity vipActivity, int kind) {
        this.kind = kind;
        this.fragment = vipActivity;
    }

    @Override // welsarel.BooleanCallback
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                View view = (View) obj;
                KotlinIntrinsics.checkNotNullParameter(view, "it");
                this.fragment.dismissAllowingStateLoss();
                return EmptyItem.INSTANCE;
            default:
                // `result` is the value returned in every case; `outcome` separately tracks
                // whether a failure happened.
                VipActivity this$0 = this.fragment;
                View it = (View) obj;
                EmptyItem result = EmptyItem.INSTANCE;
                KotlinIntrinsics.checkNotNullParameter(it, "it");
                Object outcome = null;
                try {
                    ProductDetails selectedItem = null;
                    ProductDetails.SubscriptionOfferDetails productInfo2 = null;
                    VipAdapter vipAdapter = this$0.adapter;
                    if (vipAdapter != null) {
                        // An out-of-range `selectedIndex`, a null offer list or an empty one
                        // throws here, and that is caught below.
                        ProductDetails vipItem = vipAdapter.items.get(vipAdapter.selectedIndex);
                        List<ProductDetails.SubscriptionOfferDetails> list = vipItem.offerDetails;
                        KotlinIntrinsics.checkNotNull(list);
                        ProductDetails.SubscriptionOfferDetails productInfo3 = list.get(0);
                        KotlinIntrinsics.checkNotNullExpressionValue(productInfo3, "get(...)");
                        productInfo2 = productInfo3;
                    }
                    // The id prefers the offer's `offerId`, then its `basePlanId`, and falls back
                    // to "" when neither exists or the adapter is null.
                    String str = productInfo2 != null ? productInfo2.offerId : null;
                    String skuId = "";
                    String id;
                    if (str == null) {
                        if (productInfo2 != null) {
                            id = productInfo2.basePlanId;
                            if (id != null) {
                                skuId = id;
                            }
                        }
                    } else {
                        id = productInfo2.offerId;
                        if (id != null) {
                            skuId = id;
                        }
                    }
                    this$0.tag = skuId;
                    this$0.setButtonsEnabled(false);
                    this$0.setLoading(true);
                    FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                    Analytics.logEvent("vip_click", ArrayUtils.mapOf(new ImmutablePair[]{new ImmutablePair("skuid", this$0.tag), new ImmutablePair("from", this$0.from)}));
                    FragmentActivity activity = this$0.getActivity();
                    // Without an attached activity nothing is launched, and `outcome` stays null,
                    // which is not treated as an error.
                    if (activity != null) {
                        VipAdapter currentAdapter = this$0.adapter;
                        if (currentAdapter != null) {
                            ProductDetails vipItem2 = currentAdapter.items.get(currentAdapter.selectedIndex);
                            KotlinIntrinsics.checkNotNullExpressionValue(vipItem2, "get(...)");
                            selectedItem = vipItem2;
                            outcome = vipItem2;
                        }
                        // `outcome` is still null here only when the adapter is null, so a missing
                        // adapter or offer is logged and closes the dialog.
                        if (productInfo2 == null || outcome == null) {
                            AppLogger.logTagged("purchase error offer or fetchSubProduct empty", "DUAL_LOG");
                            this$0.dismissAllowingStateLoss();
                        } else {
                            kotlinx.coroutines.CoroutineScope billingScope = BillingManager.scope;
                            String offerToken = productInfo2.offerToken;
                            KotlinIntrinsics.checkNotNullExpressionValue(offerToken, "getOfferToken(...)");
                            BillingManager.launchBillingFlow2(activity, selectedItem, offerToken);
                        }
                        // Marks success so `exceptionOrNull` below finds no error.
                        outcome = result;
                    }
                } catch (Throwable throwable) {
                    // Wraps any throwable, including the null checks above, so it reaches the
                    // shared error handling.
                    outcome = ResultUtils.createFailure(throwable);
                }
                Throwable error = ResultUtils.exceptionOrNull(outcome);
                if (error != null) {
                    AppLogger.logError("purchase error : " + error.getMessage());
                    this$0.dismissAllowingStateLoss();
                }
                return result;
        }
    }
}
