/*
 * Upload outcome holding two flags, for data and video, with value equality, hash and toString.
 */
package app.session2;

import input.LogUtils;

public final class UploadSuccess extends UploadResult {

    public final boolean dataUploaded;
    public final boolean videoUploaded;

    public UploadSuccess(boolean dataUploaded, boolean videoUploaded) {
        this.dataUploaded = dataUploaded;
        this.videoUploaded = videoUploaded;
    }

    @Override
    public final boolean equals(Object obj) {
        // Both flags must match, so (true, false) and (false, true) are different results.
        if (this != obj) {
            return (obj instanceof UploadSuccess) && this.dataUploaded == ((UploadSuccess) obj).dataUploaded && this.videoUploaded == ((UploadSuccess) obj).videoUploaded;
        }
        return true;
    }

    /**
     * With Boolean.hashCode giving 1231 for true, (true, true) hashes to 1231 * 31 + 1231 = 39392.
     */
    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.videoUploaded) + (Boolean.hashCode(this.dataUploaded) * 31);
    }

    @Override
    public final String toString() {
        // The text begins with "Success(" rather than the class name.
        StringBuilder builder = new StringBuilder("Success(dataUploaded=");
        builder.append(this.dataUploaded);
        builder.append(", videoUploaded=");
        return LogUtils.appendAndBuild(builder, this.videoUploaded, ')');
    }
}
