// Stand-in for Sentry's date utilities: a timestamp's Date from its ISO 8601 text or its epoch milliseconds.
package layout;

import java.time.Instant;
import java.util.Date;

public final class DateHelper {
    private DateHelper() {
    }

    public static Date parseTimestamp(String timestamp) {
        return Date.from(Instant.parse(timestamp));
    }

    public static Date fromMillis(long millis) {
        return new Date(millis);
    }
}
