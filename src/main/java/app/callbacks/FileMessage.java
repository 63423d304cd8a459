/*
 * Renders a log line about a file, with a numeric kind choosing the text, and reads the file's
 * path or size only when build runs.
 */
package app.callbacks;

import com.uxcam.screenaction.log.LogMessage;

import java.io.File;

public final class FileMessage implements LogMessage {
    public final int kind;
    public final File file;

    /**
     * The file comes first and the kind second, the reverse of the field order.
     */
    public FileMessage(File file, int kind) {
        this.kind = kind;
        this.file = file;
    }

    @Override
    public final String build() {
        switch (this.kind) {
            case 0:
                return "Video encoding complete: " + this.file.getAbsolutePath();
            case 1:
                // length() is read at build time, so the size is the file's size when the line is
                // rendered, and it reads 0 for a file that does not exist.
                return "Data file written successfully. Size: " + this.file.length() + " bytes";
            case 2:
                return "Data file seems suspiciously small: " + this.file.length() + " bytes";
            case 3:
                return "Preserving session debug log file, cleaned other artifacts: " + this.file.getAbsolutePath();
            case 4:
                return "Deleted session folder: " + this.file.getAbsolutePath();
            case 5:
                // Uses getPath, so a relative file prints as relative here, unlike the absolute
                // paths of the other kinds.
                return "Deleted file: " + this.file.getPath();
            case 6:
                return "Failed to create manifest directory: " + this.file.getAbsolutePath();
            case 7:
                return "Unable to delete existing manifest: " + this.file.getAbsolutePath();
            case 8:
                return "Temp manifest " + this.file.getAbsolutePath() + " missing after rename attempt; assuming success";
            case 9:
                return "Failed to delete temp manifest: " + this.file.getAbsolutePath();
            case 10:
                return "Failed to delete manifest: " + this.file.getAbsolutePath();
            case 11:
                return "[VIDEO-RECOVERY] Encrypted file missing after encrypting " + this.file.getName();
            default:
                // Any kind other than 0 to 11 ends here.
                return "Failed to read backend session ID from disk for folder: " + this.file.getAbsolutePath();
        }
    }
}
