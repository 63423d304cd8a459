/*
 * Forwards each touch event to the gesture and scale detectors of a shared screen tracker,
 * creating the shared CoordinatorHolder on first use. That creation uses double-checked locking on
 * the CoordinatorHolder class.
 */
package app.session2

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import app.session2.CoordinatorHolder as CoreComponent

/** Its instance marks gesture tracking as on for an activity; the work runs in the companion. */
class GestureTracker { companion object {
    /**
     * A single thread runs the submitted tasks, so they execute one at a time in submission order.
     */
    @JvmField
    val executor: ExecutorService =
        Executors.newSingleThreadExecutor(
            NamedThreadFactory(2)
        )

    @JvmStatic
    fun dispatchTouchEvent(event: MotionEvent) {
        var core = CoreComponent.instance
        if (core == null) {
            // Lazily builds the shared component on first use.
            synchronized(CoreComponent::class.java) {
                // Reads instance again inside the lock so that a thread which lost the race reuses
                // the component another thread has just built.
                core = CoreComponent.instance
                if (core == null) {
                    // Both dependencies are singletons that are created here if absent, and they
                    // are only set while the class lock is held.
                    if (com.braintreepayments.api.m1_2.l == null) {
                        com.braintreepayments.api.m1_2.l = com.braintreepayments.api.m1_2(5)
                    }
                    val primary = com.braintreepayments.api.m1_2.l!!
                    if (app.info.AppInfoSource.instance == null) {
                        app.info.AppInfoSource.instance = app.info.AppInfoSource()
                    }
                    val secondary = app.info.AppInfoSource.instance!!
                    val created = CoreComponent(primary, secondary)
                    CoreComponent.instance = created
                    core = created
                }
            }
        }
        // Either detector may be null; a null one is skipped and the other still receives the
        // event.
        val handler = core!!.getScreenTracker()
        val gestureDetector: GestureDetector? = handler.gestureDetector
        val scaleGestureDetector: ScaleGestureDetector? = handler.scaleGestureDetector
        gestureDetector?.onTouchEvent(event)
        scaleGestureDetector?.onTouchEvent(event)
    }
} }
