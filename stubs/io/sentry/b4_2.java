// Stand-in for Sentry's replay type (named b4_2 in the code).
package io.sentry;

public enum b4_2 {
    SESSION,
    BUFFER
}
