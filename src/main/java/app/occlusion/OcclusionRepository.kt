package app.occlusion

/** DiagnosticUtils' name for the store of the occlusions set per screen. */
typealias OcclusionRepository = occlusion.OcclusionStore
