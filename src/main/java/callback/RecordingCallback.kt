package callback

/** Told when a recording cannot start or its encoders fail. */
interface RecordingCallback {
    fun onError(error: Exception)
}
