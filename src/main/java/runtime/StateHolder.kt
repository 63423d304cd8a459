package runtime

/** Holds a state; each [update] applies its changes to the current values, in the order posted. */
class StateHolder {
    @Volatile
    var current = StateSnapshot(emptyMap())
        private set

    fun update(update: StateUpdate) {
        synchronized(this) {
            current = StateSnapshot(current.values + update.changes)
        }
    }
}
