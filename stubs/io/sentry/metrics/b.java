// Stand-in for Sentry's metrics value that the options build lazily (named b in io.sentry.metrics); it holds nothing.
package io.sentry.metrics;

public final class b {
}
