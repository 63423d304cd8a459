package app.session2

/**
 * The recording infrastructure's one-time set-up, which RecordingSession2.initialize runs at most
 * once on success (a failure is logged and a later call retries). The host that starts recording
 * sets [initializer]; until it does, there is nothing to set up.
 */
object RecordingBootstrap {
    @Volatile
    @JvmField
    var initializer: () -> Unit = {}
}
