package welsarel;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.ProductDetails;

/**
 * The second guide dialog's click handler (the first dialog's is {@link ViewClickHandler}).
 * Click codes: 0 selects the primary plan, 1 the secondary one, 2 closes the dialog, 3 buys the
 * selected plan.
 */
public final class SubGuideClick implements BooleanCallback {

    public final BottomSubGuideDialog dialog;
    public final int variant;

    public SubGuideClick(BottomSubGuideDialog dialog, int variant) {
        this.dialog = dialog;
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        KotlinIntrinsics.checkNotNullParameter((View) obj, "it");
        switch (this.variant) {
            case 0:
                dialog.selectedPlan = 0;
                dialog.refreshSelection();
                return EmptyItem.INSTANCE;
            case 1:
                dialog.selectedPlan = dialog.getGuideType();
                dialog.refreshSelection();
                return EmptyItem.INSTANCE;
            case 2:
                dialog.dismissAllowingStateLoss();
                return EmptyItem.INSTANCE;
            default:
                Object outcome = null;
                try {
                    // Plan 0 is the primary (monthly trial) offer; any other plan the secondary one.
                    ProductDetails.SubscriptionOfferDetails product = dialog.selectedPlan == 0 ? SubscriptionProvider.getPrimaryProduct() : SubscriptionProvider.getSecondaryProduct();
                    String skuId = "";
                    if (product != null) {
                        if (product.offerId != null) {
                            skuId = product.offerId;
                        } else if (product.basePlanId != null) {
                            skuId = product.basePlanId;
                        }
                    }
                    dialog.skuId = skuId;
                    dialog.setButtonsEnabled(false);
                    dialog.setLoadingState(true);
                    Analytics.logEvent("vip_guideFS_click", ArrayUtils.mapOf(new ImmutablePair[]{new ImmutablePair("from", dialog.source), new ImmutablePair("style", String.valueOf(dialog.style)), new ImmutablePair("num", String.valueOf(NetworkState.getPurchaseCount())), new ImmutablePair("skuid", dialog.skuId)}));
                    FragmentActivity activity = dialog.getActivity();
                    if (activity != null) {
                        String productId = dialog.selectedPlan == 0 ? "free_monthly" : "dual_vip_yearly";
                        ProductDetails detail = null;
                        for (Object item : BillingManager.pendingProducts) {
                            if (KotlinIntrinsics.areEqual(((ProductDetails) item).productId, productId)) {
                                detail = (ProductDetails) item;
                                break;
                            }
                        }
                        if (product == null || detail == null) {
                            AppLogger.logTagged("purchase error offer or fetchSubProduct empty", "DUAL_LOG");
                            dialog.dismissAllowingStateLoss();
                        } else {
                            String offerToken = product.offerToken;
                            KotlinIntrinsics.checkNotNullExpressionValue(offerToken, "getOfferToken(...)");
                            BillingManager.launchBillingFlow2(activity, detail, offerToken);
                        }
                        outcome = EmptyItem.INSTANCE;
                    }
                } catch (Throwable error) {
                    outcome = ResultUtils.createFailure(error);
                }
                Throwable error = ResultUtils.exceptionOrNull(outcome);
                if (error != null) {
                    AppLogger.logError("purchase error : " + error.getMessage());
                    dialog.dismissAllowingStateLoss();
                }
                return EmptyItem.INSTANCE;
        }
    }
}
