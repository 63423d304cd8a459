// Stand-in for Sentry's connection status (named e0_2 in the code).
package io.sentry;

public enum e0_2 {
    CONNECTED,
    DISCONNECTED,
    NO_PERMISSION,
    UNKNOWN
}
