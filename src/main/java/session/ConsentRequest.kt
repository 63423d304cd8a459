package session

import surface.SurfaceFrameSource

/** A capture session's config: its surfaces, the template of its repeating request and its error listener. */
class ConsentRequest(
    val surfaces: List<SurfaceFrameSource>,
    val templateType: Int,
    val errorListener: ConsentSettings?,
)
