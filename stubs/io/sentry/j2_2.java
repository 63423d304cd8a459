// Stand-in for Sentry's scope callback (named j2_2 in the code).
package io.sentry;

public interface j2_2 {
    void b(k2_2 scope);
}
