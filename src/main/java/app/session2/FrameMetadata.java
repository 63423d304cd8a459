package app.session2;

/**
 * Time fields of the MP4 headers.
 */
public final class FrameMetadata {
    /** Seconds from 1904-01-01 (the MP4 epoch) to 1970-01-01. */
    private static final long MP4_EPOCH_OFFSET_SECONDS = 2082844800L;

    private FrameMetadata() {
    }

    /** Converts a Java time in milliseconds to MP4 seconds since 1904, as an unsigned 32-bit int. */
    public static int toMp4Time(long millis) {
        return (int) (millis / 1000L + MP4_EPOCH_OFFSET_SECONDS);
    }
}
