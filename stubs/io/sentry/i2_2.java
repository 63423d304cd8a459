// Stand-in for Sentry's replay recording (named i2_2 in the code): b holds its events.
package io.sentry;

import java.util.List;

public class i2_2 {
    public List<Event> b;

    /** One recorded event and when it happened, in epoch milliseconds. */
    public static class Event {
        public long timestamp;
    }
}
