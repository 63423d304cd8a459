package app.screen

/** The current screen's record that the action log's tracker reads; [kind] says which holder it is. */
class ScreenInfo(val kind: Int) {
    var name: String = ""

    /** Whether no screen has been named yet, as the tagging coordinator reads the screen state. */
    fun isInitial(): Boolean = name.isEmpty()

    /** The current screen's name, as the tagging coordinator names it. */
    val currentName: String?
        get() = name

    /** The screen a queued screen task puts back: its name. */
    val target: String
        get() = name

    companion object {
        private val mainHandler by lazy { android.os.Handler(android.os.Looper.getMainLooper()) }

        /** Runs a queued screen task on the main thread. */
        @JvmStatic
        fun submit(task: Runnable) {
            mainHandler.post(task)
        }
    }
}
