/*
 * Bridges activity lifecycle callbacks into session recording and screen tagging. Construction
 * makes sure the shared ServiceLocator exists. On create, the activity is registered with the
 * context holder and its fragments are tracked. On pause, the screen's buffered actions are
 * dispatched and moved into the previous-screen buffers. On resume, recording is started for the
 * activity. On post-resume and stop, the activity is added to or removed from the tagging
 * coordinator's registries, keyed by identity hash code. Callbacks that touch collaborators catch
 * their own exceptions, so a failure does not escape into the activity lifecycle.
 */
package app.session2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Pair
import androidx.fragment.app.FragmentActivity
import app.context.AppContextHolder as ContextProvider
import app.info.AppInfoSource as StorageProvider
import com.braintreepayments.api.m1_2
import com.uxcam.screenaction.log.Verbose
import java.lang.ref.WeakReference
import screenshot.occlusion.OcclusionManager
import app.activity.ActivityTracker
import app.session2.DiagnosticUtils.Companion.startRecordingForActivity as resumeRecording

class ActivityLifecycleObserver(
    sessionRepository: SessionRepository,
    fragmentUtils: UploadHelper,
    screenTagManager: ActivityTracker
) : Application.ActivityLifecycleCallbacks {
    /**
     * Registry whose activities list of weak references is pruned on pause and whose pending flag
     * gates the start step.
     */
    private val sessionRepository: SessionRepository
    /**
     * Registers fragment lifecycle tracking for each created FragmentActivity.
     */
    private val fragmentUtils: UploadHelper
    /**
     * Holds the pause buffers and per-screen states that onActivityPaused flushes and clears.
     */
    private val screenTagManager: ActivityTracker
    // DiagnosticUtils reads the registry's start state as services and the fragment helper as
    // screenTracker.
    val services: SessionRepository get() = sessionRepository
    val screenTracker: UploadHelper get() = fragmentUtils

    init {
        this.sessionRepository = sessionRepository
        this.fragmentUtils = fragmentUtils
        this.screenTagManager = screenTagManager
        // Lazily create the shared service locator.
        if (ServiceLocator.instance == null) {
            // The outer null check skips the lock once the locator exists, and the inner check
            // stops two threads from both building one.
            synchronized(ServiceLocator::class.java) {
                if (ServiceLocator.instance == null) {
                    if (m1_2.l == null) {
                        // The shared m1_2.l instance is created only when absent and then reused
                        // by every later locator construction.
                        m1_2.l = m1_2(5)
                    }
                    val threadPool = m1_2.l!!
                    if (StorageProvider.instance == null) {
                        StorageProvider.instance = StorageProvider()
                    }
                    val storageProvider = StorageProvider.instance!!
                    ServiceLocator.instance = ServiceLocator(threadPool, storageProvider)
                }
            }
        }
        // Runs on every construction, after the locator is guaranteed to exist.
        ForegroundTracker.lock.initialize()
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // Registration happens before the fragment step, so the context holder sees the activity
        // even if fragment registration throws.
        ContextProvider.register(activity)
        try {
            if (activity is FragmentActivity) {
                fragmentUtils.registerFragmentLifecycle(activity)
            }
        } catch (e: Exception) {
            // Fragment registration failures are printed and swallowed so activity creation
            // continues.
            e.printStackTrace()
        }

    }


    override fun onActivityDestroyed(activity: Activity) {
        try {
            val tracker = OcclusionManager.getInstance().currentTracker()
            // The tracker may be null, in which case nothing is removed, and any failure is
            // ignored.
            tracker?.removeDetachedViews()
        } catch (_: Exception) {
        }
    }


    override fun onActivityPaused(activity: Activity) {
        val tracker = screenTagManager
        val buffers = tracker.pauseBuffers
        val store = buffers.store
        val actions = store.actions
        if (!actions.isEmpty()) {
            Pair(actions[actions.size - 1], store.screenName)
        }
        val merged = ArrayList<Any?>()
        val pendingActions = store.pendingActions
        val currentActions = store.actions
        // Merged order is current actions first, then pending; for example, current [a, b] and
        // pending [c] give [a, b, c].
        if (!buffers.merging) {
            merged.addAll(currentActions)
            merged.addAll(pendingActions)
            buffers.merging = true
        }
        val snapshot = ArrayList(merged)
        // Only a snapshot with two or more entries is dispatched, so a single action or an empty
        // buffer is never sent.
        if (!snapshot.isEmpty() && snapshot.size > 1) {
            buffers.dispatch(snapshot)
        }
        // Reset unconditionally so the next pause can merge again.
        buffers.merging = false
        // Keep the finished screen's actions as the previous-screen buffers.
        val previousActions = buffers.previousActions
        previousActions.clear()
        val previousPending = buffers.previousPending
        previousPending.clear()
        previousActions.addAll(currentActions)
        previousPending.addAll(pendingActions)
        // Clearing must follow the copies above, because addAll copies the elements; clearing
        // first would leave the previous-screen buffers empty.
        pendingActions.clear()
        currentActions.clear()
        store.actionIds.clear()
        val gestures = store.gestures
        // Gestures survive the pause when retainGestures is set.
        if (!gestures.isEmpty() && !store.retainGestures) {
            gestures.clear()
        }
        tracker.states.clear()
        val iterator: MutableIterator<*> = sessionRepository.activities.iterator()
        while (iterator.hasNext()) {
            val reference = iterator.next() as WeakReference<*>
            // Drop cleared references and the paused activity.
            if (reference.get() != null && reference.get() != activity) {
                continue
            }
            // Reached only when the referent is gone or is the paused activity; live references to
            // other activities stay in the list.
            iterator.remove()
        }

    }

    override fun onActivityResumed(activity: Activity) {
        // Passes this observer so the recorder can read services and screenTracker.
        resumeRecording(this, activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        // The first activity's start steps (the recorder's start check among them) run at its start.
        if (sessionRepository.pending) {
            // Hands the started activity to the screen capturer from the shared locator.
            sharedServiceLocator().getScreenCapturer().onActivityAvailable(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        try {
            val coordinator = getCoordinator()
            val registry = coordinator.tracker
            // Identity hash codes are used as keys, so removal matches the exact instance added on
            // post-resume, not an equal one.
            val identityHashCode = System.identityHashCode(activity)
            (registry.content as LinkedHashSet<Int>).remove(identityHashCode)
            (registry.entries as LinkedHashMap<Int, Boolean>).remove(identityHashCode)
            val activityHashCode = System.identityHashCode(activity)
            // The roots map uses the same identity key, so it is cleaned up together with the
            // registry.
            coordinator.viewTracker.rootsByActivity.remove(activityHashCode)
        } catch (e: Exception) {
            // Errors are logged only when both verbose and debug logging are on; otherwise they
            // are dropped silently.
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "Error in coordinator.onActivityStopped: " + e.message,
                        Verbose.LogLevel.ERROR,
                        Verbose.LogTag.DEFAULT
                    )
                } catch (logError: Exception) {
                    logError.printStackTrace()
                }
            }
        }
    }

    override fun onActivityPostResumed(activity: Activity) {
        try {
            val coordinator = getCoordinator()
            val registry = coordinator.tracker
            val identityHashCode = System.identityHashCode(activity)
            (registry.content as LinkedHashSet<Int>).add(identityHashCode)
            // A weak reference does not keep the activity reachable after it is destroyed.
            registry.reference = WeakReference(activity)
            // Tagging is triggered only after the activity has been registered above.
            coordinator.triggerAutoTag(activity, CaptureTrigger.LIFECYCLE)
        } catch (e: Exception) {
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "Error in coordinator.onActivityPostResumed: " + e.message,
                        Verbose.LogLevel.ERROR,
                        Verbose.LogTag.DEFAULT
                    )
                } catch (logError: Exception) {
                    logError.printStackTrace()
                }
            }
        }
    }

    companion object {
        private fun getCoordinator(): ScreenTaggingCoordinator {
            // Mirrors the lazy creation in init, so this works even if no observer was
            // constructed; the locator's gesture detector is returned as the coordinator.
            val locator = ServiceLocator.instance ?: synchronized(ServiceLocator::class.java) {
                var created = ServiceLocator.instance
                if (created == null) {
                    if (m1_2.l == null) {
                        m1_2.l = m1_2(5)
                    }
                    val threadPool = m1_2.l!!
                    if (StorageProvider.instance == null) {
                        StorageProvider.instance = StorageProvider()
                    }
                    val storageProvider = StorageProvider.instance!!
                    created = ServiceLocator(threadPool, storageProvider)
                    ServiceLocator.instance = created
                }
                created
            }
            return locator.getGestureDetector()
        }
    }
}
