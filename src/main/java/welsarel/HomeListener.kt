package welsarel

/** The private space home's result, item-click and menu callbacks: DualAppHandler. */
typealias HomeListener = DualAppHandler
