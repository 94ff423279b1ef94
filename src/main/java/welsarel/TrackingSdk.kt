package welsarel

import android.content.Context
import android.util.Log
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

/**
 * State of the tracking SDK: app key, context, session, switches sent by the server, device id
 * options, advertising ids, the signed-in user, and where SDK errors go.
 */
class TrackingSdk private constructor() {

    /** Server switches; recordLogSwitch 0 turns the SDK's own log records off. */
    class RecordConfig {
        @JvmField
        var recordLogSwitch: Int = 0

        /** Stored events needed before a batch is sent; 0 or less means the default (30). */
        @JvmField
        var reportBatchSize: Int = 0
    }

    class Options {
        /** When set, no android id or advertising ids are sent. */
        @JvmField
        var disableDeviceIds: Boolean = false
    }

    class AdvertisingIds(@JvmField var oaid: String? = null, @JvmField var gaid: String? = null)

    class UserInfo {
        @JvmField
        var userName: String? = null
        @JvmField
        var loginType: Int = 0
    }

    /** Logs SDK errors; they never reach the app. */
    class SdkLog {
        fun logException(e: Throwable) = Log.w(TAG, "sdk exception", e)
        fun logThrowable(t: Throwable) = Log.w(TAG, "sdk error", t)
        fun error(t: Throwable) = Log.e(TAG, "sdk error", t)
        fun report(e: Throwable) = logException(e)
        fun logError(t: Throwable) = error(t)
    }

    @Volatile
    var context: Context? = null
        private set

    @Volatile
    var appKey: String = ""
        private set

    /** A new id for each start of the SDK. */
    @Volatile
    var sessionId: String = UUID.randomUUID().toString()
        private set

    @JvmField
    val config = RecordConfig()

    @JvmField
    val options = Options()

    /** Set once the first stored event has gone to the reporter (EventDbManager.insertEvent). */
    @Volatile
    @JvmField
    var initialInsertHandled: Boolean = false

    /** The timer that sends stored events, and its task; EventDbManager restarts both. */
    @JvmField
    var flushTimer: Timer? = null

    @JvmField
    var flushTask: TimerTask? = null

    private val ids = AdvertisingIds()
    private var user: UserInfo? = null
    private val log = SdkLog()

    @JvmField
    val logger = log

    @Synchronized
    fun init(context: Context, appKey: String) {
        this.context = context.applicationContext ?: context
        this.appKey = appKey
        sessionId = UUID.randomUUID().toString()
        if (user == null) user = UserInfo()
        PreInitStore.init(context)
    }

    fun config(): RecordConfig = config

    fun advertisingIds(): AdvertisingIds = ids

    fun setAdvertisingIds(oaid: String?, gaid: String?) {
        ids.oaid = oaid
        ids.gaid = gaid
    }

    /** The signed-in user, null before init. */
    fun userInfo(): UserInfo? = user

    fun logger(): SdkLog = log

    fun getLogger(): SdkLog = log

    fun exceptionHandler(): SdkLog = log

    fun getReporter(): SdkLog = log

    companion object {
        private const val TAG = "TrackingSdk"

        @JvmField
        val instance = TrackingSdk()

        @JvmField
        val INSTANCE = instance
    }
}
