package rules

/** The occlusion manager's name for the store of the occlusions set per screen. */
typealias OcclusionRulesRepository = occlusion.OcclusionStore
