/*
 * Bridges a PixelCopy completion callback into a suspended coroutine, resuming it with true only
 * for result code 0, which PixelCopy defines as SUCCESS, and false for every other code.
 */
package app.capture;

import android.view.PixelCopy;

import kotlinx.coroutines.CancellableContinuation;

public final class PixelCopyListener2 implements PixelCopy.OnPixelCopyFinishedListener {
    public final CancellableContinuation continuation;

    public PixelCopyListener2(CancellableContinuation eventSink) {
        this.continuation = eventSink;
    }

    @Override
    public final void onPixelCopyFinished(int i) {
        this.continuation.resumeWith(Boolean.valueOf(i == 0));
    }
}
