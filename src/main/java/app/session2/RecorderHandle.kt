package app.session2

/** The recording session's current pipeline context, as the screen tagging coordinator names it. */
internal typealias RecorderHandle = PipelineContext
