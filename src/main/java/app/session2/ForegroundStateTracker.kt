package app.session2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the started activities of the application. When the count falls to zero the app is in
 * the background, and each registered fallback observer is told; the first start after that
 * tells them the app is back.
 */
object ForegroundStateTracker : Application.ActivityLifecycleCallbacks {
    val startedCount = AtomicInteger(0)

    /** Set once the count was seeded from activities already known at registration. */
    @Volatile
    var bootstrapped = false

    val observers: MutableList<SessionObserverHolder> = CopyOnWriteArrayList()

    @Volatile
    private var registeredWith: Application? = null

    /** Registers the counting callbacks with the application, once per application. */
    fun register(app: Application) {
        synchronized(this) {
            if (registeredWith === app) return
            registeredWith = app
        }
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedCount.getAndIncrement() == 0) {
            for (holder in observers) holder.observer.onForeground()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // A stop never takes the count below zero (an activity started before registration).
        val before = startedCount.getAndUpdate { if (it > 0) it - 1 else 0 }
        if (before == 1) {
            for (holder in observers) holder.observer.onBackground()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
