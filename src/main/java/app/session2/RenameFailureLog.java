/*
 * Turns a numeric id into one fixed log message about remuxing, video encoding, session
 * cancelling, batch upload or view lookup. The id is read only in build, so the text is chosen
 * when the message is built.
 */
package app.session2;

import com.uxcam.screenaction.log.LogMessage;

public final class RenameFailureLog implements LogMessage {
    public final int messageId;

    public RenameFailureLog(int messageId) {
        this.messageId = messageId;
    }

    @Override
    public String build() {
        // Ids 0 through 28 each have their own text; any other value, including negatives or 29
        // and above, falls to default and yields the crash-recovery message. A new message
        // therefore needs its own case placed before default, or its id will print that default
        // text.
        switch (this.messageId) {
            case 0:
                // The two literals are simply joined, so this text begins with "k0".
                return "k0" + "we have entered in the interceptor. ";
            case 1:
                {
                    byte[] headerMagic = UxFileWriter.headerMagic;
                    return "H264 header not written yet, skipping sample";
                }
            case 2:
                return "H264ToMp4Remuxer remux failed: unable to rename temp output";
            case 3:
                return "Skipping icon generation: local session ID unavailable";
            case 4:
                return "Failed to finalize video sink";
            case 5:
                return "Video sink is null; skipping drainEncoder()";
            case 6:
                return "Failed to write output format to sink";
            case 7:
                return "Failed to unlock canvas after render error";
            case 8:
                return "Failed to Cancel Session";
            case 9:
                return "cancel session deleted from preference";
            case 10:
                return "Successfully Cancelled Session";
            case 11:
                return "Muxer is null, discarding sample";
            case 12:
                return "Muxer is null during format change, skipping";
            case 13:
                return "[BATCH-UPLOAD] Cannot re-verify: no application context";
            case 14:
                return "[BATCH-UPLOAD] Cannot re-verify: no app key";
            case 15:
                return "[BATCH-UPLOAD] Unable to decrement offline counter: context null";
            case 16:
                return "[BATCH-UPLOAD] Batch upload already in progress, skipping duplicate request";
            case 17:
                return "[BATCH-UPLOAD] Starting batch processing";
            case 18:
                return "[BATCH-UPLOAD] Sorted sessions by recency (most recent first)";
            case 19:
                return "[BATCH-UPLOAD] Batch processing complete";
            case 20:
                return "uxcam_push_notificationUXCamData is not available so this intent will be ignored.";
            case 21:
                return "RootViewsFinder: Unable to resolve global WindowManager";
            case 22:
                return "Error stopping scheduler during release";
            case 23:
                return "Pipeline components not available, falling back to BitmapFrameSource";
            case 24:
                return "Failed to create QueueBackedFrameSource, falling back to BitmapFrameSource";
            case 25:
                return "Error stopping encoder during release";
            case 26:
                return "Error releasing encoder";
            case 27:
                return "Video encoding failed after successful preparation, marking as no video";
            case 28:
                return "[VIDEO_CONFIG] Using legacy SettingsData-based config (no SessionContext or VideoConfig)";
            default:
                return "[CRASH-RECOVERY] BUG: Recovery state has null/empty sessionId";
        }
    }
}
