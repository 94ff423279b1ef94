/*
 * Gathers the fields of a payment order through a chained Builder and turns them into a welsarel
 * OrderEvent. Its fields are public vars, so they can be set directly as well as through the
 * chained setters, and build() reads whatever values they hold at that moment. String fields
 * default to empty and payAmount defaults to 0.0. build() passes the builder's toString() text to
 * loge and then hands the six fields to the constructor by position.
 */
package com.mitevex.attribution.entity

import com.mitevex.attribution.util.loge
import welsarel.OrderEvent
import org.json.JSONException
import org.json.JSONObject

object AttributionOrderEvent {

    class Builder {

        /**
         * Order ID
         */
        var orderId = ""
        fun setOrderId(orderId: String): Builder {
            this.orderId = orderId
            return this
        }

        /**
         * pay price
         */
        var payAmount = 0.0
        fun setPayAmount(payAmount: Double): Builder {
            this.payAmount = payAmount
            return this
        }

        /**
         * Unlike the impression builder, which defaults to "USD", this field has no default
         * currency, so an order built without setCurrencyType carries an empty string.
         */
        var currencyType = ""
        fun setCurrencyType(currencyType: String): Builder {
            this.currencyType = currencyType
            return this
        }

        /**
         * aliPay,wxPay,googlePay,paypal,visa,pointsPay,other,unknown
         */
        var payType = ""
        fun setPayType(payType: String): Builder {
            this.payType = payType
            return this
        }

        /**
         * pay status
         */
        var status = ""
        fun setStatus(status: String): Builder {
            this.status = status
            return this
        }

        /**
         * Custom key:value, cannot write sensitive fields
         */
        var customProperties: JSONObject = JSONObject()
        /**
         * This replaces rather than merges, so keys added earlier with setProperties are
         * discarded, and later puts go into the caller's JSONObject.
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

        fun build(): OrderEvent {
            loge("build SEOrderEventModel : ${this.toString()}")
            return OrderEvent(
                orderId,
                payAmount,
                currencyType,
                payType,
                status,
                customProperties,
            )

        }

        override fun toString(): String {
            return "Builder(orderId='$orderId', payAmount=$payAmount, currencyType='$currencyType', payType='$payType', status='$status', customProperties=$customProperties)"
        }

    }
}
