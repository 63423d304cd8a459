package app.frame;

import android.graphics.Bitmap;

import app.support2.ResultUtils;

/** Capture using the experimental SurfaceControl implementation, which is disabled. */
public final class SurfaceControlCapture implements CaptureStrategy {
    /** Always reports the disabled SurfaceControl strategy as a failure. */
    @Override
    public final Object capture(
        FrameCaptureRequest activityContext,
        Bitmap targetView,
        kotlin.coroutines.Continuation onResult) {
        
        // Runs on every call and never reads the activity or bitmap. Callers must handle the
        // failure result.
        platform.ServiceHelper.logError(
            CaptureMethod.SURFACE_CONTROL_EXPERIMENTAL,
            new UnsupportedOperationException("SurfaceControl path disabled by default"));
        
        // Wraps a second exception instance, separate from the logged one.
        return ResultUtils.failure(
            new UnsupportedOperationException("SurfaceControl path disabled by default"));
    }
}
