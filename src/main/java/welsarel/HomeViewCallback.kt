package welsarel

/** The home screen's click callbacks (add, VIP, menu, bell, notify guide): HomeClickHandler. */
typealias HomeViewCallback = HomeClickHandler
