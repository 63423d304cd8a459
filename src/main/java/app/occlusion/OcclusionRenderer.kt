/*
 * Gives app.occlusion code the occlusion package's OcclusionRenderer under the same name.
 */
package app.occlusion

typealias OcclusionRenderer = occlusion.OcclusionRenderer
