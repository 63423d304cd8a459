package app.futures

import v4.FutureCallback

/** A future's link to its completer, set once when the future is attached. */
class FutureChain {
    var completer: FutureCallback? = null
}
