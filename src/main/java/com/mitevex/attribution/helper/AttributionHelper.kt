/*
 * Wraps an attribution event engine: preInit writes a pre-init flag into PreInitStore, initSolar
 * starts the SDK with a callback config, and each report method turns one event object into a
 * TrackEvent for EventManager.instance.track. Every method that touches the engine holds the lock
 * on EventManager.instance, so pre-init, init and tracking never interleave. The engine's
 * initialized flag lets only the first initSolar call reach SdkInitializer. Results go to loge,
 * whose body is empty in LogUtil, so nothing is actually printed.
 */
package com.mitevex.attribution.helper

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.mitevex.attribution.util.loge

import welsarel.AdClickEvent
import welsarel.AdImpressionModel as AdImpressionEvent
import welsarel.AttributionCallback
import welsarel.Checks
import welsarel.CustomEvent
import welsarel.EventManager
import welsarel.InitConfig
import welsarel.InitOptions
import welsarel.OrderEvent
import welsarel.PreInitStore
import welsarel.PurchaseEvent
import welsarel.SdkInitializer
import welsarel.TrackEvent
import welsarel.TrackEventType

import org.json.JSONException
import org.json.JSONObject

object AttributionHelper {
    private const val TAG = "Solar"
    /**
     * preInit only checks whether this is empty, so any non-empty value passes the check.
     */
    private const val APP_KEY = "YOUR_SOLAR_APP_KEY"

    fun preInit(context: Context) {
        synchronized(EventManager.instance) {
            if (TextUtils.isEmpty(APP_KEY)) {
                Log.e("SolarEngineSDK.PreInitManager", "solar engine sdk preInit failed!")
            } else {
                // The store is set up with the context before the flag is written into it. When
                // APP_KEY is empty, neither step runs and no flag is stored.
                PreInitStore.init(context)
                PreInitStore.putBoolean("is_pre_init", true)
                Log.i("SolarEngineSDK.PreInitManager", "solar engine sdk preInit success!")
            }
        }
    }

    fun initSolar(context: Context) {
        val options = InitOptions(25)
        val config = InitConfig(options)
        // Both branches only log through loge, so attribution results are not kept or forwarded
        // anywhere.
        config.attributionCallback = object : AttributionCallback {
            override fun onAttributionSuccess(attribution: JSONObject) {
                loge("attribution success json : $attribution", TAG)
            }
            override fun onAttributionFail(errorCode: Int) {
                loge("attribution failure code : $errorCode", TAG)
            }
        }

        val engine = EventManager.instance
        synchronized(engine) {
            // The flag flips atomically and is set before init runs, and nothing resets it
            // afterwards. A failed init therefore cannot be retried, and later calls only log the
            // error below.
            if (engine.initialized.compareAndSet(false, true)) {
                SdkInitializer.instance.init(context, config) { logInitResult(it) }
            } else {
                Log.e("SolarEngineSDK.SolarEngine", "Please do not call init repeatedly")
            }
        }
    }

    @JvmStatic
    fun logInitResult(result: Int) {
        // A result of 0 counts as success. Any other value, negative included, is logged as
        // failure.
        if (result == 0) loge("solar init success", TAG)
        else loge("solar init failure", TAG)
    }

    // 上报广告点击
    fun reportAdClickAttribution(
        event: AdClickEvent
    ) {
        loge("report ad click attribution $event")
        val engine = EventManager.instance
        synchronized(engine) {
            // This starts as null so that if any put throws JSONException, the partly filled json
            // is dropped and the click is still tracked, just with null attributes.
            var attributes: JSONObject? = null
            val json = JSONObject()
            try {
                json.put("_ad_platform", event.adPlatform)
                json.put("_mediation_platform", event.mediationPlatform)
                json.put("_ad_id", event.adId)
                json.put("_ad_type", event.adType)
                attributes = json
            } catch (ignored: JSONException) {
                // attributes stay null if a value is rejected
            }
            // Built-in event types pass an empty name. The cast of properties throws
            // ClassCastException if properties holds something other than a JSONObject or null.
            engine.track(
                TrackEvent(
                    TrackEventType.TRACK_EVENT_TYPE_AD_CLICK,
                    "",
                    attributes,
                    event.properties as JSONObject?
                )
            )
        }
    }

    // 上报广告展示
    fun reportAdImpressionAttribution(
        event: AdImpressionEvent
    ) {
        loge("report ad impression attribution $event")
        val engine = EventManager.instance
        synchronized(engine) {
            // Unlike the click and order paths, this one has no local try/catch; the attribute
            // JSON comes entirely from Checks.impressionJson.
            engine.track(
                TrackEvent(
                    TrackEventType.TRACK_EVENT_TYPE_APPLICATION_IMPRESSION,
                    "",
                    Checks.impressionJson(
                        event.adPlatform,
                        event.mediationPlatform,
                        event.adId,
                        event.adType,
                        event.currencyType,
                        event.appId,
                        event.adRevenue,
                        event.renderSuccess
                    ),
                    event.properties as JSONObject?
                )
            )
        }
    }

    // 上报订单
    fun reportOrderAttribution(
        event: OrderEvent
    ) {
        loge("report order attribution $event")
        val engine = EventManager.instance
        synchronized(engine) {
            // Same rule as the click path: one rejected field leaves attributes null, and the
            // order is still tracked.
            var attributes: JSONObject? = null
            val json = JSONObject()
            try {
                json.put("_order_id", event.orderId)
                json.put("_pay_amount", event.payAmount)
                json.put("_currency_type", event.currencyType)
                json.put("_pay_type", event.payType)
                json.put("_status", event.status)
                attributes = json
            } catch (ignored: JSONException) {
                // attributes stay null if a value is rejected
            }
            engine.track(
                TrackEvent(
                    TrackEventType.TRACK_EVENT_TYPE_APPLICATION_ORDER,
                    "",
                    attributes,
                    event.properties as JSONObject?
                )
            )
        }
    }

    // 上报购买
    fun reportPurchaseAttribution(
        event: PurchaseEvent
    ) {
        loge("report purchase attribution $event")
        val engine = EventManager.instance
        synchronized(engine) {
            // Attributes are built by Checks.purchaseJson from all nine purchase fields, in the
            // order shown.
            engine.track(
                TrackEvent(
                    TrackEventType.TRACK_EVENT_TYPE_APPLICATION_PURCHASE,
                    "",
                    Checks.purchaseJson(
                        event.orderId,
                        event.payType,
                        event.productName,
                        event.productId,
                        event.productNum,
                        event.currencyType,
                        event.payStatus,
                        event.failReason,
                        event.payAmount
                    ),
                    event.properties as JSONObject?
                )
            )
        }
    }

    // 上报自定义事件
    fun reportCustomAttribution(
        event: CustomEvent
    ) {
        loge("report custom attribution $event")
        val engine = EventManager.instance
        synchronized(engine) {
            // Only custom events carry a caller-supplied name; they send no attribute JSON, only
            // properties.
            engine.track(
                TrackEvent(
                    TrackEventType.TRACK_EVENT_TYPE_CUSTOM_EVENT,
                    event.eventName,
                    null,
                    event.properties as JSONObject?
                )
            )
        }
    }
}
