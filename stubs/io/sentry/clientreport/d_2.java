// Stand-in for Sentry's discard reasons (named d_2 in the code).
package io.sentry.clientreport;

public enum d_2 {
    QUEUE_OVERFLOW,
    NETWORK_ERROR;

    /** The reason as the client report names it, e.g. "queue_overflow". */
    public String getReason() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
