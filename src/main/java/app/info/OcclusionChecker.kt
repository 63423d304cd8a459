package app.info

import android.view.View
import com.uxcam.screenaction.models.UXCamOccludeView

/** The occlusions of the screen a gesture landed on, which tell whether the touched view is hidden. */
class OcclusionChecker {
    @Volatile
    var occlusions: List<UXCamOccludeView> = emptyList()

    /** Whether the view is one of the occluded views or lies inside one. */
    fun isOccluded(view: View): Boolean {
        val occluded = occlusions.mapNotNull { it.getView()?.get() }
        var current: Any? = view
        while (current is View) {
            if (occluded.any { it === current }) return true
            current = current.parent
        }
        return false
    }
}
