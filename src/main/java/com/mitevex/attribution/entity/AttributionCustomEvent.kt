/*
 * Builds a welsarel CustomEvent from a caller-chosen event key and a JSONObject of properties. The
 * key is supplied only at build(), so one Builder can produce events under different keys from the
 * same properties.
 */
package com.mitevex.attribution.entity

import com.mitevex.attribution.util.loge
import welsarel.CustomEvent
import org.json.JSONObject

object AttributionCustomEvent {

    class Builder {

        /**
         * Custom Event Form
         * Custom key:value, cannot write sensitive fields
         */
        private var customProperties: JSONObject = JSONObject()
        fun setCustomProperties(json: JSONObject): Builder {
            this.customProperties = json
            return this
        }

        fun setProperties(key: String, value: String): Builder {
            customProperties.put(key, value)
            return this
        }

        /**
         * The properties are passed to loge before the event is created, but the key is not part
         * of the toString() text that gets logged.
         */
        fun build(key: String): CustomEvent {
            loge("build SECustomEventModel : ${this.toString()}")
            return CustomEvent(key,
                customProperties)
        }

        override fun toString(): String {
            return "Builder(customProperties=$customProperties)"
        }

    }
}
