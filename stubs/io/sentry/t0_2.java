// Stand-in for Sentry's transaction (named t0_2 in the code).
package io.sentry;

public interface t0_2 {
    String getName();
}
