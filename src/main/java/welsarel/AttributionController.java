package welsarel;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.tasks.OnCompleteListener;

import java.util.List;
import com.google.android.gms.tasks.Task;

/**
 * A completion handler picked by kind. Billing (11 to 14) and the ad SDK keep instances as their
 * callbacks; the splash uses kind 18 for the remote settings fetch, which only logs how the fetch
 * ended: startup does not wait for it, and values are read from the settings when needed.
 * Billing's kind 11 is the client's purchases-updated listener, kind 12 its acknowledge listener.
 */
public final class AttributionController implements OnCompleteListener<Void>, PurchasesUpdatedListener,
        AcknowledgePurchaseResponseListener {
    public final int kind;

    public AttributionController(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        switch (this.kind) {
            case 18:
                if (task.isSuccessful()) {
                    AppLogger.log("remote settings fetched", "RemoteSettings");
                } else {
                    Exception e = task.getException();
                    AppLogger.log("remote settings fetch failed: " + (e != null ? e.getMessage() : "unknown"), "RemoteSettings");
                }
                return;
            default:
                AppLogger.log("completion for kind " + this.kind + ", successful: " + task.isSuccessful(), "AttributionController");
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        BillingManager.onPurchasesUpdated(billingResult, purchases);
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        BillingManager.onPurchaseAcknowledged(billingResult);
    }

    /**
     * Delivers a billing query result with its lists, as when the async query timed out: the
     * result is logged for the billing flow, which then goes on without those lists.
     */
    public static void deliverResult(Object result, Object values) {
        AppLogger.log("billing result " + result + " with " + values, "Billing");
    }
}
