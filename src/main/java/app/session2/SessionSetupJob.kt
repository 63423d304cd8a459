package app.session2

internal class SessionSetupJob(
    private val kind: Int,
    private val owner: SessionLifecycle,
    private val request: RecordingUtils
) {
    /**
     * Both kinds call applyLease; kind 0 discards its result and returns Unit.
     */
    suspend fun run() = if (kind == 0) {
        owner.applyLease(request)
        Unit
    } else {
        owner.applyLease(request)
    }

    /**
     * The lifecycle coordinator's form: without a request, an activity becoming available tells
     * the lifecycle the app is in the foreground.
     */
    constructor(owner: SessionLifecycle, trigger: SetupTrigger, request: RecordingUtils?, kind: Int) : this(
        kind,
        owner,
        request ?: AppMovedToForeground(android.os.SystemClock.elapsedRealtime()),
    )
}
