package screenshot.occlusion

/** The occlusion manager under the name the data flow facade reaches its memory by. */
internal typealias DataFlowRegistry = OcclusionManager
