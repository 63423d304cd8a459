package results

/** A channel call's reply: a success value, an error, or not implemented. */
interface ResultCallback : channels.Result2 {
    fun success(result: Any?)

    fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)

    fun notImplemented()
}
