/*
 * Immutable recording options that are compared, hashed and printed by the values of their ten
 * final fields; the three mutable public fields declared last are left out of equals, hashCode and
 * toString. The eight-argument constructor takes defaults from a bitmask and fixes the video
 * fields, while copy rebuilds an instance with a new video width, frame time and quality.
 */
package app.session2;

public final class RecordingConfig {
    public final boolean encrypt;
    public final boolean trackScreenAction;
    public final boolean recordAppLog;
    public final boolean bundleFiles;
    /**
     * Becomes -1 when the eight-argument constructor fills in its default.
     */
    public final int dataWriteFrequency;
    public final int videoCompletionTimeoutSec;
    public final int crashVideoTimeoutSec;
    public final int screenVideoWidth;
    public final int screenVideoFrameTime;
    public final int videoQuality;

    /**
     * The last argument is a bitmask, not a value: bits 1, 2, 4, 8, 16, 32 and 64 replace the
     * matching argument with true, true, false, false, -1, 0 and 0. Width, frame time and quality
     * are always 144, 0 and 3. For example, mask 17 gives encrypt true and dataWriteFrequency -1,
     * and the rest come from the arguments.
     */
    public RecordingConfig(boolean z, boolean z2, boolean z3, boolean z4, int i, int i2, int i3, int i4) {
        this((i4 & 1) != 0 ? true : z, (i4 & 2) != 0 ? true : z2, (i4 & 4) != 0 ? false : z3, (i4 & 8) != 0 ? false : z4, (i4 & 16) != 0 ? -1 : i, (i4 & 32) != 0 ? 0 : i2, (i4 & 64) != 0 ? 0 : i3, 144, 0, 3);
    }

    public RecordingConfig(boolean z, boolean z2, boolean z3, boolean z4, int i, int i2, int i3, int i4, int i5, int i6) {
        this.encrypt = z;
        this.trackScreenAction = z2;
        this.recordAppLog = z3;
        this.bundleFiles = z4;
        this.dataWriteFrequency = i;
        this.videoCompletionTimeoutSec = i2;
        this.crashVideoTimeoutSec = i3;
        this.screenVideoWidth = i4;
        this.screenVideoFrameTime = i5;
        this.videoQuality = i6;
    }

    /**
     * Keeps every non-video field. Mask bit 128 keeps the old width instead of i, bit 256 keeps
     * the old frame time instead of i2, and quality is always set to i3. For example, mask 384
     * changes only the quality.
     */
    public static RecordingConfig copy(RecordingConfig recordingConfig, int i, int i2, int i3, int i4) {
        boolean z = recordingConfig.encrypt;
        int i5 = (i4 & 128) != 0 ? recordingConfig.screenVideoWidth : i;
        int i6 = (i4 & 256) != 0 ? recordingConfig.screenVideoFrameTime : i2;
        return new RecordingConfig(z, recordingConfig.trackScreenAction, recordingConfig.recordAppLog, recordingConfig.bundleFiles, recordingConfig.dataWriteFrequency, recordingConfig.videoCompletionTimeoutSec, recordingConfig.crashVideoTimeoutSec, i5, i6, i3);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecordingConfig)) {
            return false;
        }
        RecordingConfig recordingConfig = (RecordingConfig) obj;
        return this.encrypt == recordingConfig.encrypt && this.trackScreenAction == recordingConfig.trackScreenAction && this.recordAppLog == recordingConfig.recordAppLog && this.bundleFiles == recordingConfig.bundleFiles && this.dataWriteFrequency == recordingConfig.dataWriteFrequency && this.videoCompletionTimeoutSec == recordingConfig.videoCompletionTimeoutSec && this.crashVideoTimeoutSec == recordingConfig.crashVideoTimeoutSec && this.screenVideoWidth == recordingConfig.screenVideoWidth && this.screenVideoFrameTime == recordingConfig.screenVideoFrameTime && this.videoQuality == recordingConfig.videoQuality;
    }

    public final int hashCode() {
        // Folds the fields in declaration order through HashUtil, starting from encrypt's hash
        // times 31, then adds videoQuality's hash; it uses the same fields as equals.
        int hash = HashUtil.hashBoolean(HashUtil.hashBoolean(HashUtil.hashBoolean(Boolean.hashCode(this.encrypt) * 31, this.trackScreenAction), this.recordAppLog), this.bundleFiles);
        hash = HashUtil.hashInts(this.dataWriteFrequency, hash);
        hash = HashUtil.hashInts(this.videoCompletionTimeoutSec, hash);
        hash = HashUtil.hashInts(this.crashVideoTimeoutSec, hash);
        hash = HashUtil.hashInts(this.screenVideoWidth, hash);
        hash = HashUtil.hashInts(this.screenVideoFrameTime, hash);
        return Integer.hashCode(this.videoQuality) + hash;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("RecordingConfig(encrypt=");
        sb.append(this.encrypt);
        sb.append(", trackScreenAction=");
        sb.append(this.trackScreenAction);
        sb.append(", recordAppLog=");
        sb.append(this.recordAppLog);
        sb.append(", bundleFiles=");
        sb.append(this.bundleFiles);
        sb.append(", dataWriteFrequency=");
        sb.append(this.dataWriteFrequency);
        sb.append(", videoCompletionTimeoutSec=");
        sb.append(this.videoCompletionTimeoutSec);
        sb.append(", crashVideoTimeoutSec=");
        sb.append(this.crashVideoTimeoutSec);
        sb.append(", screenVideoWidth=");
        sb.append(this.screenVideoWidth);
        sb.append(", screenVideoFrameTime=");
        sb.append(this.screenVideoFrameTime);
        sb.append(", videoQuality=");
        // Hands the builder, videoQuality and the closing parenthesis to a shared helper for the
        // final append.
        return com.stripe.android.common.ui.b.n(sb, this.videoQuality, ')');
    }

    /** The prepared data file's index; negative while none is prepared. */
    public int dataFileIndex = -1;
    /** Whether the session's one-second tick runs. */
    public boolean timerEnabled = true;
    /** Whether a capture sink is opened on the session's folder. */
    public boolean captureEnabled = true;

    /** Bundled files go in a zip. */
    public boolean getZipData() {
        return bundleFiles;
    }
}
