package app.actions

import app.session2.ActionBuffer

/** The activity tracker's log of screen actions: its buffer and its entry lists. */
class ActionLog {
    var buffer: ActionBuffer? = null
    var entries: MutableList<Any?> = ArrayList()
    var pending: MutableList<Any?> = ArrayList()
    var history: MutableList<Any?> = ArrayList()
}
