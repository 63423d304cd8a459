/*
 * Log message reporting a float total time, so 12.5 builds Final totalTimeSpent: 12.5.
 */
package app.session2;

import com.uxcam.screenaction.log.LogMessage;

public final class TotalTimeSpentLogMessage implements LogMessage {
    public final float totalTimeSpent;

    public TotalTimeSpentLogMessage(float totalTimeSpent) {
        this.totalTimeSpent = totalTimeSpent;
    }

    @Override
    public final String build() {
        return "Final totalTimeSpent: " + totalTimeSpent;
    }
}
