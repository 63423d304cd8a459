package app.capture

import android.view.View
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference

/**
 * The pre-draw listener registered on a view, kept so the next capture can remove it first. The
 * view is held weakly; once it is gone there is no observer left to detach from.
 */
internal class SaveableLocal(view: View, val callback: ViewTreeObserver.OnPreDrawListener) {
    val viewRef: WeakReference<View> = WeakReference(view)
}
