/*
 * Makes the occlusion renderer reachable under this package's name.
 */
package ii

typealias OcclusionRenderer = occlusion.OcclusionRenderer
