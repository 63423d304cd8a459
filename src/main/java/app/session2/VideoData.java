/*
 * Value object describing one recorded session video: the local and backend session ids, the video
 * file and its size, an encrypted flag and the session folder.
 */
package app.session2;

import java.io.File;
import java.util.Objects;

public final class VideoData {

	public final String localSessionId;

    public final String backendSessionId;

    public final File file;

    /**
     * The size is fixed when the object is built and does not follow later changes to the file.
     */
    public final long fileSize;

    public final boolean encrypted;

    public final File sessionFolder;

	public VideoData(String localSessionId, String backendSessionId, File file, long fileSize, boolean isEncrypted, File sessionFolder) {
        this.localSessionId = localSessionId;
        this.backendSessionId = backendSessionId;
        this.file = file;
        this.fileSize = fileSize;
        this.encrypted = isEncrypted;
        this.sessionFolder = sessionFolder;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing with getClass means only exact VideoData instances can be equal;
        // Objects.equals lets the ids, file and folder be null.
        if (o == null || VideoData.class != o.getClass()) return false;
        VideoData that = (VideoData) o;
        return fileSize == that.fileSize && encrypted == that.encrypted && Objects.equals(localSessionId, that.localSessionId) && Objects.equals(
                backendSessionId,
                that.backendSessionId) && Objects.equals(file, that.file) && Objects.equals(
                sessionFolder,
                that.sessionFolder);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal objects get equal hashes; null
        // fields are allowed.
        return Objects.hash(localSessionId, backendSessionId, file, fileSize, encrypted, sessionFolder);
    }

    @Override
    public String toString() {
        // The flag is printed as isEncrypted, the constructor's parameter name, rather than the
        // field name.
        return "VideoData{" +
                "localSessionId='" + localSessionId + '\'' +
                ", backendSessionId='" + backendSessionId + '\'' +
                ", file=" + file +
                ", fileSize=" + fileSize +
                ", isEncrypted=" + encrypted +
                ", sessionFolder=" + sessionFolder +
                '}';
    }
}
