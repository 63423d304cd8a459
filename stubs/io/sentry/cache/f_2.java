// Stand-in for Sentry's scope cache (named f_2 in io.sentry.cache): a is its options.
package io.sentry.cache;

public class f_2 {
    public final io.sentry.a4_2 a;

    public f_2(io.sentry.a4_2 options) {
        a = options;
    }
}
