package welsarel

import android.hardware.SensorManager
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

object DeviceIdHolder {

    @JvmField
    var deviceId: String? = null
    @Volatile
    var initialized = false

    val lock = Lock()

    var sensorManager: SensorManager? = null

    val firstRun = AtomicBoolean(true)
    val started = AtomicBoolean(false)

    @JvmStatic
    fun getDeviceId(): String? {
        // A blocked gate returns null, and so does any failure, which is reported rather than
        // thrown.
        if (FeatureGate.isBlocked(DeviceIdHolder::class.java)) return null
        return try {
            // The id is a random UUID created on first use. It is not persisted here, so each
            // process gets a new one; creation is synchronized so concurrent callers share it.
            synchronized(this) {
                if (deviceId == null) {
                    deviceId = UUID.randomUUID().toString()
                }
                deviceId
            }
        } catch (th: Throwable) {
            FeatureGate.report(DeviceIdHolder::class.java, th)
            null
        }
    }

    var sensorListener: IndexingScheduler? = null
}
