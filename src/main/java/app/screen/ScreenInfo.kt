package app.screen

/** The current screen's record that the action log's tracker reads; [kind] says which holder it is. */
class ScreenInfo(val kind: Int) {
    var name: String = ""

    /** Whether no screen has been named yet, as the tagging coordinator reads the screen state. */
    fun isInitial(): Boolean = name.isEmpty()

    /** The current screen's name, as the tagging coordinator names it. */
    val currentName: String?
        get() = name
}
