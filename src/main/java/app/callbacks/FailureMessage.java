/*
 * Turns a numeric failure kind and the caught exception into one log line for the LogMessage
 * interface, and builds the text only when build is called. The constructor only stores both
 * values. build switches on kind to pick a fixed text and attaches the exception in one of four
 * shapes: its message, its toString when the message is null, the exception or message placed
 * directly in front of the text, or the message alone. Kinds 0 to 28 have their own branches, and
 * every other value, negatives included, gets the release-surface text.
 */
package app.callbacks;

import com.uxcam.screenaction.log.LogMessage;

import java.util.Objects;

/**
 * Both fields are final and set once, so one instance always renders the same text.
 */
public final class FailureMessage implements LogMessage {
    /**
     * Selects the branch in build, and values outside 0 to 28 fall to the default text.
     */
    public final int kind;
    /**
     * Read on every build, and most branches call getMessage on it, so those kinds need a non-null
     * exception.
     */
    public final Exception error;

    public FailureMessage(int kind, Exception error) {
        this.kind = kind;
        this.error = error;
    }

    /**
     * Picks the text from kind alone. In the inline branches the detail is the message when it is
     * non-null, otherwise the exception itself, so an IOException with no message appears as
     * "java.io.IOException".
     */
    @Override
    public final String build() {
        StringBuilder sb;
        switch (this.kind) {
            case 0:
                sb = new StringBuilder("Manual pre-verification tag could not be applied immediately");
                // The builder holding only the prefix is passed with the error to a_2.n, and that
                // call's result is returned unchanged.
                return com.lanlatia.android.view.composables.a_2.n(this.error, sb);
            case 1:
                sb = new StringBuilder("Failed to invalidate frame capture cache: ");
                String msg;
                // Assigns and tests in one step so getMessage runs once, and a null message falls
                // back to appending the exception object.
                if ((msg = this.error.getMessage()) != null) {
                    sb.append(msg);
                } else {
                    sb.append(this.error);
                }
                return sb.toString();
            case 2:
                sb = new StringBuilder("Fallback manual screen tag application failed: ");
                String msg2;
                if ((msg2 = this.error.getMessage()) != null) {
                    sb.append(msg2);
                } else {
                    sb.append(this.error);
                }
                return sb.toString();
            case 3:
                sb = new StringBuilder("[SERVICE_STOP] Failed to finalize debug log: ");
                String msg3;
                if ((msg3 = this.error.getMessage()) != null) {
                    sb.append(msg3);
                } else {
                    sb.append(this.error);
                }
                return sb.toString();
            case 4:
                sb = new StringBuilder("Failed to stop controller: ");
                String msg4;
                if ((msg4 = this.error.getMessage()) != null) {
                    sb.append(msg4);
                } else {
                    sb.append(this.error);
                }
                return sb.toString();
            case 5:
                // The message comes first with no separator, so a message "disk full" gives "disk
                // fullVideo encoding failed" and a null message gives "nullVideo encoding failed".
                return this.error.getMessage() + "Video encoding failed";
            case 6:
                sb = new StringBuilder("Failed to initialize screen tagging: ");
                String msg6;
                if ((msg6 = this.error.getMessage()) != null) {
                    sb.append(msg6);
                } else {
                    sb.append(this.error);
                }
                return sb.toString();
            case 7:
                sb = new StringBuilder("Failed to close H264 writer: ");
                return com.lanlatia.android.view.composables.a_2.n(this.error, sb);
            case 8:
                return com.lanlatia.android.view.composables.a_2.n(this.error, new StringBuilder("Failed to release MediaMetadataRetriever: "));
            case 9:
                // The exception's toString goes directly ahead of the text with no separator, and
                // a null error prints "null" here rather than throwing.
                return this.error + "Error forwarding window focus change to coordinator";
            case 10:
                sb = new StringBuilder("Failed to register gesture: ");
                String msg5;
                if ((msg5 = this.error.getMessage()) != null) {
                    sb.append(msg5);
                } else {
                    sb.append(this.error);
                }
                return sb.toString();
            case 11:
                sb = new StringBuilder("Error checking gesture occlusion: ");
                return com.lanlatia.android.view.composables.a_2.n(this.error, sb);
            case 12:
                // Same shape as kind 9: the exception text comes first and the fixed text follows
                // directly.
                return this.error + "Failed to check gesture detector readiness";
            case 13:
                // Same shape as kinds 9 and 12.
                return this.error + "Failed to obtain UXCamActivityData from repository";
            case 14:
                sb = new StringBuilder("H264ToMp4Remuxer remux failed: ");
                return com.lanlatia.android.view.composables.a_2.n(this.error, sb);
            case 15:
                sb = new StringBuilder("Failed to send current session screen video: ");
                String msg7;
                if ((msg7 = this.error.getMessage()) != null) {
                    sb.append(msg7);
                } else {
                    sb.append(this.error);
                }
                return sb.toString();
            case 16:
                String msgOnly;
                // Returns only the message, and requireNonNull throws NullPointerException when
                // the exception has no message, so this kind needs one.
                Objects.requireNonNull(msgOnly = this.error.getMessage());
                return msgOnly;
            case 17:
                // Same prefix as kind 24, but the text is finished through a_2.n instead of the
                // inline message fallback.
                return com.lanlatia.android.view.composables.a_2.n(this.error, new StringBuilder("Failed to close video sink: "));
            case 18:
                sb = new StringBuilder("Failed to finish encoding: ");
                String msg8;
                if ((msg8 = this.error.getMessage()) != null) {
                    sb.append(msg8);
                } else {
                    sb.append(this.error);
                }
                return sb.toString();
            case 19:
                sb = new StringBuilder("Failed to encode frame: ");
                String msg9;
                if ((msg9 = this.error.getMessage()) != null) {
                    sb.append(msg9);
                } else {
                    sb.append(this.error);
                }
                return sb.toString();
            case 20:
                sb = new StringBuilder("Failed to prepare GL encoder: ");
                String msg10;
                if ((msg10 = this.error.getMessage()) != null) {
                    sb.append(msg10);
                } else {
                    sb.append(this.error);
                }
                return sb.toString();
            case 21:
                // Produces the same text as kind 19, so the two kinds read the same in the log.
                sb = new StringBuilder("Failed to encode frame: ");
                String msg11;
                if ((msg11 = this.error.getMessage()) != null) {
                    sb.append(msg11);
                } else {
                    sb.append(this.error);
                }
                return sb.toString();
            case 22:
                sb = new StringBuilder("Failed to release input surface: ");
                String msg12;
                if ((msg12 = this.error.getMessage()) != null) {
                    sb.append(msg12);
                } else {
                    sb.append(this.error);
                }
                return sb.toString();
            case 23:
                sb = new StringBuilder("Failed to release encoder: ");
                String msg13;
                if ((msg13 = this.error.getMessage()) != null) {
                    sb.append(msg13);
                } else {
                    sb.append(this.error);
                }
                return sb.toString();
            case 24:
                sb = new StringBuilder("Failed to close video sink: ");
                String msg14;
                if ((msg14 = this.error.getMessage()) != null) {
                    sb.append(msg14);
                } else {
                    sb.append(this.error);
                }
                return sb.toString();
            case 25:
                sb = new StringBuilder("Failed to stop GL encoder: ");
                String msg15;
                if ((msg15 = this.error.getMessage()) != null) {
                    sb.append(msg15);
                } else {
                    sb.append(this.error);
                }
                return sb.toString();
            // Kinds 26 and 27 behave like kind 16: only the message is returned, and a null
            // message throws NullPointerException.
            case 26:
                String msgControl;
                Objects.requireNonNull(msgControl = this.error.getMessage());
                return msgControl;
            case 27:
                String msgLambda;
                Objects.requireNonNull(msgLambda = this.error.getMessage());
                return msgLambda;
            case 28:
                // Same text as kind 23.
                sb = new StringBuilder("Failed to release encoder: ");
                String msg2Alt;
                if ((msg2Alt = this.error.getMessage()) != null) {
                    sb.append(msg2Alt);
                } else {
                    sb.append(this.error);
                }
                return sb.toString();
            default:
                // Reached for every kind not listed above, so an out-of-range kind still produces
                // a release-surface line.
                sb = new StringBuilder("Failed to release surface: ");
                String msg16;
                if ((msg16 = this.error.getMessage()) != null) {
                    sb.append(msg16);
                } else {
                    sb.append(this.error);
                }
                return sb.toString();
        }
    }
}
