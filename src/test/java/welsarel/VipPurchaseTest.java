package welsarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/** A free user on the VIP screen over the Play billing stand-in: VIP comes only with a purchase. */
@RunWith(RobolectricTestRunner.class)
public class VipPurchaseTest {
    private VipActivity screen;

    @Before
    public void setUp() {
        for (String key : new String[]{"key_is_vip", "key_vip_validity_period", "key_vip_start_time"}) {
            NetworkState.mmkv.remove(key);
        }
        BillingClient.setPurchasesForTest(Collections.emptyList());
        BillingClient.setProductDetailsForTest(Collections.singletonList(yearlyPlan()));
        BillingManager.pendingProducts.clear();
        BillingManager.queryInProgress.set(false);

        // As at the app's start: the products are fetched, then the client connects.
        BillingManager.ensureConnected();
        waitFor(() -> !BillingManager.pendingProducts.isEmpty());
        BillingManager.ensureConnected();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertTrue(VipManager.isFreeUser());
        screen = new VipActivity();
        screen.from = "main";
        assertTrue(screen.show(activity));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ProductDetails yearlyPlan() {
        ProductDetails.PricingPhase phase = new ProductDetails.PricingPhase();
        phase.formattedPrice = "$9.99";
        ProductDetails.PricingPhases phases = new ProductDetails.PricingPhases();
        phases.pricingPhaseList = Collections.singletonList(phase);
        ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails();
        offer.productId = "dual_vip_yearly";
        offer.basePlanId = "yearly";
        offer.offerToken = "offer-token-yearly";
        offer.offerTags = Collections.emptyList();
        offer.pricingPhases = phases;
        ProductDetails product = new ProductDetails();
        product.productId = "dual_vip_yearly";
        product.productType = "subs";
        product.title = "VIP yearly";
        product.description = "One year";
        product.json = new JSONObject();
        product.offerDetails = Collections.singletonList(offer);
        return product;
    }

    /** Runs the main looper until the condition holds (billing answers on other threads too). */
    private static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void purchaseMakesVip() {
        assertEquals(1, screen.adapter.getItemCount());
        assertEquals(View.VISIBLE, screen.getBinding().recyclerView.getVisibility());

        BillingClient.setPurchasesForTest(Collections.singletonList(
                new Purchase(Collections.singletonList("dual_vip_yearly"), "purchase-token-1")));
        screen.getBinding().actionButton.performClick();
        waitFor(VipUtils::isVip);

        assertTrue(VipUtils.isVip());
        assertFalse(VipManager.isFreeUser());
        assertEquals("purchase-token-1", BillingManager.lastPurchase.getPurchaseToken());
        assertTrue(BillingManager.lastPurchase.isAcknowledged());
    }

    @Test
    public void noPurchaseStaysFree() {
        screen.getBinding().actionButton.performClick();
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);

        assertFalse(VipUtils.isVip());
        assertTrue(VipManager.isFreeUser());
    }
}
