package app.session2

import app.session2.SessionStopCalls as RecordingUtils

/**
 * Holds the upload arguments; execute passes them unchanged to RecordingUtils.uploadSession.
 */
class DeferredStateUpdate(

    private val config: CoordinatorContext,

    private val force: Boolean,

    private val retry: Boolean,

    private val listener: UploadCompleteListener
) {

    /**
     * Runs the upload without a session directory and with an empty session URL.
     */
    suspend fun execute() {
        RecordingUtils.uploadSession(
            config = config,
            sessionDir = null,
            force = force,
            sessionURL = "",
            retry = retry,
            listener = listener
        )
    }
}
