package com.lanlatia.android

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Follows the app's activities from process start, so the SDK can launch its screens from the one
 * in front.
 */
object LanlatiaStarter {
    private var callbacks: Application.ActivityLifecycleCallbacks? = null
    private var current: WeakReference<Activity>? = null

    /**
     * Registers the activity callbacks once; later calls do nothing.
     */
    @JvmStatic
    @Synchronized
    fun initializeActivityLaunch(application: Application) {
        if (callbacks != null) return
        val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                current = WeakReference(activity)
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {
                current = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                if (current?.get() === activity) current = null
            }
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        callbacks = lifecycleCallbacks
    }

    @JvmStatic
    fun isActivityLaunchInitialized(): Boolean = callbacks != null

    /**
     * The activity in front, or null when none has been created since start.
     */
    @JvmStatic
    fun currentActivity(): Activity? = current?.get()
}
