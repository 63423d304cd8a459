/*
 * Log message that describes a batch of sessions, with the wording chosen by a status code.
 */
package app.session2;

import com.uxcam.screenaction.log.LogMessage;

import java.util.ArrayList;

/**
 * Log message for loaded and uploading session batches.
 */
public final class UploadStatusMessage implements LogMessage {

    public final int status;
    public final ArrayList<?> sessions;

    public UploadStatusMessage(ArrayList<?> sessions, int status) {
        this.status = status;
        this.sessions = sessions;}

    @Override
    public String build() {
        // Status 1 reports uploading, 0 reports pending sessions loaded and 2 reports the total
        // loaded. Any other value, for example 3, falls through to the legacy .usid text. Every
        // form calls sessions.size().
        switch (status){
            case 1: return "[BATCH-UPLOAD] Uploading " + sessions.size() + " ready sessions";
            case 0: return "[BATCH-UPLOAD] Loaded " + sessions.size() + " pending sessions";
            case 2: return "[BATCH-UPLOAD] Loaded " + sessions.size() + " sessions total";
        }
        return "[LEGACY] Loaded " + sessions.size() + " legacy .usid sessions";
    }
}
