// Stand-in for Sentry's connection status provider (named g0_2 in the code): connection type (g),
// status (m), and adding (o) or removing (q) an observer.
package io.sentry;

public interface g0_2 {
    String g();

    e0_2 m();

    boolean o(f0_2 observer);

    void q(f0_2 observer);
}
