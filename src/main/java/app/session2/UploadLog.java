/*
 * Log message about session uploads, whose wording depends on which constructor built it.
 */
package app.session2;

import com.uxcam.screenaction.log.LogMessage;

public final class UploadLog implements LogMessage {
    public final int mode;
    public final RecordingSession session;
    public final String sessionId;

    /**
     * Argument order picks the message. Passing the session first gives mode 0, the batch
     * backend-ID update; passing sessionId first gives mode 1, the completed-upload message.
     */
    public UploadLog(RecordingSession session, String sessionId) {
        super();
        mode = 0;
        this.session = session;
        this.sessionId = sessionId;
    }

    public UploadLog(String sessionId, RecordingSession session) {
        super();
        mode = 1;
        this.sessionId = sessionId;
        this.session = session;
    }

    @Override
    public final String build() {
        return switch (mode) {
            case 0 -> "[BATCH-UPLOAD] Updated session " + this.session.sessionKey + " with backend ID " + this.sessionId;
            default -> {
                String localId = this.sessionId;
                RecordingSession session = this.session;
                // Mode 1 reads the backend id from the session and reports its uploaded field as
                // dataUploaded and its failed field as videoUploaded.
                yield "[UPLOAD-FLOW] \u2713\u2713 Session upload COMPLETE - cleaning up session local=" + localId + " backend=" + session.sessionId + " dataUploaded=" + session.uploaded + " videoUploaded=" + session.failed;
            }
        };
    }
}
