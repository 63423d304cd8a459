package measurement

import android.content.SharedPreferences

/** A measurement component's stored preferences, with the host it belongs to. */
class MeasurementPreferences(@JvmField val measurement: MeasurementHost, private val store: SharedPreferences) {
    fun sharedPreferences(): SharedPreferences = store

    fun preferences(): SharedPreferences = store

    fun checkOnWorkerThread() = measurement.worker.checkThread()

    /** The session's id, 0 when there is none. */
    @JvmField
    val sessionId = StoredLong("session_id")

    /** When the app last went to the background. */
    @JvmField
    val lastPauseTime = StoredLong("last_pause_time")

    /** A session times out once the app was in the background for longer than 30 minutes. */
    fun hasSessionTimedOut(now: Long): Boolean = now - lastPauseTime.get() > SESSION_TIMEOUT_MILLIS

    /** The consent kinds granted, by name, as stored under "consent_granted". */
    fun consent(): Consent = Consent(store.getStringSet("consent_granted", null) ?: emptySet())

    private val triggerTimes = android.util.SparseArray<Long>()

    /** The time of the last trigger uri stored, by its source. */
    fun triggerTimestamps(): android.util.SparseArray<Long> = triggerTimes

    class Consent(private val granted: Set<String>) {
        fun isGranted(type: ConsentType): Boolean = type.name in granted
    }

    inner class StoredLong(private val key: String) {
        fun get(): Long = store.getLong(key, 0L)

        fun set(value: Long) = store.edit().putLong(key, value).apply()
    }

    private companion object {
        const val SESSION_TIMEOUT_MILLIS = 30 * 60 * 1000L
    }
}
