// Stand-in for Sentry's SentryStackTrace (named y_2 in the code): built from its frames (not kept); c marks a snapshot.
package io.sentry.protocol;

import java.util.List;

public final class y_2 {
    public Boolean c;

    public y_2(List<?> frames) {
    }
}
