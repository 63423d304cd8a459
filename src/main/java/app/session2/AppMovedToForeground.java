/*
 * Event value that carries one millisecond timestamp; equality, hash code and text form all come
 * from nowMs alone.
 */
package app.session2;

public final class AppMovedToForeground extends RecordingUtils {
    public final long nowMs;

    public AppMovedToForeground(long nowMs) {
        this.nowMs = nowMs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AppMovedToForeground)) return false;
        // Two events are equal exactly when their nowMs values match, so events built at the same
        // millisecond compare equal.
        return nowMs == ((AppMovedToForeground) obj).nowMs;
    }

    public final int hashCode() {
        return Long.hashCode(nowMs);
    }

    public final String toString() {
        return com.stripe.android.common.ui.b.o(new StringBuilder("AppMovedToForeground(nowMs="), nowMs, ')');
    }
}
