package app.frame

/** The roots of an occlusion snapshot: each root's rects of registered views. */
internal typealias RegisteredReference = OcclusionRootSnapshot

/** A Compose node's rect in an occlusion snapshot. */
typealias OcclusionRect = ComposeRectSnapshot

/** A WebView's rects in an occlusion snapshot. */
typealias PicResponseModel = WebViewRectSnapshot
