/*
 * Bundles what a screen tag needs, holding the activity only weakly so it can be collected.
 */
package app.session2

import android.app.Activity
import java.lang.ref.WeakReference

internal data class ScreenTagRequest(
    val activityRef: WeakReference<Activity>,
    val mode: CaptureMode,
    val tagger: PreferenceStore,
    val providedName: String?,
    val fragmentName: String?,
    val epoch: Long,
    val timestampMs: Long
)
