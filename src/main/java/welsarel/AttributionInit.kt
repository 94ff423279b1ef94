package welsarel

import android.content.Context
import org.json.JSONObject

/** Told the attribution result of this install, or the code of why there is none. */
interface AttributionCallback {
    fun onAttributionSuccess(attribution: JSONObject)
    fun onAttributionFail(errorCode: Int)
}

/** Start options of the tracking SDK; value is passed through as the caller gives it. */
class InitOptions(@JvmField val value: Int)

/** What the tracking SDK starts with: its options and who hears the attribution result. */
class InitConfig(@JvmField val options: InitOptions) {
    @JvmField
    var attributionCallback: AttributionCallback? = null
}

/** Starts the tracking SDK (TrackingSdk) with a config and reports 0 once it is set up. */
class SdkInitializer private constructor() {
    @Volatile
    var config: InitConfig? = null
        private set

    fun init(context: Context, config: InitConfig, onResult: (Int) -> Unit) {
        this.config = config
        TrackingSdk.instance.init(context, TrackingSdk.instance.appKey)
        onResult(0)
    }

    companion object {
        @JvmField
        val instance = SdkInitializer()
    }
}
