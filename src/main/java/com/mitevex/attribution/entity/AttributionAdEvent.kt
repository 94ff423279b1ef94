/*
 * Gathers the fields of an ad impression through a chained Builder and turns them into a welsarel
 * AdImpressionModel, which is imported here under the alias AdImpressionEvent. Each setter stores
 * one value and returns the same Builder, so setters can be chained in any order before build().
 * Compared with the click builder, it adds the app id, eCPM, currency and render flag, whose
 * defaults are AD_APP_ID, 0.0, "USD" and false. build() passes the builder's toString() text to
 * loge and then hands the nine fields to the constructor by position, so their order there must
 * match that constructor's parameters.
 */
package com.mitevex.attribution.entity

import com.mitevex.attribution.util.loge
import welsarel.AdImpressionModel as AdImpressionEvent
import org.json.JSONException
import org.json.JSONObject

object AttributionAdEvent {
    /**
     * setAdType accepts these codes without any check, so a value outside 0..3 reaches the event
     * unchanged.
     */
    const val AD_TYPE_OTHER = 0
    const val AD_TYPE_REWARD = 1
    const val AD_TYPE_OPEN = 2
    const val AD_TYPE_INTER = 3

    const val AD_APP_ID = "ca-app-pub-0000000000000000~0000000000"

    class Builder {

        private var adNetworkPlatform: String = ""
        fun setAdNetworkPlatform(platform: String): Builder {
            this.adNetworkPlatform = platform
            return this
        }

        /**
         * 广告平台,比如admob,wcm_g_posid
         * Source of advertising, such as admob, wcm_g_posid
         */
        private var mediationPlatform: String = ""
        fun setMediationPlatform(platform: String): Builder {
            this.mediationPlatform = platform
            return this
        }
        /**
         * 0: Other,1:Reward,2:Open,3:Inter
         */

        private var adType: Int = AD_TYPE_OTHER
        fun setAdType(adType: Int): Builder {
            this.adType = adType
            return this
        }

        /**
         * Ad network app id, defaults to AD_APP_ID
         */
        private var adNetworkAppID = AD_APP_ID
        fun setAdNetworkAppID(appId: String): Builder {
            this.adNetworkAppID = appId
            return this
        }

        /**
         * Ad unit id
         */
        private var adNetworkADID = ""
        fun setAdNetworkADID(adUnitId: String): Builder {
            this.adNetworkADID = adUnitId
            return this
        }

        /**
         * The value is passed to the event as given, with no scaling or rounding: setEcpm(1.25)
         * arrives as 1.25, and 0.0 is sent if setEcpm is never called.
         */
        private var ecpm: Double = 0.0
        fun setEcpm(cpm: Double): Builder {
            this.ecpm = cpm
            return this
        }

        /**
         * The currency stays "USD" unless it is replaced, and this holds even when ecpm is left at
         * 0.0.
         */
        private var currencyType = "USD"
        fun setCurrencyType(currencyType: String): Builder {
            this.currencyType = currencyType
            return this
        }

        private var isRenderSuccess: Boolean = false
        fun setIsRenderSuccess(isRenderSuccess: Boolean): Builder {
            this.isRenderSuccess = isRenderSuccess
            return this
        }

        /**
         * Custom key:value, cannot write sensitive fields
         */
        private var customProperties: JSONObject = JSONObject()
        /**
         * This swaps in the caller's object instead of merging, so properties added before are
         * lost and later setProperties calls modify the caller's JSONObject.
         */
        fun setCustomProperties(json: JSONObject): Builder {
            this.customProperties = json
            return this
        }

        @Throws(JSONException::class)
        fun setProperties(key: String, value: String): Builder {
            // JSONObject.put overwrites an existing key, so setProperties("k","a") followed by
            // setProperties("k","b") leaves only "b".
            customProperties.put(key, value)
            return this
        }

        fun build(): AdImpressionEvent {
            loge("build SEAdImpEventModel : ${this.toString()}")
            return AdImpressionEvent(
                adNetworkPlatform,
                mediationPlatform,
                adType,
                adNetworkAppID,
                adNetworkADID,
                ecpm,
                currencyType,
                isRenderSuccess,
                customProperties,
            )

        }

        override fun toString(): String {
            return "Builder(adNetworkPlatform='$adNetworkPlatform', mediationPlatform='$mediationPlatform', adType=$adType, adNetworkAppID='$adNetworkAppID', adNetworkADID='$adNetworkADID', ecpm=$ecpm, currencyType='$currencyType', isRenderSuccess=$isRenderSuccess, customProperties=$customProperties)"
        }


    }
}
