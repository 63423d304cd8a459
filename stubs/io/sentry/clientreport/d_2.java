// Stand-in for Sentry's discard reasons (named d_2 in the code).
package io.sentry.clientreport;

public enum d_2 {
    QUEUE_OVERFLOW,
    NETWORK_ERROR
}
