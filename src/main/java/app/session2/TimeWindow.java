/*
 * Time span in milliseconds whose start is fixed and whose end can be moved later.
 */
package app.session2;

public final class TimeWindow {

    public final long startTimeMs;
    public long endTimeMs;

    public TimeWindow(long startTimeMs, long endTimeMs) {
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
    }
}
