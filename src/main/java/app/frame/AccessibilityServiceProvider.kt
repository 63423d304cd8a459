package app.frame

/** What gives a capture request its occlusion snapshot: the occlusion pipeline. */
internal typealias AccessibilityServiceProvider = OcclusionPipeline
