// Stand-in for Sentry's connection status observer (named f0_2 in the code).
package io.sentry;

public interface f0_2 {
    void a(e0_2 status);
}
