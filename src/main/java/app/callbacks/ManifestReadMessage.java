/*
 * Builds a log line about a failed file read, and the constructor's argument order decides which
 * of two texts build produces.
 */
package app.callbacks;

import com.uxcam.screenaction.log.LogMessage;

import java.io.File;

public final class ManifestReadMessage implements LogMessage {
    public final int kind;
    public final File file;
    public final Exception error;

    /**
     * Passing the exception first selects kind 1, the manifest-read text.
     */
    public ManifestReadMessage(Exception error, File file) {
        this.kind = 1;
        this.error = error;
        this.file = file;
    }

    /**
     * Passing the file first selects kind 0, the session-ID read text.
     */
    public ManifestReadMessage(File file, Exception error) {
        this.kind = 0;
        this.file = file;
        this.error = error;
    }

    @Override
    public final String build() {
        StringBuilder sb;
        switch (this.kind) {
            case 0:
                sb = new StringBuilder("[UPLOAD-FLOW] Exception reading backend session ID from disk for folder: ");
                sb.append(this.file.getAbsolutePath()).append(" - ");
                String msg;
                if ((msg = this.error.getMessage()) != null) {
                    sb.append(msg);
                } else {
                    sb.append(this.error);
                }
                return sb.toString();
            default:
                sb = new StringBuilder();
                // The exception goes first, so a FileNotFoundException with message "x" reads
                // "java.io.FileNotFoundException: x Failed to read manifest: " followed by the
                // absolute path.
                sb.append(this.error);
                sb.append(" Failed to read manifest: ");
                sb.append(this.file.getAbsolutePath());
                return sb.toString();
        }
    }
}
