package processing

import v4.FutureCompleter

/** A surface whose termination future is completed, once, through [completer]. */
class PendingSurface {
    @JvmField
    var completer: FutureCompleter? = null
}
