package request

import futures.FutureCompleter

/** Waits for a request to complete; [completer] completes the future of whoever waits on it. */
class RequestCompleteListener {
    @JvmField
    var completer: FutureCompleter? = null
}
