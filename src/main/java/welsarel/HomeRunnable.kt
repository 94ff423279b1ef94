package welsarel

/** The home screen's posted tasks (list layout check, pending-install retry, ad row): DualTaskRunnable. */
typealias HomeRunnable = DualTaskRunnable
