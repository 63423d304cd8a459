package app.session2

/** The session part of a verification request, with the device's recorded session and video counts. */
data class SessionInfo(
    val sessionId: String?,
    val sessionStage: SessionStage,
    val sessionsRecordedOnDevice: Int = 0,
    val videosRecordedOnDevice: Int = 0
) {
    /** True for a session recorded earlier that is verified again. */
    fun needsReverify(): Boolean = sessionStage == SessionStage.REVERIFY
}
