// Stand-in for the Facebook SDK's bolts CancellationTokenSource: a cancellation flag that a posted
// (delayed) cancel sets.
package com.facebook.bolts;

public class CancellationTokenSource {
    private volatile boolean cancellationRequested;

    public void cancel() {
        cancellationRequested = true;
    }

    /** The posted cancel of cancelAfter. */
    public static void c(CancellationTokenSource source) {
        source.cancel();
    }
}
