/*
 * Log message about a session's video file whose text depends on kind: re-encryption after a
 * crash, or an isEncrypted flag corrected to match the file.
 */
package app.session2;

import com.uxcam.screenaction.log.LogMessage;

import java.io.File;

public final class EncryptionLogMessage implements LogMessage {

    public final File file;
    public final String sessionId;
    public final int kind;

    /**
     * Fixes kind at 0, the re-encryption message.
     */
    public EncryptionLogMessage(File file, String sessionId) {
        this.kind = 0;
        this.sessionId = sessionId;
        this.file = file;
    }

    public EncryptionLogMessage(File filePath, String context, int diff) {
        this.kind = diff;
        this.file = filePath;
        this.sessionId = context;
    }

    /**
     * Kind 0 reads the file's absolute path and length when build runs, so the size reflects the
     * file at logging time; File.length() gives 0 for a missing file. Kind 1 reports a flag
     * corrected to false, and any other kind a flag corrected to true.
     */
    @Override
    public final String build() {
        switch (kind) {
            case 0:
                return "[CRASH-RECOVERY] Re-encrypted video for crashed session: " + sessionId + " path=" + file.getAbsolutePath() + " size=" + file.length();
            case 1:
                return "[UPLOAD-FLOW] BUG: isEncrypted=true but file is "
                        + file.getName() + " for session " + sessionId + ". Correcting to isEncrypted=false.";
            default:
                return "[UPLOAD-FLOW] BUG: isEncrypted=false but file is "
                        + file.getName() + " for session " + sessionId + ". Correcting to isEncrypted=true.";
        }
    }
}
