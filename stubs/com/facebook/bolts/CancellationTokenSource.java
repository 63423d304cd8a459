// Stand-in for the Facebook SDK's bolts CancellationTokenSource: a posted (delayed) cancel reaches it,
// and nothing here asks whether it was cancelled.
package com.facebook.bolts;

public class CancellationTokenSource {
    public void cancel() {
    }

    /** The posted cancel of cancelAfter. */
    public static void c(CancellationTokenSource source) {
        source.cancel();
    }
}
