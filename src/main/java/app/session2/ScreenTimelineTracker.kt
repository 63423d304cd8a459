/*
 * Keeps the session's screen timeline, a list of entries holding a screen name, an appearance
 * time, a tag, a key, occlusion settings and a screen id, inside the store's container.
 * addTimelineEntry appends an entry when the current screen differs from the last one, or renames
 * a lone initial "unknown" entry. updateScreenAppearance later corrects an entry's time by screen
 * id. The class also wires gesture detectors to the shared gesture listener, schedules
 * screen-action work on the activity's root view, applies screen tags with their fragment, and
 * records orientation changes as gestures, all with the timeline-changing methods synchronized on
 * the instance.
 */
package app.session2

import app.activity.ActivityTracker
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import app.screen.ScreenInfo as ConfigHolder
import app.helpers.ComponentHelper
import com.uxcam.datamodel.ScreenTimelineEntry
import com.uxcam.screenaction.log.Verbose
import com.uxcam.screenshot.model.UXCamBlur
import com.uxcam.screenshot.model.UXCamOverlay
import app.capture.ScreenshotSource as ScreenshotStateHolder
import app.components.ComponentContainer
import go.FacadeDefaults
import io.sentry.i3_2
import app.info.AppInfoSource as ServiceRegistry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.session2.screen.ActivityBinder
import app.context.AppContextHolder
import app.occlusion.OcclusionRepository as AnalyticsFactory
import app.tracking.EventTracker
import kotlin.coroutines.CoroutineContext

/**
 * Records the screen timeline and sets up gesture detection for the current activity.
 */
