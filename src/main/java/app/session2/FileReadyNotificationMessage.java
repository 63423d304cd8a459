package app.session2;

import com.uxcam.screenaction.log.LogMessage;

import java.io.File;

/**
 * The JCodec encoder's line when it has finished its file (kind 0): the file's size in bytes, -1
 * when it is missing, and its path. The text is only built when the line is logged.
 */
public final class FileReadyNotificationMessage implements LogMessage {
    public final Object encoder;
    public final long fileSize;
    public final File file;
    public final int kind;

    public FileReadyNotificationMessage(Object encoder, long fileSize, File file, int kind) {
        this.encoder = encoder;
        this.fileSize = fileSize;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public String build() {
        return "Video encoding finished - file size: " + fileSize + " bytes, file: " + file.getAbsolutePath();
    }
}
