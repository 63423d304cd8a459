package analytics

import android.content.Context
import com.google.android.gms.internal.measurement.h4_2
import java.util.UUID

/**
 * The analytics client of one instance: its database, transport, device info and the ids and
 * counters it keeps there. DelegatingRunnable tag 12 initializes it once, off the caller's thread.
 */
class DeviceIdManager(val context: Context, var instanceKey: String?) {
    val dbHelper = DatabaseHelper(context, instanceKey)

    @Volatile
    var initialized = false

    var transport: HttpTransport? = null

    /** Whether the device info may also read the location. */
    var trackingOptions = true

    lateinit var deviceInfo: h4_2

    var deviceId: String? = null
    var userId: String? = null
    var optOut = false
    var sessionId = -1L
    var previousSessionId = -1L
    var sequenceNumber = 0L
    var lastEventId = -1L
    var lastIdentifyId = -1L
    var lastEventTime = -1L

    /** The device id kept in the database, or a new random one that is kept there from now on. */
    fun initializeDeviceId(): String {
        val stored = dbHelper.getValue(DatabaseHelper.STORE, "device_id") as String?
        if (!StringUtils.isEmpty(stored)) return stored!!
        val created = UUID.randomUUID().toString() + "R"
        dbHelper.putValue(DatabaseHelper.STORE, "device_id", created)
        return created
    }

    /** The number kept under [key], or [defaultValue] when there is none. */
    fun getLongValue(defaultValue: Long, key: String): Long {
        val value = dbHelper.getValue(DatabaseHelper.LONG_STORE, key) as Long?
        return value ?: defaultValue
    }

    companion object {
        @JvmField
        val logger = AnalyticsLog.INSTANCE
    }
}
