/*
 * Routes clicks on a subscription guide dialog to one of four actions chosen by variant: select
 * the first option, select the option equal to guideType, close the dialog, or start a purchase.
 * The selection handlers write selectedIndex and call updateSelection, and the purchase handler
 * later reads selectedIndex to pick the weekly or monthly offer and its matching product. Before
 * billing it records skuId, disables the buttons, shows loading and logs an analytics event. Every
 * branch returns EmptyItem.INSTANCE, and failures while purchasing are logged and close the
 * dialog.
 */
package welsarel;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.ProductDetails;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public final class ViewClickHandler implements BooleanCallback {

    public final int variant;
    /**
     * Shared by the handlers of one dialog; fields written here, such as selectedIndex and skuId,
     * are read again by the purchase branch.
     */
    public final SubGuideDialog dialog;

    public ViewClickHandler(SubGuideDialog subGuideDialog, int variant) {
        this.variant = variant;
        this.dialog = subGuideDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        View view;
        switch (this.variant) {
            case 0:
                final SubGuideDialog subGuideDialog = this.dialog;
                view = (View) obj;
                EmptyItem result = EmptyItem.INSTANCE;
                KotlinIntrinsics.checkNotNullParameter(view, "it");
                // In the purchase branch, index 0 selects the weekly offer and the "free_monthly"
                // product.
                subGuideDialog.selectedIndex = 0;
                subGuideDialog.updateSelection();
                return result;
            case 1:
                final SubGuideDialog subGuideDialog2 = this.dialog;
                view = (View) obj;
                KotlinIntrinsics.checkNotNullParameter(view, "it");
                // guideType is used directly as the index; any value other than 0 makes the
                // purchase branch pick the monthly offer and the "dual_vip_yearly" product.
                subGuideDialog2.selectedIndex = subGuideDialog2.guideType;
                subGuideDialog2.updateSelection();
                return EmptyItem.INSTANCE;
            case 2:
                final SubGuideDialog subGuideDialog3 = this.dialog;
                final View view2 = (View) obj;
                KotlinIntrinsics.checkNotNullParameter(view2, "it");
                // Allowing state loss lets the dialog close even after the activity has saved its
                // state, where a plain dismiss would throw.
                subGuideDialog3.dismissAllowingStateLoss();
                return EmptyItem.INSTANCE;
            default:
                final SubGuideDialog subGuideDialog4 = this.dialog;
                view = (View) obj;
                EmptyItem result2 = EmptyItem.INSTANCE;
                KotlinIntrinsics.checkNotNullParameter(view, "it");
                // If the dialog has no activity, outcome stays null and no billing flow starts.
                Object outcome;
                try {
                    ProductDetails.SubscriptionOfferDetails product = subGuideDialog4.selectedIndex == 0 ? SubscriptionProvider.getWeekProduct() : SubscriptionProvider.getMonthProduct();
                    ProductDetails detailsFind = null;
                    outcome = null;
                    // prefer the offer id, fall back to the base plan id
                    String skuId = "";
                    // A null offer leaves skuId empty, and the analytics event below is still
                    // logged with that empty value.
                    if (product != null) {
                        if (product.offerId != null) {
                            skuId = product.offerId;
                        } else if (product.basePlanId != null) {
                            skuId = product.basePlanId;
                        }
                    }
                    subGuideDialog4.skuId = skuId;
                    // The busy state is set before the event and billing steps, so the dialog
                    // shows it is working while they run.
                    subGuideDialog4.setButtonsEnabled(false);
                    subGuideDialog4.setLoadingState(true);
                    FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                    Analytics.logEvent("vip_guideFS_click", ArrayUtils.mapOf(new ImmutablePair[]{new ImmutablePair("from", subGuideDialog4.source), new ImmutablePair("style", String.valueOf(subGuideDialog4.style)), new ImmutablePair("num", String.valueOf(NetworkState.getPurchaseCount())), new ImmutablePair("skuid", subGuideDialog4.skuId)}));
                    FragmentActivity activity = subGuideDialog4.getActivity();
                    if (activity != null) {
                        if (subGuideDialog4.selectedIndex == 0) {
                            Iterable iterable = BillingManager.pendingProducts;
                            Iterable iterable2 = iterable;
                            ArrayList arrayList = new ArrayList();
                            // Keeps the first pending product whose id matches; with no match
                            // detailsFind stays null.
                            for (Object obj2 : iterable2) {
                                if (KotlinIntrinsics.areEqual(((ProductDetails) obj2).productId, "free_monthly")) {
                                    arrayList.add(obj2);
                                }
                            }
                            if (!arrayList.isEmpty()) {
                                detailsFind = (ProductDetails) arrayList.get(0);
                            }
                        } else {
                            Iterable iterable3 = BillingManager.pendingProducts;
                            Iterable iterable4 = iterable3;
                            ArrayList arrayList2 = new ArrayList();
                            for (Object obj3 : iterable4) {
                                if (KotlinIntrinsics.areEqual(((ProductDetails) obj3).productId, "dual_vip_yearly")) {
                                    arrayList2.add(obj3);
                                }
                            }
                            if (!arrayList2.isEmpty()) {
                                detailsFind = (ProductDetails) arrayList2.get(0);
                            }
                        }
                        // Billing needs both the offer and the product; if either is missing the
                        // problem is logged under DUAL_LOG and the dialog closes.
                        if (product == null || detailsFind == null) {
                            AppLogger.logTagged("purchase error offer or fetchSubProduct empty", "DUAL_LOG");
                            subGuideDialog4.dismissAllowingStateLoss();
                        } else {
                            kotlinx.coroutines.CoroutineScope billingCallbacks = BillingManager.scope;
                            String offerToken = product.offerToken;
                            KotlinIntrinsics.checkNotNullExpressionValue(offerToken, "getOfferToken(...)");
                            // The selected offer's token is passed with the matched product
                            // details to launch the flow.
                            BillingManager.launchBillingFlow2(activity, detailsFind, offerToken);
                        }
                        outcome = result2;
                    }
                } catch (Throwable error) {
                    // Any throwable from the steps above is wrapped as a failure value instead of
                    // being rethrown.
                    outcome = ResultUtils.createFailure(error);
                }
                Throwable error2 = ResultUtils.exceptionOrNull(outcome);
                // A failure logs its message and closes the dialog; the click still returns
                // EmptyItem.INSTANCE.
                if (error2 != null) {
                    AppLogger.logError("purchase error : " + error2.getMessage());
                    subGuideDialog4.dismissAllowingStateLoss();
                }
                return result2;
        }
    }
}
