/*
 * Tracks which screen the app is on as a series of immutable ScreenContext snapshots, each with an
 * increasing id, nanosecond validity times and the current session epoch.
 * onScreenTransitionStarted installs an unvalidated placeholder for the target screen and records
 * the start time. onScreenTransitionCompleted replaces it with a validated context for the
 * activity and any named views gathered from it. getCurrentTransition hands out whatever is
 * current and lazily installs an "unknown" context when nothing has been recorded yet. All shared
 * state lives in atomics, so these calls may come from different threads in any order.
 */
package app.session2

import android.app.Activity
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import app.activity.ActivityTracker
import app.info.AppInfoSource as CoreDependencies
import app.viewtree.ViewNode
import com.braintreepayments.api.m1_2
import com.uxcam.screenaction.log.Verbose
import java.io.Closeable
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * The tracker argument is taken but not kept; only the session repository is retained, and only
 * for its view collection config.
 */
internal class ScreenTransitionTracker(tracker: ActivityTracker, private val config: SessionRepository) : Closeable {

    /**
     * Holds the context handed out to callers; it is cleared by close and lazily refilled by
     * getCurrentTransition.
     */
    val currentTransition = AtomicReference<ScreenContext?>()
    private val latestTransition = AtomicReference<ScreenContext?>()
    /**
     * Starts at 1 and is bumped once per context built, so the first context gets id 1 and the
     * next gets 2.
     */
    private val contextCounter = AtomicLong(1)
    /**
     * Holds the elapsed-realtime nanos at which an in-progress transition began, or -1 when no
     * transition is in progress.
     */
    private val transitionEndNanos = AtomicLong(-1L)

    /**
     * Clears the current context and the pending start time, so the next getCurrentTransition
     * builds a fresh "unknown" context.
     */
    override fun close() {
        currentTransition.set(null)
        transitionEndNanos.set(-1L)
    }

