package measurement

import android.content.SharedPreferences

/**
 * The measurement service's host: its worker thread, its stored preferences (the pending deep-link
 * uri and when it was stored), its settings and whether collection is restricted.
 */
class MeasurementHost(store: SharedPreferences, @JvmField val worker: Worker, private val restricted: Boolean) {
    @JvmField
    val preferences = Preferences(store)

    @JvmField
    val config = Config()

    @JvmField
    val logger = MeasurementLogger()

    fun isRestricted() = restricted

    class Worker(private val thread: Thread) {
        fun checkThread() {
            check(Thread.currentThread() === thread) { "Call expected from worker thread" }
        }
    }

    class Preferences(private val store: SharedPreferences) {
        @JvmField
        val pendingUri = StoredString("deeplink.pending_uri")

        @JvmField
        val pendingTimestamp = StoredLong("deeplink.pending_timestamp")

        inner class StoredString(private val key: String) {
            fun set(value: String?) = store.edit().putString(key, value).apply()
        }

        inner class StoredLong(private val key: String) {
            fun get(): Long = store.getLong(key, 0L)

            fun set(value: Long) = store.edit().putLong(key, value).apply()
        }
    }

    /** Settings by flag; none are overridden, so each flag's default applies. */
    class Config {
        fun getLong(scope: String?, flag: ConfigFlag): Long = flag.defaultValue

        fun isEnabled(scope: String?, flag: ConfigFlag): Boolean = getLong(scope, flag) != 0L
    }

    companion object {
        @JvmStatic
        fun checkWorker(worker: Worker?) {
            checkNotNull(worker) { "Component not created" }
        }

        @JvmStatic
        fun checkPreferences(preferences: Preferences?) {
            checkNotNull(preferences) { "Component not created" }
        }

        @JvmStatic
        fun checkInitialized(logger: MeasurementLogger?) {
            checkNotNull(logger) { "Component not created" }
        }
    }
}

/** The measurement host as the stored-bundle code names it. */
typealias MeasurementContext = MeasurementHost
