package app.session2

/** The buffer an action log starts with; the locator gives each new log an empty one. */
class ActionBuffer {
    /** The current screen's actions and those still pending; a pause merges and clears both. */
    val actions: MutableList<Any?> = ArrayList()
    val pendingActions: MutableList<Any?> = ArrayList()

    /** The screen the actions were taken on. */
    var screenName: String? = null

    /** The ids of the current screen's actions, cleared at a pause. */
    val actionIds: MutableSet<Any?> = HashSet()

    /** The current screen's gestures; a pause clears them unless [retainGestures] is set. */
    val gestures: MutableList<Any?> = ArrayList()
    var retainGestures: Boolean = false
}
