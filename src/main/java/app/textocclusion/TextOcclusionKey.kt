package app.textocclusion

/** The screen a text occlusion is looked up for. */
data class TextOcclusionKey(val screenName: String)
