/*
 * Immutable value object for one stored session: its local and backend ids, a file and its size,
 * whether it crashed or has video, and its folder. Equality, hashing and toString use all seven
 * fields, and each reference field may be null.
 */
package app.session2;

import java.io.File;
import java.util.Objects;

/**
 Data class to hold session information
 */
public final class SessionData {
    public final String localSessionId;
    public final String backendSessionId;
    public final File file;
    public final long fileSize;
    public final boolean isCrashed;
    public final boolean hasVideo;
    public final File sessionFolder;

    public SessionData(
            String localSessionId,
            String backendSessionId,
            File file,
            long fileSize,
            boolean isCrashed,
            boolean hasVideo,
            File sessionFolder) {
        this.localSessionId = localSessionId;
        this.backendSessionId = backendSessionId;
        this.file = file;
        this.fileSize = fileSize;
        this.isCrashed = isCrashed;
        this.hasVideo = hasVideo;
        this.sessionFolder = sessionFolder;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the same runtime class, and a null argument returns false.
        if (o == null || getClass() != o.getClass()) return false;
        SessionData that = (SessionData) o;
        // Primitive fields are compared with == first, then the reference fields through
        // Objects.equals, which treats two nulls as equal.
        return fileSize == that.fileSize
                && isCrashed == that.isCrashed
                && hasVideo == that.hasVideo
                && Objects.equals(localSessionId, that.localSessionId)
                && Objects.equals(backendSessionId, that.backendSessionId)
                && Objects.equals(file, that.file)
                && Objects.equals(sessionFolder, that.sessionFolder);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the primitives and hashes nulls as 0, so it agrees with equals for
        // any mix of null fields.
        return Objects.hash(
                localSessionId,
                backendSessionId,
                file,
                fileSize,
                isCrashed,
                hasVideo,
                sessionFolder);
    }

    @Override
    public String toString() {
        // A null id prints as 'null' inside the quotes.
        return "SessionData{"
                + "localSessionId='" + localSessionId + '\''
                + ", backendSessionId='" + backendSessionId + '\''
                + ", file=" + file
                + ", fileSize=" + fileSize
                + ", isCrashed=" + isCrashed
                + ", hasVideo=" + hasVideo
                + ", sessionFolder=" + sessionFolder
                + '}';
    }
}
