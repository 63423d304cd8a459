package app.actions

import app.session2.ActionBuffer

/** The activity tracker's log of screen actions: its buffer and its entry lists. */
class ActionLog {
    var buffer: ActionBuffer = ActionBuffer()
    var entries: MutableList<Any?> = ArrayList()
    var pending: MutableList<Any?> = ArrayList()
    var history: MutableList<Any?> = ArrayList()

    /** Set while a pause merges the buffer's actions, so a second merge collects nothing. */
    var merging: Boolean = false

    /** The merged action batches of the paused screens, in the order they were dispatched. */
    val dispatched: MutableList<List<Any?>> = ArrayList()

    /** The buffer the lifecycle observer reads at a pause. */
    val store: ActionBuffer
        get() = buffer

    /** The finished screen's actions, kept at a pause. */
    val previousActions: MutableList<Any?>
        get() = entries

    /** The finished screen's pending actions, kept at a pause. */
    val previousPending: MutableList<Any?>
        get() = pending

    /** Dispatches a paused screen's merged actions as one batch. */
    fun dispatch(actions: List<Any?>) {
        dispatched.add(ArrayList(actions))
    }
}
