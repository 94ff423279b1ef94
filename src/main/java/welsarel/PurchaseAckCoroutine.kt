/*
 * Handles Play Billing purchases in two steps. handleSubPurchase acknowledges a purchased but not
 * yet acknowledged purchase on the IO dispatcher, first recording it as BillingManager's pending
 * purchase. handlePurchaseSync acts only on purchases that are already acknowledged: it maps the
 * product id to a subscription period, computes the end date and reports it through onVipSynced.
 */
package welsarel

import com.android.billingclient.api.AcknowledgePurchaseParams as AckParams
import com.android.billingclient.api.Purchase
import welsarel.AppLogger as logger
import java.time.LocalDate
import java.time.Period
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handleSubPurchase(sub: Purchase) {
            logger.e("handleSubPurchase: $sub")
            if (sub.purchaseState == Purchase.PurchaseState.PURCHASED && sub.isAcknowledged.not()
            ) {
                // The purchase is stored as pending before the acknowledge call starts.
                BillingManager.pendingAckPurchase = sub
                val params = AckParams()
                params.purchaseToken = sub.purchaseToken
                withContext(Dispatchers.IO) {
                    BillingManager.acknowledgePurchase(params)
                }
            }
}

fun handlePurchaseSync(it: Purchase) {
    if (it.purchaseState == Purchase.PurchaseState.PURCHASED && it.isAcknowledged
    ) {
        val purchaseTime = it.purchaseTime
        val startTime = purchaseTime
        // A purchase with no products yields an empty id, which maps to P0D.
        val productId = it.products.getOrElse(0) { "" }
        val period = Period.parse(
            when {
                productId.equals("dual_vip_monthly") ||
                //月度vip
                        productId.equals("free_monthly") ||
                        productId.equals("test_product1") -> "P1M"
                productId.equals("dual_vip_quarterly") -> "P3M"//季度vip
                productId.equals("dual_vip_yearly") -> "P1Y"//年度vip
                else -> "P0D"
            }
        )
        // Dividing milliseconds by 86,400,000 gives whole UTC days and drops the time of day. For
        // example, 1.5 days after the epoch becomes epoch day 1, and P1M then adds one calendar
        // month.
        val endTime = LocalDate.ofEpochDay(it.purchaseTime / 86400000).plus(period)
        logger.i("handle purchase : syn vip start time ${startTime.toDateStr()} end time $endTime }")
        // The start is passed in epoch milliseconds and the end in epoch days.
        BillingManager.onVipSynced?.invoke(startTime, endTime.toEpochDay())
    }
    it.purchaseTime
}
