/*
 * Reacts to two fragment lifecycle callbacks inherited from the base class. Callback b ignores nav
 * host fragments, remembers the fragment, builds the shared CoordinatorHolder on first use, and
 * then posts one task per tracker instance that carries the FragmentManager. Callback a does
 * nothing unless session settings are enabled. When they are, it drops the hosting activity's
 * entry from the active-activity map and queues screen updates. Which update it queues depends on
 * whether ActivityTracker reports a fragment attached and whether the fragment is an x_2. Finally
 * it clears the data system's in-progress flag and decrements its pending count, flushing the
 * queue at zero.
 */
package app.session2

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.session2.queue.TaskQueue
import app.screen.ScreenInfo
import app.info.AppInfoSource as StorageProvider
import app.activity.ActivityTracker

class FragmentVisibilityTracker : org.slf4j.helpers.n() {
    /**
     * Set by the first enabled call to b. Nothing in this class clears it, so later b calls on the
     * same instance post no further task.
     */
    var registered = false
    /**
     * Holds the last fragment passed to b that was not a nav host. Reading it before any such call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var fragment: Fragment

    override fun b(fm: FragmentManager, f: Fragment) {
        // When RuntimeClassRef.type is known, the nav host check is an isInstance test. Otherwise
        // it falls back to the simple class name, which matches any class called NavHostFragment
        // whatever its package.
        val runtimeClass = RuntimeClassRef.type

        val isNavHost = if (runtimeClass != null) {
            runtimeClass.isInstance(f)
        } else {
            f.javaClass.simpleName == "NavHostFragment"
        }

        // Nav host fragments return before the assignment, so the field keeps whatever fragment
        // was stored before.
        if (isNavHost) return

        fragment = f

        // Double-checked creation: the unlocked read is the fast path, and the second read inside
        // synchronized lets only one thread build the holder. The m1_2 instance (built with 5) and
        // the StorageProvider singleton are created first if absent, because the holder takes
        // both.
        var holder = CoordinatorHolder.instance
        if (holder == null) {
            synchronized(CoordinatorHolder::class.java) {
                holder = CoordinatorHolder.instance
                if (holder == null) {
                    if (com.braintreepayments.api.m1_2.l == null) {
                        com.braintreepayments.api.m1_2.l = com.braintreepayments.api.m1_2(5)
                    }
                    val pool = com.braintreepayments.api.m1_2.l!!
                    if (StorageProvider.instance == null) {
                        StorageProvider.instance = StorageProvider()
                    }
                    val provider = StorageProvider.instance!!
                    holder = CoordinatorHolder(pool, provider)
                    CoordinatorHolder.instance = holder
                }
            }
        }

        // The flag is set before posting, so a second b arriving before the task runs cannot post
        // again.
        if (holder!!.settings.enabled && !registered) {
            registered = true

            val task = com.paypal.pyplcheckout.data.api.callbacks.DelegatingRunnable(22, fm, this)
            // view.post runs the task on the UI thread through the view. Without a view, the
            // main-looper Handler still gets it onto the UI thread.
            val view = fragment.view
            if (view != null) {
                view.post(task)
                return
            }
            Handler(Looper.getMainLooper()).post(task)
        }
    }

    override fun a(fm: FragmentManager, f: Fragment) {
        // Every step below, including the pending-count bookkeeping at the end, is skipped when
        // settings are disabled.
        val settings = SessionUtils.getSessionTracker().settings

        if (settings.enabled) {
            val tracker = SessionUtils.getSessionTracker().getEventMapper()

            // Entries are keyed by System.identityHashCode, so removal matches this exact activity
            // object. Any exception while building the holder or removing is swallowed.
            if (f !is androidx.fragment.app.x_2) {
                val activity = f.activity

                if (activity != null) {
                    try {
                        var holder = CoordinatorHolder.instance
                        if (holder == null) {
                            synchronized(CoordinatorHolder::class.java) {
                                holder = CoordinatorHolder.instance
                                if (holder == null) {
                                    if (com.braintreepayments.api.m1_2.l == null) {
                                        com.braintreepayments.api.m1_2.l = com.braintreepayments.api.m1_2(5)
                                    }
                                    val pool = com.braintreepayments.api.m1_2.l!!
                                    if (StorageProvider.instance == null) {
                                        StorageProvider.instance = StorageProvider()
                                    }
                                    val provider = StorageProvider.instance!!
                                    holder = CoordinatorHolder(pool, provider)
                                    CoordinatorHolder.instance = holder
                                }
                            }
                        }
                        holder!!
                            .getGestureDetector()
                            .stateStore
                            .activeActivities
                            .remove(System.identityHashCode(activity))
                    } catch (e: Exception) {
                        // cleanup of the activity entry is best effort
                    }
                }
            }

            // There are four cases. Attached with x_2 updates the screen queue. Attached with
            // another fragment defers work to the decor view. Unattached with x_2 records the
            // visible fragment. Unattached with another fragment queues nothing here.
            if (ActivityTracker.isFragmentAttached()) {
                if (f is androidx.fragment.app.x_2) {
                    // If a fragment is visible, pending tasks are flushed first, and the previous
                    // screen target is enqueued only when the tracker says fm's fragment is not
                    // shown. If none is visible, the target is always enqueued.
                    val visibleFragment = UploadHelper.findVisibleFragment(fm)
                    val previousActivity = tracker.screenInfo
                    if (visibleFragment != null) {
                        tracker.taskQueue.flush()
                        if (!tracker.isFragmentShown(fm)) {
                            ScreenInfo.submit(
                                tracker.taskQueue.enqueue(previousActivity.target)
                            )
                        }
                    } else {
                        ScreenInfo.submit(
                            tracker.taskQueue.enqueue(previousActivity.target)
                        )
                    }
                } else {
                    val activity: Activity? = f.activity

                    if (activity != null) {
                        val window: Window? = activity.window

                        if (window != null) {
                            val view: View? = window.decorView

                            if (view != null) {
                                // Posting to the decor view defers this work to the UI thread. The
                                // task receives the activity, tracker, fm and the value 15.
                                view.post(androidx.fragment.app.c_2(activity, tracker, fm, 15))
                            }
                        }
                    }
                }
            } else if (f is androidx.fragment.app.x_2) {
                val visibleFragment = UploadHelper.findVisibleFragment(fm)
                if (visibleFragment != null) {
                    val fragmentName = visibleFragment.javaClass.simpleName
                    // Flushing before recordFragment sends earlier queued work out ahead of the
                    // new fragment name.
                    tracker.taskQueue.flush()
                    tracker.recordFragment(fm, fragmentName)
                } else {
                    val anotherPreviousView = tracker.screenInfo
                    ScreenInfo.submit(
                        tracker.taskQueue.enqueue(anotherPreviousView.target)
                    )
                }
            }

            // This runs on every enabled call to a, whichever branch ran above.
            val queue: TaskQueue = tracker.taskQueue
            val dataSystem = queue.dataSystem

            dataSystem.inProgress = false

            // The decrement happens before the comparison. For example, a count of 1 becomes 0 and
            // flushes, while a count of 2 becomes 1 and does not.
            if (--dataSystem.pendingCount == 0) {
                queue.flush()
            }
        }
    }
}
