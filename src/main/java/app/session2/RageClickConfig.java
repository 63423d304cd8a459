/*
 * Immutable thresholds for rage-click detection: a tap count, a time interval in milliseconds and
 * a distance in pixels. Equality and hashing are over all three values.
 */
package app.session2;

public final class RageClickConfig {
    /**
     * Default of 3 taps, 500 ms and 50 px.
     */
    public static final RageClickConfig DEFAULT = new RageClickConfig(3, 500, 50);
    public final int minDistancePx;
    public final int minTapCount;
    public final int minTimeIntervalMs;

    public RageClickConfig(int minTapCount, int minTimeIntervalMs, int minDistancePx) {
        this.minTapCount = minTapCount;
        this.minTimeIntervalMs = minTimeIntervalMs;
        this.minDistancePx = minDistancePx;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Two configs are equal only when all three fields match. Reference equality
            // short-circuits to true first.
            return (obj instanceof RageClickConfig) && this.minTapCount == ((RageClickConfig) obj).minTapCount && this.minTimeIntervalMs == ((RageClickConfig) obj).minTimeIntervalMs && this.minDistancePx == ((RageClickConfig) obj).minDistancePx;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The tap count is multiplied by 31 and mixed with the interval through HashUtil.hashInts,
        // and then the distance is added. Equal configs therefore hash alike, as equals requires.
        return Integer.hashCode(this.minDistancePx) + HashUtil.hashInts(this.minTimeIntervalMs, Integer.hashCode(this.minTapCount) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("RageClickConfig(minTapCount=");
        builder.append(this.minTapCount);
        builder.append(", minTimeIntervalMs=");
        builder.append(this.minTimeIntervalMs);
        builder.append(", minDistancePx=");
        return com.stripe.android.common.ui.b.n(builder, this.minDistancePx, ')');
    }
}
