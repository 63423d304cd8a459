// Stand-in for Sentry's SentryLevel (named k3_2 in the code).
package io.sentry;

public enum k3_2 {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    FATAL
}
