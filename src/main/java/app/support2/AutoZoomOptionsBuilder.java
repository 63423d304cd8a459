package app.support2;

/**
 * Collects the values of an {@link AutoZoomOptions}; setFields has one bit per value set, in
 * declaration order, and build() needs all eleven.
 */
public final class AutoZoomOptionsBuilder {
    public int recentFramesContainingPredictedArea;
    public float recentFramesIou;
    public float maxCoverage;
    public boolean useConfidenceScore;
    public float lowerConfidenceScore;
    public float higherConfidenceScore;
    public long zoomIntervalInMillis;
    public long resetIntervalInMillis;
    public boolean enableZoomThreshold;
    public float zoomInThreshold;
    public float zoomOutThreshold;
    public short setFields;

    public AutoZoomOptions build() {
        if (setFields != 0xFFF) {
            throw new IllegalStateException("Missing required properties: setFields=" + Integer.toBinaryString(setFields));
        }
        return new AutoZoomOptions(recentFramesContainingPredictedArea, recentFramesIou, maxCoverage, useConfidenceScore,
                lowerConfidenceScore, higherConfidenceScore, zoomIntervalInMillis, resetIntervalInMillis, enableZoomThreshold,
                zoomInThreshold, zoomOutThreshold);
    }
}
