package app.session2;

/**
 * One drift sample of the frame timestamp tracker: the real time of a frame, the time a fixed
 * frame interval expected for it, and their difference (expected minus real), in milliseconds.
 */
public final class FrameSample {
    public final long timestampMs;
    public final long expectedTimeMs;
    public final long drift;

    public FrameSample(long timestampMs, long expectedTimeMs, long drift) {
        this.timestampMs = timestampMs;
        this.expectedTimeMs = expectedTimeMs;
        this.drift = drift;
    }
}
