package captureinfo

import capture.CaptureResult
import frames.FrameInfo

/** A frame's information that carries its capture result. */
class CaptureFrameInfo(@JvmField val captureResult: CaptureResult?) : FrameInfo
