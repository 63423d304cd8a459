package app.textocclusion

/** The text-field occlusions set for screens: the shared container's slot f, the occlusion recorder. */
typealias TextOcclusionStore = app.sensitive.OcclusionRecorder
