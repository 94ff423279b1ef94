package welsarel

/** The second guide dialog's after-purchase action: a deferred action with no arguments. */
typealias SubGuideListener = BannerListener
