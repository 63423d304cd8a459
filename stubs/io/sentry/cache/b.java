// Stand-in for Sentry's envelope cache (named b in io.sentry.cache): a is its options.
package io.sentry.cache;

public class b {
    public final io.sentry.a4_2 a;

    public b(io.sentry.a4_2 options) {
        a = options;
    }
}
