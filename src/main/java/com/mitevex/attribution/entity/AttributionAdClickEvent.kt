/*
 * Collects the fields of an ad click through a chained Builder and turns them into a welsarel
 * AdClickEvent. Each setter stores one value and returns the same Builder, so calls can be chained
 * in any order before build(). Fields that are never set keep their defaults: empty strings,
 * AD_TYPE_OTHER and an empty JSONObject. build() first hands the builder's toString() text to
 * loge, then passes the five fields to the AdClickEvent constructor in a fixed positional order.
 */
package com.mitevex.attribution.entity

import com.mitevex.attribution.util.loge
import welsarel.AdClickEvent
import org.json.JSONException
import org.json.JSONObject

object AttributionAdClickEvent {
    /**
     * These are the codes for setAdType, but the builder stores whatever Int it receives and never
     * checks it against these four values.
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
         * Ad unit id
         */
        private var adNetworkADID = ""
        fun setAdNetworkADID(adUnitId: String): Builder {
            this.adNetworkADID = adUnitId
            return this
        }

        /**
         * Custom key:value, cannot write sensitive fields
         */
        private var customProperties: JSONObject = JSONObject()
        /**
         * This replaces the builder's object instead of merging into it, so keys added earlier
         * with setProperties are dropped, and later setProperties calls write into the caller's
         * JSONObject itself.
         */
        fun setCustomProperties(json: JSONObject): Builder {
            this.customProperties = json
            return this
        }

        @Throws(JSONException::class)
        fun setProperties(key: String, value: String): Builder {
            customProperties.put(key, value)
            return this
        }

        /**
         * build() can be called more than once, and each call reads the current field values, so
         * setters used between calls affect only the later events.
         */
        fun build(): AdClickEvent {
            loge("build SEAdClickEventModel : ${this.toString()}")
            return AdClickEvent(
                adNetworkPlatform,
                mediationPlatform,
                adType,
                adNetworkADID,
                customProperties,
            )

        }

        override fun toString(): String {
            return "Builder(adNetworkPlatform='$adNetworkPlatform', mediationPlatform='$mediationPlatform', adType=$adType, adNetworkADID='$adNetworkADID', customProperties=$customProperties)"
        }

    }
}
