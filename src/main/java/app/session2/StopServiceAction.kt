/*
 * Stop-service action for one session context with manual, crash-log and skip-upload details;
 * getLabel returns its local session id.
 */
package app.session2

data class StopServiceAction(
    val sessionContext: SessionContext, val isManual: Boolean,
    val crashLog: String?, val skipUpload: Boolean
) : RecordingUtils() {
    override fun getLabel() = sessionContext.localSessionId

    override fun toString() =
        "StopService(sessionContext=$sessionContext, isManual=$isManual, crashLog=$crashLog, skipUpload=$skipUpload)"
}
