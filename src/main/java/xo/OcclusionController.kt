package xo

/** The activity occlusion coroutine's name for the occlusion controller. */
typealias OcclusionController = occlusion.OcclusionController
