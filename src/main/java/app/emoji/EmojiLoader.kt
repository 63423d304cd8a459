package app.emoji

/**
 * The process's emoji font loader: its load state (0 loading, 1 loaded, 2 failed) and the callbacks
 * waiting for it. No emoji font is bundled, so it stays loading and the callbacks keep waiting.
 */
class EmojiLoader private constructor() {
    /** Told once the load ends: loaded (true) or failed (false). */
    fun interface Callback {
        fun onLoadEnded(loaded: Boolean)
    }

    private val callbacks = ArrayList<Callback>()

    @Volatile
    private var loadState = 0

    fun getLoadState(): Int = loadState

    fun registerCallback(callback: Callback) {
        synchronized(callbacks) { callbacks.add(callback) }
    }

    companion object {
        private val instance = EmojiLoader()

        @JvmStatic
        fun getInstance(): EmojiLoader = instance
    }
}
