package app.futures

/** Told how a future ended: its value, or the error it failed with. */
interface FutureCallback {
    fun onSuccess(result: Any?)

    fun onError(e: Throwable)
}
