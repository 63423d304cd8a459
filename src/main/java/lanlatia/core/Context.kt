package lanlatia.core

import android.content.Context as AndroidContext
import java.util.UUID
import lanlatia.risk.EventCategory

/**
 * What every risk event shares: the preferences, the session of this process and the tenant.
 */
internal class Context(
    val prefs: Prefs,
    val tenant: EventCategory
) {
    constructor(context: AndroidContext, tenant: EventCategory) : this(
        Prefs(context.getSharedPreferences("com.lanlatia.risk", AndroidContext.MODE_PRIVATE)),
        tenant
    )

    /**
     * New for each process.
     */
    val sessionId: UUID = UUID.randomUUID()

    /**
     * Made on first use and kept in the preferences, so it stays the same across sessions.
     */
    fun getDeviceId(): UUID {
        val stored = prefs.sharedPreferences.getString(DEVICE_ID_KEY, null)
        if (stored != null) {
            return UUID.fromString(stored)
        }
        val deviceId = UUID.randomUUID()
        prefs.sharedPreferences.edit().putString(DEVICE_ID_KEY, deviceId.toString()).apply()
        return deviceId
    }

    private companion object {
        const val DEVICE_ID_KEY = "com.lanlatia:device_id"
    }
}
