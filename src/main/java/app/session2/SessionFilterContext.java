/*
 * Immutable value that describes a session for filter evaluation: duration, interaction count,
 * crash flag, and the sets of events and screens, with equality based on these values.
 */
package app.session2;

import java.util.Set;

public final class SessionFilterContext {
    public final int duration;
    public final int count;
    public final boolean crashed;
    public final Set events;
    public final Set screens;

    public SessionFilterContext(int duration, int count, boolean crashed, Set events, Set screens) {
        this.duration = duration;
        this.count = count;
        this.crashed = crashed;
        this.events = events;
        this.screens = screens;
    }

    public boolean isCrashed() {
        return crashed;
    }

    public int getInteractionCount() {
        return count;
    }

    /**
     * Two contexts are equal only when all five fields match; the two sets are compared with their
     * own equals, so for standard Set implementations element order does not matter.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SessionFilterContext) {
                SessionFilterContext sessionContext = (SessionFilterContext) obj;
                return duration == sessionContext.duration && count == sessionContext.count && crashed == sessionContext.crashed && events.equals(sessionContext.events) && screens.equals(sessionContext.screens);
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        return screens.hashCode() + ((events.hashCode() + HashHelper.hashBoolean(HashHelper.hashInt(Integer.hashCode(duration) * 31, count), crashed)) * 31);
    }

    /**
     * The printed label is SessionContext, and count appears as interactionCount, matching the
     * getter rather than the field name.
     */
    public String toString() {
        return "SessionContext(duration=" + duration + ", interactionCount=" + count + ", isCrashed=" + crashed + ", events=" + events + ", screens=" + screens + ')';
    }
}
