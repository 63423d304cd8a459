package app.frame

import android.graphics.Bitmap

/** Outcome of a capture attempt by any method. */
internal data class CaptureOutcome(
    val result: Result<CapturedFrame>,
    val bitmap: Bitmap,
    val options: ((Bitmap) -> Unit)?,
    val returnCallback: CaptureMethod,
    val request: FrameCaptureRequest,
) {
    val method: CaptureMethod get() = returnCallback
}
