/*
 * Bridges PixelCopy's finish callback to a coroutine by resuming the stored continuation with a
 * Boolean.
 */
package app.capture;

import android.view.PixelCopy;

import kotlinx.coroutines.CancellableContinuation;

public final class PixelCopyContinuationListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final CancellableContinuation continuation;

    public PixelCopyContinuationListener(CancellableContinuation eventSink) {
        this.continuation = eventSink;
    }

    @Override
    public final void onPixelCopyFinished(int i) {
        // Result 0 is PixelCopy.SUCCESS, giving true; any error code resumes with false.
        this.continuation.resumeWith(Boolean.valueOf(i == 0));
    }
}