class ScreenTimelineTracker(
    private val timelineData: ComponentContainer,
    private val screenTimelineStore: TypedHolder,
    private val screenTagManager: ActivityTracker,
    occlusionRepository: AnalyticsFactory,
    private val screenshotStateHolder: ScreenshotStateHolder,
    val sentryHub: i3_2,
    private var rageClickDetector: ScoreTracker,
    private val uxGestureListener: TouchGestureListener,
    private val screenActionTracker: ActivityBinder,
    timelineDataJSONParser: ComponentHelper,
    private val eventTracker: EventTracker,
) : CoroutineScope {

    /**
     * Assigned by registerGestureDetectors; stays null until then, and also if its construction
     * throws.
     */
    var gestureDetector: GestureDetector? = null
    /**
     * Replacing the tracker here only reaches the gesture listener on the next
     * registerGestureDetectors call, which hands rageClickDetector to it.
     */
    var scoreTracker: ScoreTracker
        get() = rageClickDetector
        set(value) { rageClickDetector = value }
    var scaleGestureDetector: ScaleGestureDetector? = null
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
    /**
     * coroutineContext delegates to this IO scope, so a bare launch runs on IO; trackActivity
     * passes mainDispatcher explicitly to run on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Adds a timeline entry for the current screen, or fills in a single initial "unknown" entry.
     * Does nothing if the screen is already the last entry.
     */
    @Synchronized
    fun addTimelineEntry(
        timestamp: Long,
        screenInfo: ScreenInfo,
        screenId: Long?
    ) {
        // Built up front: in the append case it becomes the new entry itself, while in the rename
        // case only its f and g are copied over.
        val ScreenTimeLineData = ScreenTimelineEntry().apply {
            this.g = screenInfo.key
            this.f = screenInfo.tag
            this.i = screenId
        }

        val timelineList = (screenTimelineStore.value as ComponentContainer).entries
        // On flutter the name is read from the session tracker's debugMeta; when that read yields
        // null, it becomes "/" if automatic tagging is on, or cannot be read, and the tag
        // manager's name otherwise.
        val currentScreen = if (ComponentHelper.framework == "flutter") {
            val automaticTaggingEnabled = try {
                HashUtil.getSessionTracker()
                    .getTimeProvider().getConfig().isAutomaticScreenNameTaggingEnabled
            } catch (e: Exception) {
                // Default to enabled when the setting can't be read
                true
            }
            val sessionTracker = HashUtil.getSessionTracker()
            // debugMeta is filled with the default instance before being cast and read below.
            if (sessionTracker.debugMeta == null) {
                sessionTracker.debugMeta = FacadeDefaults.instance
            }
            val sentryScreenName =
                (sessionTracker.debugMeta as io.sentry.internal.debugmeta.c_2).c as String?
                    ?: if (automaticTaggingEnabled) "/"
                    else screenTagManager.getScreenTagName()!!
            sentryScreenName
        } else {
            screenTagManager.getScreenTagName()!!
        }

        // When the last entry's name already equals currentScreen (case-sensitive), nothing
        // changes, so repeated calls for one screen add no entries.
        if (timelineList.isEmpty() || timelineList.last().a != currentScreen) {
            val occlusion = DiagnosticUtils.occlusion(currentScreen)
            // A screen with no occlusion counts as not being without gestures.
            val current = occlusion?.isWithoutGesture ?: false
            // Rename case: exactly one entry, named "unknown" in any case, at time 0, with no c
            // items or, on flutter, a first c item of type 10. Example: [unknown, 0s] with current
            // "Home" turns into [Home, 0s] rather than two entries.
            if(timelineList.size == 1
                && timelineList[0].a.equals("unknown", true)
                && currentScreen != "unknown"
                && timelineList[0].b == 0f
                && (timelineList[0].c.isEmpty() || (ComponentHelper.framework == "flutter" && timelineList[0].c.size > 0 && timelineList[0].c[0].type == 10))){
                timelineList[0].a = currentScreen
                timelineList[0].f = ScreenTimeLineData.f
                timelineList[0].g = ScreenTimeLineData.g
                timelineList[0].h = current
                // Blur keeps its radius with color 0, overlay keeps its color with radius 0, and
                // any other occlusion stores null.
                timelineList[0].j =
                    when (occlusion) {
                        is UXCamBlur -> androidx.compose.runtime.BitReader(occlusion.blurRadius, 0, "blur")
                        is UXCamOverlay -> androidx.compose.runtime.BitReader(0, occlusion.color, "overlay")
                        else -> null
                    }
            } else if (timelineList.isEmpty() || !timelineList.last().a.equals(
                    screenTagManager.getScreenTagName()!!,
                    true
                )
            ) {
                // Reached only when the list is empty or the last entry does not equal the
                // screen tag manager's current name (its screen record's), ignoring case.
                ScreenTimeLineData.a = currentScreen
                ScreenTimeLineData.h = current
                ScreenTimeLineData.j =
                    when (occlusion) {
                        is UXCamBlur -> androidx.compose.runtime.BitReader(occlusion.blurRadius, 0, "blur")
                        is UXCamOverlay -> androidx.compose.runtime.BitReader(0, occlusion.color, "overlay")
                        else -> null
                    }

                val timeFromStart = AppContextHolder.timeFromStart(timestamp)
                // The first entry always starts at 0 whatever the timestamp; later entries take
                // the time from start, which the log line below reports in seconds.
                val appearanceTime = if (timelineList.isEmpty()) (0f) else (timeFromStart)
                ScreenTimeLineData.b = appearanceTime
                timelineList.add(ScreenTimeLineData)

                val tag = Verbose.LogTag.DEFAULT
                // Logs only when both verbose and debug flags are on; a failure inside logging is
                // printed, not thrown.
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "[VIDEO_SCREEN_TIMELINE] Timeline added: screen=$currentScreen appearanceTime=${appearanceTime}s userTagged=${ScreenTimeLineData.f}",
                            Verbose.LogLevel.DEBUG,
                            tag
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }


            }
        }

    }

    fun trackActivity(activity: Activity) {
        // Creates the shared ServiceLocator lazily with a check, a class lock and a second check,
        // also creating the two singletons it needs if they are missing.
        val serviceLocator = ServiceLocator.sharedInstance ?: synchronized(ServiceLocator::class.java) {
            ServiceLocator.sharedInstance ?: run {
                if (com.braintreepayments.api.m1_2.l == null) {
                    com.braintreepayments.api.m1_2.l = com.braintreepayments.api.m1_2(5)
                }
                val sharedComponent = com.braintreepayments.api.m1_2.l!!
                if (ServiceRegistry.instance == null) {
                    ServiceRegistry.instance = ServiceRegistry()
                }
                val registry = ServiceRegistry.instance!!
                ServiceLocator(sharedComponent, registry).also { ServiceLocator.sharedInstance = it }
            }
        }
        // Nothing happens unless the data policy enables screen-action tracking.
        if (serviceLocator.dataPolicy.trackScreenAction) {
            val ROOT_VIEW = activity.window?.decorView
            // With a decor view the work is queued on that view and the method returns; without
            // one it falls back to a coroutine on the main dispatcher.
            if (ROOT_VIEW != null) {
                ROOT_VIEW.post(com.paypal.pyplcheckout.data.api.callbacks.DelegatingRunnable(23, this, activity))
                return
            }
            launch(mainDispatcher, block = FrameCaptureCoroutine(this, null, 0))
        }

    }

    fun registerGestureDetectors(appContext: Context?) {
        // The listener gets the current tracker first; the tracker gets a listener only when it
        // has none, so repeat calls keep the existing one.
        uxGestureListener.tracker = rageClickDetector
        if (rageClickDetector.listener == null) {
            rageClickDetector.listener = TypedHolder(this, 0)
        }
        try {
            // Gesture callbacks are delivered through a main-looper Handler; if construction
            // throws, the error is only logged, when verbose and debug are on.
            gestureDetector = GestureDetector(
                appContext,
                uxGestureListener,
                Handler(Looper.getMainLooper())
            )
            gestureDetector!!.setOnDoubleTapListener(uxGestureListener)
            // A null context leaves no scale detector.
            scaleGestureDetector = if(appContext != null)ScaleGestureDetector(appContext, uxGestureListener) else null
        } catch (e: Exception) {
            val tag = Verbose.LogTag.DEFAULT
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "Exception while registering GestureDetector: ${e.message}",
                        Verbose.LogLevel.ERROR,
                        tag,
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Screen ids already handled by updateScreenAppearance; nothing in this class clears it, so
     * each id updates the timeline at most once per instance.
     */
    private val trackedScreenIds = mutableSetOf<Long>()

    /** The screen timeline's store, which the tagging coordinator reads the entries of. */
    val history: TypedHolder get() = screenTimelineStore

    /** Finds the activity's touchable views, which the screen actions of its gestures are tied to. */
    fun bindScreenActions(activity: Activity) {
        screenActionTracker.bind(activity)
    }

    /** The session's custom events, whose screen the tagging coordinator fills in at the first screen. */
    val eventStore: app.store.EventStore get() = eventTracker.store

    /** The tagged screen, as the tagging coordinator reads its state: the screen tag manager's record. */
    val screenState: app.screen.ScreenInfo get() = screenTagManager.screenInfo

    /**
     * Updates the appearance time of a timeline entry for a screen id. Matches by screen id, then
     * falls back to the last entry without an id whose screen name matches. Sets the entry's
     * screen id for future matching.
     */
    @Synchronized
    fun updateScreenAppearance(screenName: String, screenId: Long, time: Long) {
        // Prevent duplicate calls for same screen ID
        if (!trackedScreenIds.add(screenId)) {
            return
        }
        val timelineList = (screenTimelineStore.value as ComponentContainer).entries

        // An id match wins; otherwise the latest entry that has no id yet and whose name matches,
        // ignoring case.
        val entry = timelineList.findLast { it.i != null && it.i == screenId } 
            ?: timelineList.findLast { it.i == null && it.a.equals(screenName, ignoreCase = true) }

        if (entry != null) {
            // Milliseconds become seconds, floored at 0, and the value only fills a zero time or
            // lowers a later one. Example: b=3.5 with time 2000 becomes 2.0, with time 5000 stays
            // 3.5, and b=0 with time 1200 becomes 1.2.
            val newAppearanceTime = (time / 1000f).coerceAtLeast(0f)
            if (entry.b == 0f || entry.b > newAppearanceTime) {
                entry.b = newAppearanceTime
            }
            // Once set, the id takes the entry out of the name fallback, so another id cannot
            // claim it.
            entry.i = screenId
        }
    }

    /**
     * Sets the current screen tag name and, when enabled and not modal, attaches or hides the
     * fragment for it.
     */
    fun updateScreenTag(screenTag: String, isModal: Boolean) {
        // The tag is stored whether or not the fragment step below runs.
        screenTagManager.setScreenTagName(screenTag)

        val serviceLocator = ServiceLocator.sharedInstance ?: synchronized(ServiceLocator::class.java) {
            ServiceLocator.sharedInstance ?: run {
                if (com.braintreepayments.api.m1_2.l == null) {
                    com.braintreepayments.api.m1_2.l = com.braintreepayments.api.m1_2(5)
                }
                val sharedComponent = com.braintreepayments.api.m1_2.l!!
                if (ServiceRegistry.instance == null) {
                    ServiceRegistry.instance = ServiceRegistry()
                }
                val registry = ServiceRegistry.instance!!
                ServiceLocator(sharedComponent, registry).also { ServiceLocator.sharedInstance = it }
            }
        }
        // The pending flag is cleared before trying, so a failed attach or hide is not retried
        // until the flag is set again.
        if (serviceLocator.getPermissionState().getEnabled()
            && screenTagManager.pendingFragmentUpdate && !isModal
        ) {
            HashUtil.getClassTag(screenTagManager)
            screenTagManager.pendingFragmentUpdate = false
            try {
                // Attaches a fragment for the tag when none is attached, otherwise hides the
                // attached one.
                if (!ActivityTracker.isFragmentAttached()) {
                    val fm = screenTagManager.currentFragmentManager
                    screenTagManager.attachFragment(fm, screenTag)
                } else {
                    val fm = screenTagManager.currentFragmentManager
                    screenTagManager.hideFragment(fm)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Records an orientation-change gesture when the activity's orientation differs from the stored
     * one, the orientation is not locked and a session is running.
     */
    fun checkOrientationChange(currentActivity: Activity) {
        val newOrientation = currentActivity.resources?.configuration?.orientation
        // A null new orientation still counts as a change: the stored value is kept, but the
        // gesture is recorded. Example: stored 1, new 2, unlocked, running, so 2 is stored and
        // type 10 is recorded at (0,0).
        if (screenshotStateHolder.orientation != newOrientation && !screenshotStateHolder.locked && SessionLifecycle.instance?.state?.value is RunningState) {
            if (newOrientation != null) {
                screenshotStateHolder.orientation = newOrientation
            }
            uxGestureListener.recordGesture(0f, 0f, 10)

        }
    }

}
