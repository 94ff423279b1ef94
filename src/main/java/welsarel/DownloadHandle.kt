package welsarel

/** The handler run from the progress dialog's first button. */
typealias DownloadHandle = BannerListener
