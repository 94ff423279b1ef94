package welsarel;

import android.widget.Toast;

import com.android.billingclient.api.ProductDetails;

import java.time.LocalDate;
import java.time.Period;
import java.util.List;

/**
 * The VIP screen's billing callbacks, picked by kind: 0 gets the product list (the screen loads
 * while it is empty), 1 gets each purchase result as (code, message). Code 0 is an acknowledged
 * purchase: the VIP state is stored for the bought plan's period.
 */
public final class BillingCallbacks implements ValueConsumer {
    public final VipActivity owner;
    public final int kind;

    public BillingCallbacks(VipActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onResult(Object obj) {
        VipActivity screen = this.owner;
        if (kind == 0) {
            List list = (List) obj;
            KotlinIntrinsics.checkNotNullParameter(list, "it");
            screen.setLoading(list.isEmpty());
            return;
        }
        ImmutablePair pair = (ImmutablePair) obj;
        KotlinIntrinsics.checkNotNullParameter(pair, "pair");
        int code = ((Number) pair.first).intValue();
        Object message = pair.second;
        if (code == 0) {
            Analytics.logEvent("vip_buy_success", ArrayUtils.mapOf(new ImmutablePair[]{new ImmutablePair("skuid", screen.tag), new ImmutablePair("from", screen.from)}));
            VipPurchaseCallback2.saveVipState(LocalDate.now().plus(Period.parse(planPeriod(screen))).toEpochDay());
            BannerListener listener = screen.viewModel;
            if (listener != null) {
                listener.invoke();
            }
            screen.dismissAllowingStateLoss();
            screen.setButtonsEnabled(true);
            screen.setLoading(false);
        } else if (code == 7) {
            // Already owned: the purchase is restored elsewhere; the screen closes.
            Toast.makeText(AppContextProvider.getContext(), (CharSequence) message, Toast.LENGTH_SHORT).show();
            BannerListener listener = screen.viewModel;
            if (listener != null) {
                listener.invoke();
            }
            screen.dismissAllowingStateLoss();
        } else {
            screen.setButtonsEnabled(true);
            screen.setLoading(false);
            Toast.makeText(AppContextProvider.getContext(), (CharSequence) message, Toast.LENGTH_SHORT).show();
        }
        Analytics.logEvent("vip_buy", ArrayUtils.mapOf(new ImmutablePair[]{new ImmutablePair("result", String.valueOf(code)), new ImmutablePair("skuid", screen.tag)}));
    }

    /** The selected plan's period, as handlePurchaseSync maps the product ids; a month by default. */
    private static String planPeriod(VipActivity screen) {
        VipAdapter adapter = screen.adapter;
        if (adapter == null || adapter.selectedIndex >= adapter.items.size()) {
            return "P1M";
        }
        ProductDetails product = adapter.items.get(adapter.selectedIndex);
        if ("dual_vip_quarterly".equals(product.productId)) {
            return "P3M";
        }
        if ("dual_vip_yearly".equals(product.productId)) {
            return "P1Y";
        }
        return "P1M";
    }
}
