package channels

/** Handles the calls of one of the engine's own channels. */
interface CallHandler {
    fun onMethodCall(call: MethodCall, result: Result2)
}
