package welsarel

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The product query that BillingManager.queryProductDetails runs: asks the store about the
 * builder's products and adds the details it answers to BillingManager.pendingProducts.
 */
class QueryFunction(
    private val client: BillingClient,
    private val builder: QueryProductDetailsParams.Builder,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val details = suspendCancellableCoroutine<List<ProductDetails>> { cont ->
            client.queryProductDetailsAsync(builder.build()) { _, list -> cont.resume(list) }
        }
        synchronized(BillingManager.pendingProducts) {
            BillingManager.pendingProducts.addAll(details)
        }
    }
}
