package trackers

/** Tracks one constraint's state (such as whether the battery is not low); [currentState] is its latest. */
class ConstraintStateTracker {
    @Volatile
    @JvmField
    var currentState: Any? = null
}
