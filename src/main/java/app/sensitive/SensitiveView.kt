package app.sensitive

import android.view.View
import app.occlusion.OcclusionType

/** A view registered as sensitive: hidden on every frame it is drawn in. */
data class SensitiveView(val view: View, val type: OcclusionType, val stopTrackingGestures: Boolean)
