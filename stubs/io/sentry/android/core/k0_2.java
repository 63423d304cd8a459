// Stand-in for Sentry Android's app-start holder (named k0_2 in the code): a, the first session start
// seen, in epoch ms (0 = not yet).
package io.sentry.android.core;

public class k0_2 {
    public final java.util.concurrent.atomic.AtomicLong a = new java.util.concurrent.atomic.AtomicLong();
}
