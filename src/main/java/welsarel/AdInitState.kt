package welsarel

/**
 * Whether the ad SDK has finished its start; the ad init callback sets it and the splash and exit
 * ads read it before they request anything.
 */
object AdInitState {
    @JvmField
    @Volatile
    var initialized = false

    /** The network interstitials load from: TopOn, whose interstitial AdManager shows. */
    @JvmField
    @Volatile
    var domain = "topon"

    /** The load routing for a request made now. */
    @JvmStatic
    fun current(): AdLoadRequest = AdLoadRequest(domain)
}
