package app.session2

import android.app.Activity
import java.lang.ref.WeakReference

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
}

/** The activity registry under the name the cancel gateway and the recording session use. */
typealias ActivityRegistry = SessionRepository
