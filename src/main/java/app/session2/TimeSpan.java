/*
 * Holds a start time and an end time in milliseconds; neither constructor checks how the two
 * relate.
 */
package app.session2;

public final class TimeSpan {
    public final long startMs;
    public final long endMs;

    public TimeSpan(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }

    // The int argument is ignored.
    public TimeSpan(long startMs, int flags, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
