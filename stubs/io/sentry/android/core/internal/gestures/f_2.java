// Stand-in for Sentry's gesture listener (named f_2 in the code): c is its options, e the transaction it started.
package io.sentry.android.core.internal.gestures;

public class f_2 {
    public final io.sentry.a4_2 c;
    public io.sentry.t0_2 e;

    public f_2(io.sentry.a4_2 options) {
        this.c = options;
    }
}
