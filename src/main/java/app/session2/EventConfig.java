/*
 * Value object for five event and ANR limits, with field-by-field equality, a hash that mixes all
 * five fields and a readable toString.
 */
package app.session2;

public final class EventConfig {
    public final int anrTickerFrequencyMs;
    public final int anrMinTimeMs;
    public final int maxEventsPerSession;
    public final int maxParamsPerEvent;
    public final int maxPropertySize;

    public EventConfig(int anrTickerFrequencyMs, int anrMinTimeMs, int maxEventsPerSession, int maxParamsPerEvent, int maxPropertySize) {
        this.anrTickerFrequencyMs = anrTickerFrequencyMs;
        this.anrMinTimeMs = anrMinTimeMs;
        this.maxEventsPerSession = maxEventsPerSession;
        this.maxParamsPerEvent = maxParamsPerEvent;
        this.maxPropertySize = maxPropertySize;
    }

    /**
     * Returns true only when the other object is an EventConfig and all five ints match; the
     * comparison stops at the first difference.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof EventConfig)) {
            return false;
        } else {
            EventConfig config = (EventConfig) other;
            if (this.anrTickerFrequencyMs != config.anrTickerFrequencyMs) {
                return false;
            } else if (this.anrMinTimeMs != config.anrMinTimeMs) {
                return false;
            } else if (this.maxEventsPerSession != config.maxEventsPerSession) {
                return false;
            } else if (this.maxParamsPerEvent != config.maxParamsPerEvent) {
                return false;
            } else {
                return this.maxPropertySize == config.maxPropertySize;
            }
        }
    }

    /**
     * Seeds the hash with the first field times 31, folds the next three in through
     * HashUtil.hashInts and adds the last field. Configs that are equal under equals therefore get
     * equal hashes.
     */
    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.anrTickerFrequencyMs) * 31;
        result = HashUtil.hashInts(this.anrMinTimeMs, result);
        result = HashUtil.hashInts(this.maxEventsPerSession, result);
        result = HashUtil.hashInts(this.maxParamsPerEvent, result);
        return Integer.hashCode(this.maxPropertySize) + result;
    }

    /**
     * Lists all five fields in declaration order after "EventConfig("; the last field and the
     * closing parenthesis are passed to the helper instead of being appended here.
     */
    @Override
    public final String toString() {
        return com.stripe.android.common.ui.b.n(new StringBuilder("EventConfig(anrTickerFrequencyMs=").append(this.anrTickerFrequencyMs)
                .append(", anrMinTimeMs=").append(this.anrMinTimeMs).append(", maxEventsPerSession=").append(this.maxEventsPerSession)
                .append(", maxParamsPerEvent=").append(this.maxParamsPerEvent).append(", maxPropertySize="), this.maxPropertySize, ')');
    }
}
