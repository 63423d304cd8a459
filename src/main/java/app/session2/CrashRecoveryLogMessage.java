/*
 * Log message about crash recovery of one session's video, with its text chosen by type.
 */
package app.session2;

import com.uxcam.screenaction.log.LogMessage;

public final class CrashRecoveryLogMessage implements LogMessage {

    public final CrashRecoveryState session;
    public final int type;

    public CrashRecoveryLogMessage(CrashRecoveryState state, int type) {
        this.type = type;
        session = state;
    }

    /**
     * Type 0 reports the age, computed when build runs: a state saved 1500 ms earlier shows age
     * 1500ms. Type 1 adds the video path, and any other type reports a failed remux.
     */
    @Override
    public final String build() {
        switch (type) {
            case 0:
                return "[CRASH-RECOVERY] Found video recovery state for session: " + session.sessionId + " (age: " + (System.currentTimeMillis() - session.savedAt) + "ms)";
            case 1:
                return "[CRASH-RECOVERY] Video file not found or empty for session: " + session.sessionId + " path=" + session.videoPath;
            default:
                return "[CRASH-RECOVERY] Remux failed for session: " + session.sessionId;
        }
    }
}
