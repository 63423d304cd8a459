package callbacks

/** Told how a future ended: its result, or the error it failed with. */
interface ResultCallback {
    fun onSuccess(result: Any?)

    fun onFailure(t: Throwable)
}
