package app.frame

import android.app.Activity

/**
 * Only scalingFactor has a default, 1.0; nullable fields may be null when no screen name, provider
 * or context applies.
 */
internal data class FrameCaptureRequest(
    val activity: Activity,
    val viewRoots: List<ViewRootInfo>,
    val scalingFactor: Float = 1.0f,
    val hasComposePopups: Boolean,
    val targetApi: Int,
    val composeComponents: List<ComposeComponentInfo>,
    val requirements: ResourceRequirements,
    val occlusionPreferences: OcclusionPreferences,
    val screenTagName: String?,
    val occlusionScreenName: String?,
    val previousScreenName: String?,
    val occlusionSnapshotProvider: AccessibilityServiceProvider?,
    val screenContextId: Long?,
    val isScreenContextStable: Boolean,
) {
    /** The screen name the occlusion pipeline keys its rules by. */
    val screenName: String? get() = screenTagName

    /** The window roots the occlusion pipeline scans. */
    val views: List<ViewRootInfo> get() = viewRoots
}
