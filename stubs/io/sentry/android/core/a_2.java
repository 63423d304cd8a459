// Stand-in for Sentry's ANR watchdog (named a_2 in the code): h is when the main thread last answered
// its tick, i whether the current block was already reported.
package io.sentry.android.core;

import java.util.concurrent.atomic.AtomicBoolean;

public class a_2 {
    public volatile long h;
    public final AtomicBoolean i = new AtomicBoolean(false);
}
