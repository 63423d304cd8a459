package app.frame

/** The capture request that an occlusion pipeline works on. */
internal typealias ActivityRef = FrameCaptureRequest
