package welsarel

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/**
 * Receives the billing client's connection state (BillingManager.startConnection) and passes each
 * state on through [states], which keeps the latest [capacity] of them, and marks the manager
 * connected (BillingManager.queryInProgress) while setup succeeded. A lost connection is reported
 * as SERVICE_DISCONNECTED (-1).
 */
class PurchaseChannel(capacity: Int) : BillingClientStateListener {
    @JvmField
    val states = Channel<BillingResult>(capacity, BufferOverflow.DROP_OLDEST)

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        BillingManager.queryInProgress.set(billingResult.responseCode == 0)
        states.trySend(billingResult)
    }

    override fun onBillingServiceDisconnected() {
        BillingManager.queryInProgress.set(false)
        states.trySend(BillingResult(-1, "Service disconnected"))
    }
}
