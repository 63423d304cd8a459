package deviceid

import android.content.Context

/** Reads a device identifier, or null when there is none. */
interface DeviceIdProvider {
    fun getDeviceId(context: Context): String?
}
