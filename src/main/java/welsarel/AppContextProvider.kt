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

    @Volatile
    private var nativeHooksLoaded = false

    /**
     * Loads the engine's native library (the one DockerNative binds to) into this process once. A build that
     * does not package it (the JVM under test) logs that and runs on without native hooks.
     */
    @JvmStatic
    fun initNativeHooks() {
        if (nativeHooksLoaded) return
        try {
            System.loadLibrary("docker-jni-1.5")
            nativeHooksLoaded = true
        } catch (e: UnsatisfiedLinkError) {
            android.util.Log.w("AppContextProvider", "native library not loaded: $e")
        }
    }
}
