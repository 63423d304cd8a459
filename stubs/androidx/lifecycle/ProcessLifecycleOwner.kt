// Stand-in for androidx.lifecycle's ProcessLifecycleOwner (lifecycle-process, an AAR): the app process's
// lifecycle, started while at least one activity is started and stopped when the last one stops.
package androidx.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Attaches on the first get(), not at app startup as in the library; never dispatches ON_PAUSE,
 * and stops as soon as the last activity stops, where the library first waits briefly.
 */
class ProcessLifecycleOwner private constructor() : LifecycleOwner {
    private val registry = LifecycleRegistry.createUnsafe(this)
    private var startedCount = 0

    override val lifecycle: Lifecycle
        get() = registry

    private fun attach(app: Application) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                if (startedCount++ == 0) registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
            }

            override fun onActivityResumed(activity: Activity) {
                if (registry.currentState == Lifecycle.State.STARTED) registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {
                if (--startedCount == 0) registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        private val instance = ProcessLifecycleOwner()

        /** The process owner, following the activities of the running application. */
        @JvmStatic
        fun get(): LifecycleOwner {
            synchronized(instance) {
                if (instance.registry.currentState == Lifecycle.State.INITIALIZED) {
                    android.app.ActivityThread.currentApplication()?.let { instance.attach(it) }
                }
            }
            return instance
        }
    }
}
