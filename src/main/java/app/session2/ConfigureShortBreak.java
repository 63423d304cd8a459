/*
 * RecordingUtils subtype carrying a delay in milliseconds, with value equality on that delay
 * alone.
 */
package app.session2;

public final class ConfigureShortBreak extends RecordingUtils {
    public final long delayMs;

    public ConfigureShortBreak(long delayMs) {
        this.delayMs = delayMs;
    }

    /**
     * Two instances are equal exactly when their delayMs match, so ConfigureShortBreak(500) equals
     * another ConfigureShortBreak(500); hashCode uses Long.hashCode of the same field to stay
     * consistent.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfigureShortBreak)) {
            return false;
        }
        return this.delayMs == ((ConfigureShortBreak) obj).delayMs;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.delayMs);
    }

    @Override
    public final String toString() {
        return com.stripe.android.common.ui.b.o(new StringBuilder("ConfigureShortBreak(delayMs="), this.delayMs, ')');
    }
}
