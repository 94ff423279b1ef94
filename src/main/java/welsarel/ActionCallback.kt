package welsarel

/** An action run later without arguments. */
typealias ActionCallback = BannerListener
