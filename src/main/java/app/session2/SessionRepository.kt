package app.session2

import android.app.Activity
import android.app.Application
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The activities the recorder has seen and the state of its application callback registration.
 * One instance is held by the service locator; the lifecycle coordinator and observers share it.
 */
class SessionRepository {
    /** Each tracked activity once, weakly held; the pause handler drops cleared entries. */
    val activities: MutableList<WeakReference<Activity>> = ArrayList()

    @Volatile
    var lastActivity: WeakReference<Activity>? = null

    /** Set once the application callbacks are registered, so they are registered only once. */
    @Volatile
    var registered: Boolean = false

    /** True until the first activity's start steps have all run. */
    @Volatile
    var pending: Boolean = true

    /** Whether the SDK is initialized and active; gestures and recording wait for it. */
    val appInitialized = AtomicBoolean(false)

    /** The activity seen before initialization, weakly held until the SDK starts. */
    @Volatile
    var pendingActivity: WeakReference<Activity>? = null

    /** Set once the startup hook has run for the first activity after initialization. */
    @Volatile
    var startupDone: Boolean = false

    /** The same flag as appInitialized, as the session start names it. */
    val sdkActive: AtomicBoolean
        get() = appInitialized

    /** The same flag, as the screen tagging coordinator's session guard names it. */
    val active: AtomicBoolean
        get() = appInitialized

    /** The running session, null when none runs; the touch tracker forwards touches only then. */
    val activeSession: SessionContext?
        get() = (SessionLifecycle.instance?.state?.value as? RunningState)?.session

    /** The activity observer registered with the application callbacks (an ActivityLifecycleObserver). */
    @Volatile
    var lifecycleObserver: Application.ActivityLifecycleCallbacks? = null

    /** While set, gestures that pass the gate are only logged, not recorded. */
    @Volatile
    var paused: Boolean = false

    /**
     * The gesture tracker of the tracked activities (a GestureTracker, typed as Any since the
     * tracker is not built yet); the window callback wrapper is bound to it.
     */
    @Volatile
    var gestureTracker: Any? = null

    fun addTracker(tracker: Any) {
        gestureTracker = tracker
    }

    /** The settings of view collection at screen transitions; null while no session sets it, so no views are collected. */
    @Volatile
    var viewCollectionConfig: Any? = null

    /** The same settings, as the gesture listener names them. */
    val viewConfig: Any?
        get() = viewCollectionConfig

    /** Cleared by the session start once the session runs. */
    @Volatile
    var enabled: Boolean = false
}

/** The activity registry under the name the cancel gateway and the recording session use. */
typealias ActivityRegistry = SessionRepository

/** The registry under the name the gesture gate uses. */
typealias ServiceInteractions = SessionRepository
