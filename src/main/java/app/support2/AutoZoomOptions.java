/*
 * Holds an immutable set of auto-zoom tuning values, with a builder preloaded with defaults, value
 * equality and hashing over all eleven fields, and a string form. builder() fills every field and
 * marks every bit of the builder's setFields mask. The static initializer derives
 * WITHOUT_CONFIDENCE_SCORE from those defaults with only useConfidenceScore turned off. Whenever a
 * field is changed on the builder, its bit must be set as well, as the initializer does with 0x10.
 */
package app.support2;

public final class AutoZoomOptions {
    /**
     * Equal to the builder defaults except that useConfidenceScore is false.
     */
    public static final AutoZoomOptions WITHOUT_CONFIDENCE_SCORE;
    public final int recentFramesContainingPredictedArea;
    public final float recentFramesIou;
    public final float maxCoverage;
    public final boolean useConfidenceScore;
    public final float lowerConfidenceScore;
    public final float higherConfidenceScore;
    public final long zoomIntervalInMillis;
    public final long resetIntervalInMillis;
    public final boolean enableZoomThreshold;
    public final float zoomInThreshold;
    public final float zoomOutThreshold;

    static {
        builder().build();
        AutoZoomOptionsBuilder builder = builder();
        builder.useConfidenceScore = false;
        builder.setFields |= 0x10;
        WITHOUT_CONFIDENCE_SCORE = builder.build();
    }

    /**
     * Stores each argument exactly as given; no range or consistency checks are made.
     */
    public AutoZoomOptions(int recentFramesContainingPredictedArea, float recentFramesIou, float maxCoverage, boolean useConfidenceScore, float lowerConfidenceScore, float higherConfidenceScore, long zoomIntervalInMillis, long resetIntervalInMillis, boolean enableZoomThreshold, float zoomInThreshold, float zoomOutThreshold) {
        this.recentFramesContainingPredictedArea = recentFramesContainingPredictedArea;
        this.recentFramesIou = recentFramesIou;
        this.maxCoverage = maxCoverage;
        this.useConfidenceScore = useConfidenceScore;
        this.lowerConfidenceScore = lowerConfidenceScore;
        this.higherConfidenceScore = higherConfidenceScore;
        this.zoomIntervalInMillis = zoomIntervalInMillis;
        this.resetIntervalInMillis = resetIntervalInMillis;
        this.enableZoomThreshold = enableZoomThreshold;
        this.zoomInThreshold = zoomInThreshold;
        this.zoomOutThreshold = zoomOutThreshold;
    }

    public static AutoZoomOptionsBuilder builder() {
        AutoZoomOptionsBuilder builder = new AutoZoomOptionsBuilder();
        // Bit 1 plus the eleven bits ORed in below leave setFields at 0xfff, which is twelve bits
        // in all.
        short flags = (short) (builder.setFields | 1);
        builder.recentFramesContainingPredictedArea = 5;
        builder.recentFramesIou = 0.25f;
        builder.maxCoverage = 0.8f;
        builder.useConfidenceScore = true;
        builder.lowerConfidenceScore = 0.5f;
        builder.higherConfidenceScore = 0.8f;
        builder.zoomIntervalInMillis = 1500L;
        builder.resetIntervalInMillis = 3000L;
        builder.enableZoomThreshold = true;
        builder.zoomInThreshold = 0.1f;
        builder.zoomOutThreshold = 0.05f;
        // Marks every option as set.
        builder.setFields = (short) (flags | 2 | 4 | 8 | 0x10 | 0x20 | 0x40 | 0x80 | 0x100 | 0x200 | 0x400 | 0x800);
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity returns true at once; any object of another type, or null, returns false.
        if (obj != this) {
            if (obj instanceof AutoZoomOptions) {
                AutoZoomOptions autoZoomOptions = (AutoZoomOptions) obj;
                // Float fields are compared by their bit patterns, so NaN equals NaN while 0.0f
                // and -0.0f are not equal.
                if (this.recentFramesContainingPredictedArea == autoZoomOptions.recentFramesContainingPredictedArea && Float.floatToIntBits(this.recentFramesIou) == Float.floatToIntBits(autoZoomOptions.recentFramesIou) && Float.floatToIntBits(this.maxCoverage) == Float.floatToIntBits(autoZoomOptions.maxCoverage) && this.useConfidenceScore == autoZoomOptions.useConfidenceScore && Float.floatToIntBits(this.lowerConfidenceScore) == Float.floatToIntBits(autoZoomOptions.lowerConfidenceScore) && Float.floatToIntBits(this.higherConfidenceScore) == Float.floatToIntBits(autoZoomOptions.higherConfidenceScore) && this.zoomIntervalInMillis == autoZoomOptions.zoomIntervalInMillis && this.resetIntervalInMillis == autoZoomOptions.resetIntervalInMillis && this.enableZoomThreshold == autoZoomOptions.enableZoomThreshold && Float.floatToIntBits(this.zoomInThreshold) == Float.floatToIntBits(autoZoomOptions.zoomInThreshold) && Float.floatToIntBits(this.zoomOutThreshold) == Float.floatToIntBits(autoZoomOptions.zoomOutThreshold)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from the seed 0xd55c2b1b and repeatedly multiplies by 1000003 and XORs in the
        // next field, in the same order equals checks them. Booleans add 1231 or 1237, and each
        // long adds only its low 32 bits, so 1500L adds 1500.
        int hash = ((((((((((0xd55c2b1b ^ this.recentFramesContainingPredictedArea) * 1000003 ^ Float.floatToIntBits(this.recentFramesIou)) * 1000003 ^ Float.floatToIntBits(this.maxCoverage))
                * 1000003 ^ (this.useConfidenceScore ? 1231 : 1237)) * 1000003 ^ Float.floatToIntBits(this.lowerConfidenceScore)) * 1000003
                ^ Float.floatToIntBits(this.higherConfidenceScore)) * 1000003 ^ (int) this.zoomIntervalInMillis) * 1000003 ^ (int) this.resetIntervalInMillis) * 1000003
                ^ (this.enableZoomThreshold ? 1231 : 1237)) * 1000003 ^ Float.floatToIntBits(this.zoomInThreshold)) * 1000003;
        return Float.floatToIntBits(this.zoomOutThreshold) ^ hash;
    }

    @Override
    public final String toString() {
        // recentFramesToCheck is printed as a fixed 10; it is not a field of this class.
        return "AutoZoomOptions{recentFramesToCheck=10, recentFramesContainingPredictedArea=" + this.recentFramesContainingPredictedArea + ", recentFramesIou=" + this.recentFramesIou + ", maxCoverage=" + this.maxCoverage + ", useConfidenceScore=" + this.useConfidenceScore + ", lowerConfidenceScore=" + this.lowerConfidenceScore + ", higherConfidenceScore=" + this.higherConfidenceScore + ", zoomIntervalInMillis=" + this.zoomIntervalInMillis + ", resetIntervalInMillis=" + this.resetIntervalInMillis + ", enableZoomThreshold=" + this.enableZoomThreshold + ", zoomInThreshold=" + this.zoomInThreshold + ", zoomOutThreshold=" + this.zoomOutThreshold + "}";
    }
}
