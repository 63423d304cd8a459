package httpcallbacks

/** An HTTP response callback that hands the response to [target]; [kind] is the caller's index. */
class ResponseCallback(val target: Any?, val kind: Int)
