package jobs

/**
 * A load that callbacks wait on: [callbacks] holds their entries, [failure] why it failed; each
 * callback told releases the job once, and the last release frees it.
 */
class LoadJob(@JvmField var failure: Throwable?) {
    @JvmField
    val callbacks = Callbacks()

    private var pending = 0

    @JvmField
    var released = false

    @Synchronized
    fun acquire(count: Int) {
        pending += count
    }

    @Synchronized
    fun release() {
        check(pending > 0) { "Not yet complete!" }
        if (--pending == 0) {
            released = true
            callbacks.items.clear()
        }
    }

    class Callbacks {
        @JvmField
        val items: MutableList<CallbackEntry> = ArrayList()

        val entries: MutableList<CallbackEntry> get() = items
    }

    /** The loaded resource, with where it came from; each callback handed it acquires it once. */
    @JvmField
    var engineResource = Resource(null)

    @JvmField
    var dataSource: Any? = null

    @JvmField
    var isLoadedFromAlternateCache = false

    @Synchronized
    fun removeCallback(callback: Any) {
        callbacks.items.removeIf { it.callback == callback }
    }

    fun decrementPendingCallbacks() = release()

    class Resource(@JvmField val value: Any?) {
        @JvmField
        var acquired = 0

        @Synchronized
        fun acquire() {
            acquired++
        }
    }
}
