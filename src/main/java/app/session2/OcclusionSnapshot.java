/*
 * Immutable set of video encoding settings whose constructor rejects out-of-range values, with
 * value-style equality, hashing and a readable text form. The constructor stores every field first
 * and then runs its checks in order, so the first failing check decides which
 * IllegalArgumentException message is thrown. The codec is always the fixed AVC type and is not a
 * field, so it affects only the hash and the text.
 */
package app.session2;

import config.ConfigOption;
import input.LogUtils;

public final class OcclusionSnapshot {
    private static final String MIME_AVC = "video/avc";

    public final int quality;
    public final double frameRate;
    public final int profile;
    public final int width;
    public final int height;
    public final int bitrate;
    public final int iFrameIntervalSec;
    public final Backend backend;
    public final ConfigOption options;

    public OcclusionSnapshot(int quality, double frameRate, int profile, int width, int height,
            int bitrate, int iFrameIntervalSec, Backend backend, ConfigOption options) {
        this.quality = quality;
        this.frameRate = frameRate;
        this.profile = profile;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.iFrameIntervalSec = iFrameIntervalSec;
        this.backend = backend;
        this.options = options;
        // Accepts quality 1 through 5 only: 0 fails the first test and 6 fails the second.
        if (1 > quality || quality >= 6) {
            throw new IllegalArgumentException(LogUtils.format(quality, "videoQuality must be between 1 and 5, got ").toString());
        }
        // Written as a negated comparison so that NaN is also rejected, because NaN > 0.0 is
        // false.
        if (!(frameRate > 0.0)) {
            throw new IllegalArgumentException(("frameRate must be positive, got " + frameRate).toString());
        }
        if (width <= 0) {
            throw new IllegalArgumentException(LogUtils.format(width, "width must be positive, got ").toString());
        }
        if (height <= 0) {
            throw new IllegalArgumentException(LogUtils.format(height, "height must be positive, got ").toString());
        }
        if (bitrate <= 0) {
            throw new IllegalArgumentException(LogUtils.format(bitrate, "bitrate must be positive, got ").toString());
        }
        if (iFrameIntervalSec <= 0) {
            throw new IllegalArgumentException(LogUtils.format(iFrameIntervalSec, "iFrameIntervalSec must be positive, got ").toString());
        }
        if (kotlin.text.StringsKt.isBlank(MIME_AVC)) {
            throw new IllegalArgumentException("mime must not be blank");
        }
    }

    /**
     * frameRate uses Double.compare, so NaN equals NaN and 0.0 differs from -0.0. backend and
     * options are compared by reference, not with equals.
     */
    @Override public boolean equals(Object o) {
        return this == o || (o instanceof OcclusionSnapshot &&
                this.quality == ((OcclusionSnapshot)o).quality &&
                Double.compare(this.frameRate, ((OcclusionSnapshot)o).frameRate) == 0 &&
                this.profile == ((OcclusionSnapshot)o).profile &&
                this.width == ((OcclusionSnapshot)o).width &&
                this.height == ((OcclusionSnapshot)o).height &&
                this.bitrate == ((OcclusionSnapshot)o).bitrate &&
                this.iFrameIntervalSec == ((OcclusionSnapshot)o).iFrameIntervalSec &&
                this.backend == ((OcclusionSnapshot)o).backend &&
                this.options == ((OcclusionSnapshot)o).options);
    }
    @Override public int hashCode() {
        // Folds each field in equality order with multiplier 31, so objects that are equal under
        // equals also produce the same hash.
        int r = Integer.hashCode(this.quality) * 31;
        r = (r + Double.hashCode(this.frameRate)) * 31;
        r = HashUtil.hashInts(this.profile, r);
        r = HashUtil.hashInts(this.width, r);
        r = HashUtil.hashInts(this.height, r);
        r = HashUtil.hashInts(this.bitrate, r);
        r = HashUtil.hashInts(this.iFrameIntervalSec, r);
        // fixed contribution for the constant codec
        r = (r + 1331836730) * 31;
        r = (r + this.backend.hashCode()) * 31;
        r = r + this.options.hashCode();
        return r;
    }
    @Override public String toString() {
        // Bitrate is shown in kbps using integer division, so 2500000 prints as 2500kbps and 999
        // prints as 0kbps.
        return "VideoSessionConfig(quality=" + this.quality + ", fps=" + this.frameRate + ", resolution=" + this.width + "x" +
                this.height + ", bitrate=" + (this.bitrate / 1000) + "kbps, iFrame=" + this.iFrameIntervalSec + "s, codec=video/avc, backend=" +
                this.backend + ")";
    }
}
