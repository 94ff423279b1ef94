/*
 * Gathers the fields of a product purchase through a chained Builder and turns them into a
 * welsarel PurchaseEvent. Its fields are public vars that can be read and written directly, and
 * each setter stores one value and returns the same Builder. It adds a product id, name and count,
 * a numeric payStatus and a failReason to the order builder's fields. build() passes the builder's
 * toString() text to loge and then hands the ten fields to the constructor by position.
 */
package com.mitevex.attribution.entity

import com.mitevex.attribution.util.loge
import welsarel.PurchaseEvent
import org.json.JSONException
import org.json.JSONObject

object AttributionPurchaseEvent {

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

        var productId = ""
        fun setProductId(productId: String): Builder {
            this.productId = productId
            return this
        }

        var productName = ""
        fun setProductName(productName: String): Builder {
            this.productName = productName
            return this
        }

        /**
         * how many products were purchased
         */
        var productNum = 0
        /**
         * The count is stored as given, and the builder does not check for zero or negative
         * values.
         */
        fun setProductNum(productNum: Int): Builder {
            this.productNum = productNum
            return this
        }

        /**
         * 0:fail,1:success,2:cancel,3:pending,4:refund,5:other
         */
        var payStatus: Int = 1
        /**
         * payStatus defaults to 1, so a purchase built without this call is sent as a success
         * under the code table above, and nothing keeps the value within 0..5.
         */
        fun setPayStatus(payStatus: Int): Builder {
            this.payStatus = payStatus
            return this
        }

        /**
         * The reason for the payment failure.
         * Send this parameter only when payStatus is 0.
         */
        var failReason = ""
        /**
         * failReason is neither cleared nor checked against payStatus, so whatever text is set is
         * passed to the event for any status.
         */
        fun setFailReason(failReason: String): Builder {
            this.failReason = failReason
            return this
        }

        /**
         * Custom key:value, cannot write sensitive fields
         */
        var customProperties: JSONObject = JSONObject()
        fun setCustomProperties(json: JSONObject): Builder {
            this.customProperties = json
            return this
        }

        /**
         * JSONObject.put replaces an earlier value for the same key, and after setCustomProperties
         * the puts land in the caller's object.
         */
        @Throws(JSONException::class)
        fun setProperties(key: String, value: String): Builder {
            customProperties.put(key, value)
            return this
        }

        fun build(): PurchaseEvent {
            loge("build SEPurchaseEventModel : ${this.toString()}")
            return PurchaseEvent(
                orderId,
                payAmount,
                currencyType,
                payType,
                productId,
                productName,
                productNum,
                payStatus,
                failReason,
                customProperties)
        }

        override fun toString(): String {
            return "Builder(orderId='$orderId', payAmount=$payAmount, currencyType='$currencyType', payType='$payType', productId='$productId', productName='$productName', productNum=$productNum, payStatus=$payStatus, failReason='$failReason', customProperties=$customProperties)"
        }

    }
}
