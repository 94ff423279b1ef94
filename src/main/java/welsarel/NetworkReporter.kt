package welsarel

/**
 * The network reporting helpers' entry point. Like the ZERO_VALUE reads in ServiceProvider, the
 * package watcher's start (ServiceProvider kind 13) calls [initialize] only so that this facade is
 * loaded and initialized before the first package broadcast arrives; the reporting helpers come in
 * with their callers.
 */
object NetworkReporter {
    @JvmStatic
    fun initialize() {
    }
}
