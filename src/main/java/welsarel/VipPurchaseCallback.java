/*
 * Handles results for a subscription guide dialog, picked by kind. Kind 0 gets a list and sets the
 * dialog's loading state to whether the list is empty. Any other kind gets a pair of result code
 * and message and updates the dialog, its buttons and its listener by code, always ending with a
 * vip_buy event that carries the code and sku id.
 */
package welsarel;

import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.time.LocalDate;
import java.time.Period;
import java.util.List;

public final class VipPurchaseCallback implements ValueConsumer {
    public final int kind;
    public final BottomSubGuideDialog owner;

    public VipPurchaseCallback(BottomSubGuideDialog dialog, int kind) {
        this.kind = kind;
        this.owner = dialog;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0: {
                BottomSubGuideDialog dialog = this.owner;
                List list = (List) obj;
                KotlinIntrinsics.checkNotNullParameter(list, "it");
                dialog.setLoadingState(list.isEmpty());
                return;
            }
            default: {
                // A zero result stores the VIP validity period; other results show the returned message.
                BottomSubGuideDialog dialog = this.owner;
                ImmutablePair pair = (ImmutablePair) obj;
                KotlinIntrinsics.checkNotNullParameter(pair, "pair");
                Object second = pair.second;
                // first is the numeric result code and second is the message, which is cast to
                // CharSequence for the toasts below.
                Number first = (Number) pair.first;
                if (first.intValue() == 0) {
                    FirebaseAnalytics firebaseAnalytics = Analytics.firebaseAnalytics;
                    // Logs the purchase with its source, style, the current count from
                    // NetworkState and the sku id.
                    Analytics.logEvent("vip_guideFS_buy", ArrayUtils.toBundle(new ImmutablePair[]{new ImmutablePair("from", dialog.source), new ImmutablePair("style", String.valueOf(dialog.style)), new ImmutablePair("num", String.valueOf(NetworkState.getCount())), new ImmutablePair("skuid", dialog.skuId)}));
                    long calculateSubscriptionExpiryTimestamp;
                    // Plan 0 logs vip_free_success and expires one month from today; any other
                    // plan logs both buy events and expires one year out.
                    if (dialog.selectedPlan == 0) {
                        Analytics.logEvent("vip_free_success", null);
                        // toEpochDay gives a day count since the epoch, not milliseconds, and
                        // LocalDate clamps month ends, so adding a month to a 31st lands on the
                        // last day of a shorter month.
                        calculateSubscriptionExpiryTimestamp = LocalDate.now().plus(Period.parse("P1M")).toEpochDay();
                    } else {
                        Analytics.logEvent("vip_buy_success", null);
                        Analytics.logEvent("vip_buy12_success", null);
                        calculateSubscriptionExpiryTimestamp = LocalDate.now().plus(Period.parse("P1Y")).toEpochDay();
                    }
                    // Saved before the listener is notified and the dialog dismissed.
                    VipPurchaseCallback2.saveVipState(calculateSubscriptionExpiryTimestamp);
                    BannerListener voidFunction = dialog.listener;
                    if (voidFunction != null) {
                        voidFunction.invoke();
                    }
                    dialog.dismissAllowingStateLoss();
                    dialog.setButtonsEnabled(true);
                    dialog.setLoadingState(false);
                } else if (7 == first.intValue()) {
                    Toast.makeText(AppContextProvider.getContext(), (CharSequence) second, 0).show();
                    BannerListener voidFunction2 = dialog.listener;
                    if (voidFunction2 != null) {
                        voidFunction2.invoke();
                    }
                    dialog.setButtonsEnabled(false);
                    dialog.setLoadingState(true);
                    dialog.dismissAllowingStateLoss();
                } else if (1 == first.intValue()) {
                    dialog.setButtonsEnabled(true);
                    dialog.setLoadingState(false);
                    Toast.makeText(AppContextProvider.getContext(), (CharSequence) second, 0).show();
                } else {
                    dialog.setButtonsEnabled(false);
                    dialog.setLoadingState(true);
                    Toast.makeText(AppContextProvider.getContext(), (CharSequence) second, 0).show();
                }
                FirebaseAnalytics firebaseAnalytics2 = Analytics.firebaseAnalytics;
                Analytics.logEvent("vip_buy", ArrayUtils.toBundle(new ImmutablePair[]{new ImmutablePair("result", String.valueOf(first.intValue())), new ImmutablePair("skuid", dialog.skuId)}));
                return;
            }
        }
    }
}
