package app.frame

import android.graphics.Bitmap

/** Outcome of a capture attempt by any method. */
internal data class CaptureOutcome(
    val result: Result<Any?>,
    val bitmap: Bitmap,
    val returnCallback: ((Any?) -> Any?)?,
    val method: CaptureMethod,
    val request: FrameCaptureRequest,
)
