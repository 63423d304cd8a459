/*
 * Rejection state in which all instances are equal and share one constant hash code. Its text form
 * gives a fixed reason about stopping a session.
 */
package app.session2;

public final class RejectedState extends BaseSample {
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RejectedState)) return false;
        ((RejectedState) obj).getClass();
        return true;
    }

    public final int hashCode() {
        return 531086804;
    }

    public final String toString() {
        return "Rejected(reason=Cannot restart session being stopped)";
    }
}
