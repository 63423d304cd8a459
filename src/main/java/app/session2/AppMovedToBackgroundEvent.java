/*
 * Value object whose only state is nowMs, a millisecond time; two instances are equal exactly when
 * nowMs matches, and hashCode and toString use it too.
 */
package app.session2;

/**
 App moved to background.
 */
public final class AppMovedToBackgroundEvent extends RecordingUtils {
    public final long nowMs;

    public AppMovedToBackgroundEvent(long nowMs) {
        this.nowMs = nowMs;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // The class is final, so this instanceof check accepts only this exact type.
        if (!(other instanceof AppMovedToBackgroundEvent)) return false;
        AppMovedToBackgroundEvent that = (AppMovedToBackgroundEvent) other;
        return nowMs == that.nowMs;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(nowMs);
    }

    @Override
    public String toString() {
        return "AppMovedToBackground(nowMs=" + nowMs + ')';
    }
}
