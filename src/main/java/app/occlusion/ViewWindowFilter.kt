package app.occlusion

import android.view.View
import com.uxcam.screenaction.models.OccludeComposable
import java.lang.ref.WeakReference

/**
 * Kind 0 returns true when an OccludeComposable's view is gone, detached from its window, or under
 * a root other than the stored view. Any other kind returns true when a WeakReference's target
 * equals the stored view.
 */
class ViewWindowFilter(val view: View?, val kind: Int) : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        when (kind) {
            0 -> {
                val composable = value as OccludeComposable
                val view = composable.view.get() as View?
                return view == null || !view.isAttachedToWindow || view.rootView != this.view
            }
            1 -> {
                val reference = value as WeakReference<*>
                return reference.get() == this.view
            }
            else -> {
                val reference = value as WeakReference<*>
                return reference.get() == this.view
            }
        }
    }
}
