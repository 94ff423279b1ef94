package welsarel

/**
 * What happens after the subscription guide's purchase step, by screen (mode). Mode 15, the home
 * screen: the user stays where they are; the guide has already recorded the purchase.
 */
class SubscriptionCallback(val mode: Int) : BannerListener {
    override fun invoke(): Any {
        AppLogger.log("sub guide confirmed (mode $mode)", "SUB_GUIDE")
        return EmptyItem.INSTANCE
    }
}
