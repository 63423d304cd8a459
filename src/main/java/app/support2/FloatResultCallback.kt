package app.support2

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Told the float result of a future (a zoom or progress value) for [owner] and [key]: a value is
 * kept by [tracker], which reports it to [listener]; a failure only clears the tracker's busy flag.
 */
class FloatResultCallback(
    @JvmField val tracker: Tracker,
    @JvmField val owner: Any?,
    @JvmField val key: String?,
    @JvmField val listener: Listener?,
) {
    fun onFailure(cause: Throwable?) {
        tracker.lastFailure = cause
        tracker.busy.set(false)
    }

    override fun toString(): String = "FloatResultCallback(key=$key)"

    fun interface Listener {
        fun onValue(owner: Any?, key: String?, value: Float)
    }

    /** The latest value, with whether it is current, and whether a request is in flight. */
    class Tracker {
        @JvmField
        val lock = Any()

        @JvmField
        var progress = 0f

        @JvmField
        var current = false

        @JvmField
        val busy = AtomicBoolean(false)

        @JvmField
        var lastFailure: Throwable? = null

        fun update(stale: Boolean) {
            current = !stale
        }

        fun report(owner: Any?, key: String?, value: Float, listener: Listener?) {
            listener?.onValue(owner, key, value)
        }
    }
}
