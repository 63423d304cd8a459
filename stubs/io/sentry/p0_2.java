// Stand-in for Sentry's scope observer (named p0_2 in the code): d is told the scope's new contexts.
package io.sentry;

public interface p0_2 {
    void d(io.sentry.protocol.c_2 contexts);

    /** Told the scope's new trace; observers that keep none ignore it. */
    default void c(n4_2 trace, k2_2 scope) {
    }
}
