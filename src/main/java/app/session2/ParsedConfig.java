/*
 * Parse result holding a criteria list and a skipped count, compared by value.
 */
package app.session2;

import java.util.List;

public final class ParsedConfig {
    public final Object criteria;
    public final int skippedCount;

    /**
     * Arguments come count first, then the list; criteria is stored as given and must be non-null
     * for equals and hashCode.
     */
    public ParsedConfig(final int skippedCount, final List criteria) {
        this.criteria = criteria;
        this.skippedCount = skippedCount;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof ParsedConfig) {
                final ParsedConfig parsedConfig = (ParsedConfig)o;
                if (this.criteria.equals(parsedConfig.criteria) && this.skippedCount == parsedConfig.skippedCount) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The criteria hash times 31 plus the count; a criteria hash of 2 with skippedCount 3
        // gives 65.
        final int n = this.criteria.hashCode() * 0x1f;
        return Integer.hashCode(this.skippedCount) + n;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("ParsedConfig(criteria=");
        b.append(this.criteria);
        b.append(", skippedCount=");
        return com.stripe.android.common.ui.b.n(b, this.skippedCount, ')');
    }
}