    fun onScreenTransitionCompleted(screenInfo: ScreenChange, activity: Activity) {
        // The elapsed-realtime clock does not jump with wall-clock changes, so it is used for all
        // the validity times below.
        val completionElapsed = SystemClock.elapsedRealtimeNanos()

        // Completion ends any pending transition, even one that was never reported as started.
        transitionEndNanos.set(-1L)

        val contextId = contextCounter.getAndIncrement()

        val screenInfoWithActivity = ScreenInfo(
            screenName = screenInfo.screenName,
            activityHash = System.identityHashCode(activity),
            isUserTagged = screenInfo.isUserTagged,
            isFragment = screenInfo.isFragment,
            isRecyclerView = false,
            isCompose = false,
            captureMode = when {
                // A user tag wins over the fragment flag, so a tagged fragment is recorded as
                // MANUAL rather than AUTO_FRAGMENT.
                screenInfo.isUserTagged -> CaptureMode.MANUAL
                screenInfo.isFragment -> CaptureMode.AUTO_FRAGMENT
                else -> CaptureMode.AUTO
            },
            timestamp = System.currentTimeMillis(),
            isValidated = true
        )

        // View collection is best effort; any failure there yields an empty overlay list rather
        // than blocking the screen change.
        val validatedComposableViews = validateVisibleViews(activity, config)

        // With no live session lifecycle, the epoch falls back to 0.
        val epoch = SessionLifecycle.instance?.epoch?.get() ?: 0L

        // validFromNs and stableFromNs are the same instant, which marks the context as already
        // stable.
        val screenContext = ScreenContext(
            contextId = contextId,
            primaryScreen = screenInfoWithActivity,
            overlayScreens = validatedComposableViews,
            validFromNs = completionElapsed,
            stableFromNs = completionElapsed,
            sessionEpoch = epoch
        )

        currentTransition.set(screenContext)
        latestTransition.set(screenContext)

        // Logging runs only when both verbose and debug are on, and a failure while logging is
        // printed instead of thrown, so it cannot abort the transition.
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.logInternal(
                    "[VIDEO_SCREEN_CHANGE] Screen transition completed: screen=${screenInfo.screenName}, contextId=$contextId, " +
                        "timestampNs=$completionElapsed, validFromNs=$completionElapsed, stableFromNs=$completionElapsed, state=STABLE",
                    Verbose.LogLevel.DEBUG,
                    Verbose.LogTag.DEFAULT,
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun onScreenTransitionStarted(fromScreen: String?, toScreen: String) {
        val startElapsed = SystemClock.elapsedRealtimeNanos()

        val epoch = SessionLifecycle.instance?.epoch?.get() ?: 0L

        val contextId = contextCounter.getAndIncrement()
        // The placeholder has no activity (hash 0), is not validated and has a null stableFromNs,
        // which is how an in-progress transition differs from a completed one.
        val screenContext = ScreenContext(
            contextId = contextId,
            primaryScreen = ScreenInfo(
                screenName = toScreen,
                activityHash = 0,
                isUserTagged = false,
                isFragment = false,
                isRecyclerView = false,
                isCompose = false,
                captureMode = CaptureMode.AUTO,
                timestamp = System.currentTimeMillis(),
                isValidated = false,
            ),
            overlayScreens = emptyList(),
            validFromNs = startElapsed,
            stableFromNs = null,
            sessionEpoch = epoch,
        )

        currentTransition.set(screenContext)
        // Unlike completion, a start leaves latestTransition untouched.
        transitionEndNanos.set(startElapsed)

        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.logInternal(
                    "[VIDEO_SCREEN_CHANGE] Screen transition starting: $fromScreen → $toScreen, contextId=$contextId, " +
                        "timestampNs=$startElapsed, state=TRANSITIONING",
                    Verbose.LogLevel.DEBUG,
                    Verbose.LogTag.DEFAULT,
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the current context, or else builds an "unknown" context that counts as already
     * stable.
     */
    fun getCurrentTransition(): ScreenContext {
        currentTransition.get()?.let { return it }

        val epoch = SessionLifecycle.instance?.epoch?.get() ?: 0L

        val currentElapsed = SystemClock.elapsedRealtimeNanos()

        val defaultTransition = ScreenContext(
            contextId = contextCounter.getAndIncrement(),
            primaryScreen = ScreenInfo(
                screenName = "unknown",
                activityHash = 0,
                isUserTagged = false,
                isCompose = false,
                isFragment = false,
                captureMode = CaptureMode.AUTO,
                timestamp = System.currentTimeMillis(),
                isValidated = true,
                isRecyclerView = false,
            ),
            overlayScreens = emptyList(),
            validFromNs = currentElapsed,
            stableFromNs = currentElapsed,

            sessionEpoch = epoch,
        )

        // The compare-and-set lets concurrent callers agree on a single default: a caller that
        // loses the race returns the winner's context. Its own counter value is then discarded, so
        // context ids can skip.
        if (!currentTransition.compareAndSet(null, defaultTransition)) {
            currentTransition.get()?.let { return it }
        }
        latestTransition.compareAndSet(null, defaultTransition)
        return defaultTransition
    }

    companion object {
        // Lazily creates the shared service locator with double-checked locking.
        @JvmStatic
        private fun serviceLocator(): ServiceLocator {
            ServiceLocator.instance?.let { return it }
            synchronized(ServiceLocator::class.java) {
                ServiceLocator.instance?.let { return it }
                // Each shared dependency is created only while it is null, inside the lock, so
                // existing instances are reused and the locator is stored only once both are in
                // place.
                if (m1_2.l == null) {
                    m1_2.l = m1_2(5)
                }
                val pool = m1_2.l!!
                if (CoreDependencies.instance == null) {
                    CoreDependencies.instance = CoreDependencies()
                }
                val dependencies = CoreDependencies.instance!!
                val locator = ServiceLocator(pool, dependencies)
                ServiceLocator.instance = locator
                return locator
            }
        }

        /**
         * Returns named ScreenInfo entries for the activity's collected views. It returns an empty
         * list when view collection is not configured or when any Throwable is raised.
         */
        private fun validateVisibleViews(activity: Activity, config: SessionRepository): List<ScreenInfo> {
            return try {
                val configStore = serviceLocator().getConfigStore()
                if (config.viewCollectionConfig == null) {
                    emptyList()
                } else {
                    // The screen width in pixels is passed along and falls back to 1080 when
                    // reading the display metrics throws.
                    configStore.collectViews(
                        activity,
                        runCatching { activity.resources.displayMetrics.widthPixels }.getOrDefault(1080)
                    )
                        .filter {
                            val type = it.info.type
                            type >= 1000 || type == 1002
                        }
                        .mapNotNull { viewNode ->

                            val sanitizedName = describeView(viewNode) ?: return@mapNotNull null

                            // A missing or failing content tag becomes null, so isFragment below
                            // is simply false.
                            val contentHolder = runCatching {
                                viewNode.view.getTag(android.R.id.content)
                            }.getOrNull()

                            // isRecyclerView holds only for types 1000 through 1003; for example,
                            // type 1002 gives true and type 1005 gives false.
                            ScreenInfo(
                                screenName = sanitizedName,
                                activityHash = System.identityHashCode(activity),
                                isUserTagged = false,
                                isFragment = contentHolder is Fragment,
                                isRecyclerView = viewNode.info.type in 1000..1003,
                                isCompose = runCatching {
                                    // A class name containing "compose" in any case marks the view
                                    // as Compose; reflection errors default to false.
                                    viewNode.view.javaClass.name.let {
                                        it.contains("compose", ignoreCase = true) || it.contains("ComposeView")
                                    }
                                }.getOrDefault(false),
                                captureMode = CaptureMode.AUTO,
                                timestamp = System.currentTimeMillis(),
                                isValidated = true,
                            )
                        }
                }
            } catch (e: Throwable) {
                emptyList()
            }
        }

        /**
         * Picks a display name for a view in a fixed order: the content-tag object's own tag or
         * class name, then a non-blank content description, then a non-blank accessibility pane
         * title, then the class simple name. It returns null when none of these applies, and the
         * caller then drops the view.
         */
        @JvmStatic
        fun describeView(viewNode: ViewNode): String? {
            val view: View = viewNode.view

            // The return inside this inline runCatching exits describeView itself, while any
            // exception from the tag lookup is swallowed and the next source is tried.
            runCatching {
                val tag = view.getTag(android.R.id.content)
                if (tag is androidx.fragment.app.x_2) {
                    return tag.tag ?: tag.javaClass.simpleName
                }
            }

            view.contentDescription?.takeUnless(CharSequence::isBlank)?.let {
                return it.toString()
            }

            view.accessibilityPaneTitle?.takeUnless(CharSequence::isBlank)?.let {
                return it.toString()
            }

            val simpleName = view.javaClass.simpleName
            // Anonymous classes have a blank simple name and a plain View is reported as "View",
            // so both give null.
            return simpleName.takeIf { it.isNotBlank() && it != "View" }
        }
    }

    /** The screen tagging coordinator's names: a screen change starts a transition, a tag completes it. */
    fun onScreenChange(fromScreen: String?, toScreen: String) = onScreenTransitionStarted(fromScreen, toScreen)

    /**
     * The activity passed here supplies the identity hash stored in the completed context.
     */
    fun onScreenTagged(screenInfo: ScreenChange, activity: Activity) = onScreenTransitionCompleted(screenInfo, activity)

    /** The video segment the frames are tagged with: the current screen context. */
    fun currentSegment(): ScreenContext = getCurrentTransition()
}
