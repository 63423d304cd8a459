/*
 * Turns a numeric code and an exception into a log line for LogMessage. build switches on
 * messageType, and each code pairs a fixed text with the exception in one of several forms: a
 * prefix plus the message with a toString fallback, a prefix plus toString, toString followed by
 * the text with no separator, getMessage followed by the text, or the bare message.
 */
package app.session2;

import com.uxcam.screenaction.log.LogMessage;

import java.util.Objects;

public final class CrashRecoveryError implements LogMessage {
    public final int messageType;
    /**
     * Read in every branch. The getMessage and toString calls throw if it is null, but branches
     * that only concatenate or append it print null instead.
     */
    public final Exception exception;

    public CrashRecoveryError(int messageType, Exception exception) {
        this.messageType = messageType;
        this.exception = exception;
    }

    @Override
    public final String build() {
        // Codes 0 to 25 have their own text. Any other value, negative ones included, falls to
        // default, which reports video processing completion.
        switch (this.messageType) {
            case 0: {
                Exception exc = this.exception;
                StringBuilder sb = new StringBuilder("Failed to close video sink: ");
                // For an IllegalStateException with message busy this gives "Failed to close video
                // sink: busy". With a null message, toString supplies the class name instead.
                sb.append(exc.getMessage() != null ? exc.getMessage() : exc.toString());
                return sb.toString();
            }
            case 1: {
                String message = this.exception.getMessage() != null ? this.exception.getMessage() : this.exception.toString();
                // Falls back to toString when the exception has no message. Code 15 behaves
                // the same way.
                Objects.requireNonNull(message);
                return message;
            }
            case 2: {
                StringBuilder sb = new StringBuilder("Failed to stop muxer during close: ");
                // Appends the exception's toString, so the class name comes before its message.
                sb.append(this.exception);
                return sb.toString();
            }
            case 3: {
                StringBuilder sb = new StringBuilder("Failed to release muxer: ");
                sb.append(this.exception);
                return sb.toString();
            }
            case 4:
                // No separator: an IOException with message disk full gives "java.io.IOException:
                // disk fullError clearing video recovery state". Codes 4 to 11, 20 and 21 share
                // this form.
                return this.exception + "Error clearing video recovery state";
            case 5:
                return this.exception + "Error loading video recovery state";
            case 6:
                return this.exception + "Error saving video recovery state";
            case 7:
                return this.exception + "[OFFLINE-PURGE] Failed to purge pending sessions";
            case 8:
                return this.exception + "[BATCH-UPLOAD] Error during batch processing";
            case 9:
                return this.exception + "[BATCH-UPLOAD] Error applying re-verification results";
            case 10:
                return this.exception + "[BATCH-UPLOAD] Batch re-verification failed";
            case 11:
                return this.exception + "[BATCH-UPLOAD] Failed to decrement offline session counter";
            case 12: {
                Exception exc = this.exception;
                StringBuilder sb = new StringBuilder("Video post-processing failed: ");
                // Codes 12, 13, 14, 16 and 22 follow the same message-or-toString rule as code 0
                // and differ only in their prefix.
                sb.append(exc.getMessage() != null ? exc.getMessage() : exc.toString());
                return sb.toString();
            }
            case 13: {
                Exception exc = this.exception;
                StringBuilder sb = new StringBuilder("Fallback encoder failed: ");
                sb.append(exc.getMessage() != null ? exc.getMessage() : exc.toString());
                return sb.toString();
            }
            case 14: {
                Exception exc = this.exception;
                StringBuilder sb = new StringBuilder("Failed to notify upload orchestrator: ");
                sb.append(exc.getMessage() != null ? exc.getMessage() : exc.toString());
                return sb.toString();
            }
            case 15: {
                String message = this.exception.getMessage() != null ? this.exception.getMessage() : this.exception.toString();
                Objects.requireNonNull(message);
                return message;
            }
            case 16: {
                Exception exc = this.exception;
                StringBuilder sb = new StringBuilder("Failed to stop recording: ");
                sb.append(exc.getMessage() != null ? exc.getMessage() : exc.toString());
                return sb.toString();
            }
            case 17: {
                // The text has no trailing separator, so the exception's toString runs straight on
                // after the word channel. Code 18 is built the same way.
                StringBuilder sb = new StringBuilder("Failed to write MP4 header or flush channel");
                sb.append(this.exception);
                return sb.toString();
            }
            case 18: {
                StringBuilder sb = new StringBuilder("Failed to close file channel");
                sb.append(this.exception);
                return sb.toString();
            }
            case 19:
                // Calls getMessage with no fallback, so an exception without a message yields a
                // line that starts with null. Codes 23 and 25 and the default branch do the same.
                return this.exception.getMessage() + "Failed to recover orphan sessions";
            case 20:
                return this.exception + "[BATCH-UPLOAD] Failed to load pending sessions";
            case 21:
                return this.exception + "[LEGACY] Failed to load legacy .usid sessions";
            case 22: {
                Exception exc = this.exception;
                StringBuilder sb = new StringBuilder("Error in activity cleanup: ");
                sb.append(exc.getMessage() != null ? exc.getMessage() : exc.toString());
                return sb.toString();
            }
            case 23:
                return this.exception.getMessage() + "[STATE-MANAGER] Failed to save backend sessionId";
            case 24: {
                // Unlike codes 17 and 18, this prefix ends with a colon and a space before the
                // exception's toString.
                StringBuilder sb = new StringBuilder("[STATE-MANAGER] Failed to reconcile backend session id: ");
                sb.append(this.exception);
                return sb.toString();
            }
            case 25:
                return this.exception.getMessage() + "[UPLOAD-FLOW] Error handling data processing complete for session";
            default:
                return this.exception.getMessage() + "[UPLOAD-FLOW] Error handling video processing complete for session";
        }
    }
}
