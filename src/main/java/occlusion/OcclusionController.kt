package occlusion

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The occlusion of a captured activity: whether it is on, its [config] (the factor the occluded
 * frame is resized by) and the activity it was last attached to, held weakly.
 */
class OcclusionController(@JvmField var enabled: Boolean, @JvmField val config: Config) {
    class Config(@JvmField val resizeFactor: Int)

    var activity: WeakReference<Activity>? = null
        private set

    fun attach(activity: Activity?) {
        this.activity = activity?.let { WeakReference(it) }
    }

    /** Attaches [activity]; the resize factor, or -1 when occlusion is off or the factor is not positive. */
    fun computeOcclusion(activity: Activity?): Int {
        attach(activity)
        return if (enabled && config.resizeFactor > 0) config.resizeFactor else -1
    }
}
