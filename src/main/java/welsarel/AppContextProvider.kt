package welsarel

import app.context.CloneApplication

/**
 * Process-wide access to the application, set when [CloneApplication]'s base context is attached. The callers use
 * several names for the same lookup.
 */
object AppContextProvider {

    @Volatile
    private var application: CloneApplication? = null

    @JvmStatic
    fun init(app: CloneApplication) {
        application = app
    }

    @JvmStatic
    fun app(): CloneApplication =
        application ?: throw IllegalStateException("CloneApplication has not been created yet")

    @JvmStatic
    val app: CloneApplication
        get() = app()

    @JvmStatic
    fun get(): CloneApplication = app()

    @JvmStatic
    fun getContext(): CloneApplication = app()

    @JvmStatic
    fun getAppContext(): CloneApplication = app()

    @JvmStatic
    fun context(): CloneApplication = app()
}
