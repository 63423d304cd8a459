/*
 * Turns platform gesture callbacks into touch events recorded on a session timeline. Each callback
 * goes through recordGesture, which drops the gesture when it is not allowed, when recording is
 * paused, or when the screen's occlusion is marked without gesture. It then builds a ScoreEvent
 * that submitEvent stamps with an orientation. Scroll points wait in pendingEvents and are later
 * merged into one event. dispatchEvent drops touches on stop-tracking occluded views and picks a
 * timeline snippet, and dispatchToDetail attaches the event, groups nearby taps, resolves the
 * touched view into a NodeInfo, and names that node from tracked events at the same point.
 */
package app.session2

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.compose.ui.layout.boundsInWindow

import com.uxcam.screenaction.log.Verbose
import com.uxcam.screenaction.models.OccludeComposable
import com.uxcam.screenaction.models.UXCamOccludeView
import com.uxcam.screenaction.models.UXCamView
import com.uxcam.screenshot.ai.AITextOcclusionEngine
import com.uxcam.screenshot.ai.ScreenshotFallbackAITextOcclusionEngine
import com.uxcam.screenshot.model.UXCamAITextOcclusion

import com.braintreepayments.api.TouchPointStore
import com.braintreepayments.api.m1_2
import com.uxcam.datamodel.ScreenTimelineEntry
import io.sentry.internal.debugmeta.c_2

import app.bridge.MultiCallbackAdapter
import app.callbacks.FailureMessage
import app.callbacks.SessionTimer
import app.collections.CollectionHelpers
import app.coordinates.CoordinateMapper
import app.dispatch.TaskRunnable
import app.edittext.EditTextOcclusionHelper
import app.facade.InternalApiProvider
import app.helpers.BuildInfo
import app.model.NodeInfo
import app.model.ScoreEvent
import app.model.TrackedEvent
import app.model.ViewNode
import app.occlusion.OcclusionType
import app.occlusion.ViewQuery
import app.sensitive.SensitiveViewRegistry
import app.session2.frame.FrameBuffer
import app.session2.ViewRootCollector as ViewCollector
import app.context.AppContextHolder
import app.session2.screen.ActivityBinder
import app.session2.screen.ViewTypeResolver
import app.info.AppInfoSource as StorageProvider
import app.textocclusion.TextOcclusionKey
import app.textocclusion.TextOcclusionStore
import app.util.ListAccess
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import kotlin.math.abs

/**
 * Serves as scale, gesture and double-tap listener at once. Every overridden callback that returns
 * a value returns false, so the detectors never treat a gesture as consumed. eventSink supplies
 * the view inspector, and viewResolver collects the window view nodes used for hit testing.
 */
class TouchGestureListener(
        val eventSink: FrameBuffer,
        val viewResolver: ViewCollector
) : ScaleGestureDetector.SimpleOnScaleGestureListener(), GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    /**
     * Optional tap grouper; when it is null, taps are never grouped. When a group ends, its events
     * list is replaced with a new list rather than cleared, so a list already handed to the
     * listener is not modified afterwards.
     */
    var tracker: ScoreTracker? = null

    /** Scroll events buffered until they are merged and dispatched. */
    val pendingEvents = Collections.synchronizedList(ArrayList<ScoreEvent>())
    /**
     * Delayed view resolution is posted to this main-looper handler, and reset removes every
     * callback and message from it.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * If scroll events are pending, merges them into a single event of type 11,
     * dispatches it and clears the buffer.
     */
    fun flushPending() {
        val pending = pendingEvents
        if (pending.isEmpty()) return
        // The merged event copies the first buffered point, and its sub-events are a copy of the
        // buffer. The merged event therefore keeps its points after the buffer is cleared below.
        // Example: three scroll points become one type-11 event with three sub-events. The buffer
        // is cleared even when dispatchEvent drops the merged event.
        val merged = pending[0].copy()
        merged.type = 11
        merged.subEvents = ArrayList(pending)
        merged.recalculate()
        dispatchEvent(merged)
        pending.clear()
    }

    fun dispatchEvent(eventData: ScoreEvent) {
        HashUtil.getSessionTracker().getTimerHolder()
        // Without a current screen name, the event is logged and discarded, because the snippet
        // and occlusion lookups below all depend on the screen.
        val screenName = HashUtil.getSessionTracker().getEventMapper().currentScreen as String?
        if (screenName == null || screenName.isEmpty()) {
            Verbose.debugW(com.paypal.pyplcheckout.ui.utils.d_2(26), Verbose.LogTag.DEFAULT)
            return
        }
        eventData.screenName = screenName

        // Exclude touches landing on a stop-tracking occlusion.
        if (eventData.type != 10) {
            // Raw screen coordinates are used because they are compared with getLocationOnScreen
            // results below. Type 10 events skip this check entirely.
            val touchX = eventData.rawX
            val touchY = eventData.rawY
            try {
                val activity = AppContextHolder.currentContext() as Activity?
                if (activity != null && HashUtil.getSessionTracker().getUserIdentity().viewConfig != null) {
                    // Views are collected here only for this check; dispatchToDetail collects them
                    // again for view resolution.
                    val viewNodes = viewResolver.collectViews(activity, HashUtil.getSessionTracker().settings.captureOptions)
                    if (!viewNodes.isNullOrEmpty()) {
                        for (occlusion in collectOcclusions(viewNodes, eventData)) {
                            if (!occlusion.isStopTrackingGestures()) continue
                            val view = occlusion.getView().get() ?: continue
                            if (!view.isShown) continue
                            // Bounds are inclusive on every side. A view at (100, 200) sized 50 by
                            // 40 spans 100..150 by 200..240, so a touch at (150, 240) is still
                            // dropped. Hidden views and views whose weak reference was cleared are
                            // skipped.
                            val loc = IntArray(2)
                            view.getLocationOnScreen(loc)
                            val left = loc[0]
                            val top = loc[1]
                            val right = view.getWidth() + left
                            val bottom = view.getHeight() + top
                            if (touchX >= left && touchX <= right && touchY >= top && touchY <= bottom) {
                                return
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure in the occlusion check is only logged; the event then continues as if
                // no occlusion matched.
                Verbose.debugW(FailureMessage(11, e), Verbose.LogTag.EVENT)
            }
        }

        val details = HashUtil.getSessionTracker().getTimerHolder().snippets as ArrayList<ScreenTimelineEntry>
        val currentDetail = ListAccess.fromEnd(details, 1) as ScreenTimelineEntry

        // An event less than a second after the latest snippet started goes
        // to the previous snippet, with its time moved to the latest snippet's start.
        val timeDiff = eventData.time - currentDetail.b
        // Example: the latest snippet started at 12.0 and the event is at 12.4. timeDiff is 0.4,
        // so the time becomes 12.0 and the event goes to the snippet before. An event earlier than
        // the latest start also gives a difference below 1. With a single snippet, idx is -1 and
        // the event stays unchanged in it.
        if (timeDiff < 1.0f && eventData.type != 10) {
            val idx = details.indexOf(currentDetail) - 1
            if (idx >= 0) {
                // time minus timeDiff equals the latest snippet's start value, floored at 0.
                eventData.time = (eventData.time - timeDiff).let { if (it < 0f) 0f else it }
                dispatchToDetail(eventData, (HashUtil.getSessionTracker().getTimerHolder().snippets as ArrayList<ScreenTimelineEntry>)[idx])
            } else {
                dispatchToDetail(eventData, currentDetail)
            }
        } else {
            dispatchToDetail(eventData, currentDetail)
        }
    }

    fun dispatchToDetail(eventData: ScoreEvent, snippet: ScreenTimelineEntry) {
        // Occlusion set for the snippet's screen, if any
        val uxCamOverlay = DiagnosticUtils.occlusion(snippet.a)
        val hasOverlay = uxCamOverlay != null

        // The shared m1_2.l instance is created on first use; the same null check is repeated
        // before each later access in this class.
        if (m1_2.l == null) {
            m1_2.l = m1_2(5)
        }
        val container = m1_2.l!!
        val aiEngine = container.j as AITextOcclusionEngine?
        val isUsingScreenShot = try {
            aiEngine != null && ScreenshotFallbackAITextOcclusionEngine::class.java.isInstance(aiEngine)
        } catch (e: ClassNotFoundException) {
            Verbose.debugW(MultiCallbackAdapter(e, 25), Verbose.LogTag.DEFAULT)
            false
        } catch (e: LinkageError) {
            Verbose.debugW(MultiCallbackAdapter(e, 25), Verbose.LogTag.DEFAULT)
            false
        }

        // Add event to the snippet's event list unless the screen has a gesture occlusion
        val shouldAttachEvent: Boolean = when {
            // The event is left off the snippet only when the screen has an occlusion marked
            // without gesture and the screenshot fallback engine is not in use.
            !hasOverlay -> true
            uxCamOverlay == null -> true
            !uxCamOverlay.isWithoutGesture -> true
            isUsingScreenShot -> true
            else -> false
        }
        if (shouldAttachEvent) {
            snippet.c.add(eventData)
        }

        // Group consecutive taps that are close in time and space
        tracker?.let { t ->
            if (eventData.type == 0 || eventData.type == 1) {
                // Only types 0 (single tap confirmed) and 1 (double tap) are grouped; an empty
                // group simply starts with this event.
                if (t.events.isEmpty()) {
                    t.addEvent(eventData)
                } else {
                    val last = t.events[t.events.size - 1]
                    val dx = eventData.x - last.x
                    val dy = eventData.y - last.y
                    // Example: with maxDistance 50, taps at (100,100) then (130,140) give dx 30,
                    // dy 40 and a distance of 50. Within maxInterval, the second tap joins the
                    // group.
                    val proximity = kotlin.math.sqrt((dy * dy + dx * dx).toDouble()).toFloat()
                    val timeDiff = eventData.time - last.time
                    if ((last.type == 0 || last.type == 1)
                            && proximity <= t.maxDistance && timeDiff <= t.maxInterval) {
                        t.addEvent(eventData)
                    } else {
                        // A group is reported only when its count reaches threshold; smaller
                        // groups are discarded when the next group starts.
                        if (t.count >= t.threshold) {
                            t.listener?.onEvents(t.events)
                        }
                        t.events = ArrayList()
                        t.count = 0
                        t.addEvent(eventData)
                    }
                }
            }
        }

        // The touchable views come from the shared ActivityBinder list, which onDown rebinds when
        // screen-action tracking is on.
        val occlusions = ActivityBinder.touchableViews

        // Determine AI occlusion state for this screen
        val hasAiOcclusion = uxCamOverlay is UXCamAITextOcclusion

        // Resolve the touched view and hand it to the result.
        if (!hasOverlay || uxCamOverlay == null || (hasAiOcclusion && isUsingScreenShot)) {
            // View resolution runs only when the screen has no occlusion, or has AI text occlusion
            // with the screenshot engine. On any other screen, result is not used on this path.
            val result = OcclusionResult(this, eventData, snippet, 0)

            // Flutter: resolve after a 200 ms delay
            if (BuildInfo.framework.equals("flutter")) {
                // Resolution is deferred 200 ms through TaskRunnable on the main handler; reset
                // cancels it if it has not run yet.
                mainHandler.postDelayed(TaskRunnable(result, 8), 200L)
            } else {
                val screen = HashUtil.getSessionTracker().getEventMapper().currentScreen as String?
                val currentScreen = if (screen == null || screen.isEmpty()) "unknown" else screen

                val activity = AppContextHolder.currentContext() as Activity?
                if (HashUtil.getSessionTracker().getUserIdentity().viewConfig != null) {
                    val viewNodes = viewResolver.collectViews(activity, HashUtil.getSessionTracker().settings.captureOptions)

                    // Index of the last collected node, or 0 for an empty list. It is only used
                    // after a non-empty check.
                    val topIndex = maxOf(viewNodes.size - 1, 0)

                    if (!occlusions.isEmpty()) {
                        // The first responsive touchable view is preferred; otherwise
                        // CollectionHelpers.fallbackItem picks the entry.
                        val bottom = (occlusions.firstOrNull { (it as UXCamView).isResponsive() }
                                ?: CollectionHelpers.fallbackItem(occlusions)) as UXCamView?
                        if (bottom != null) {
                            val originalView = bottom.getView().get()
                            val isFacebookReactOverlay = originalView is ViewGroup
                                    && originalView.childCount > 0
                                    && originalView.getChildAt(0).javaClass.name
                                    .contains("com.facebook.react.views.traceupdateoverlay.TraceUpdateOverlay")

                            // When the chosen view's first child is a trace-update overlay, the
                            // touchable entry after the chosen one is taken, if there is one.
                            val nextIndex = occlusions.indexOf(bottom) + 1
                            // Example: if the chosen view is entry 2 of 4 and its first child is
                            // the overlay, entry 3 is used. If the chosen view is the last entry,
                            // nextIndex equals the size and the chosen view is kept.
                            val occludeViewSelected = if (isFacebookReactOverlay && nextIndex in 1 until occlusions.size) occlusions[nextIndex] as UXCamView else bottom

                            if (m1_2.l == null) {
                                m1_2.l = m1_2(5)
                            }
                            val occlusionsData = m1_2.l!!.j()
                            // Occlusions are collected again for each event, tagged with the
                            // screen name that dispatchEvent set on eventData.
                            val standardOcclusions = collectOcclusions(viewNodes, eventData)
                            val selectedView = occludeViewSelected.getView()?.get()
                            // For an edit text, the helper adds extra occlusion views and is told
                            // whether a text occlusion entry exists for the current screen. Any
                            // failure leaves the list unchanged.
                            if (selectedView is EditText) {
                                try {
                                    if (m1_2.l == null) {
                                        m1_2.l = m1_2(5)
                                    }
                                    val lock = (m1_2.l!!.f as TextOcclusionStore).find(TextOcclusionKey(currentScreen)).occlusion
                                    if (m1_2.l == null) {
                                        m1_2.l = m1_2(5)
                                    }
                                    val newOcclusions = (m1_2.l!!.a as EditTextOcclusionHelper).occlusionsFor(
                                        selectedView, standardOcclusions, lock != null).views
                                    standardOcclusions.addAll(newOcclusions)
                                } catch (e: Exception) {}
                            }

                            AppContextHolder.sessionTime(SessionTimer.MAIN)
                            val composableElements = occlusionsData.snapshot() as List<OccludeComposable>

                            if (StorageProvider.instance == null) {
                                StorageProvider.instance = StorageProvider()
                            }
                            // The checker must receive the occlusions before isOccluded is called
                            // below, since that call reads them.
                            val focusProvider = StorageProvider.instance!!.occlusionChecker()
                            focusProvider?.occlusions = standardOcclusions

                            if (occludeViewSelected.getView().get() == null) {
                                result.deliver(null)
                            } else {
                                var isElementInSameLayer = false

                                // A composable counts only if it is attached and its window bounds
                                // lie wholly inside its host view's visible rectangle. Detached
                                // composables are always excluded.
                                val visibleComposables = composableElements.filter { composable ->
                                    val composableLayoutCoordinates = composable.getLayoutCoordinates()
                                    val composableView = composable.getView().get()

                                    if (composableLayoutCoordinates.isAttached) {
                                        val globalList = Rect()
                                        val hasGlobalRect = composableView!!.getGlobalVisibleRect(globalList)

                                        hasGlobalRect && composableLayoutCoordinates.boundsInWindow().let {
                                            it.top >= globalList.top && it.left >= globalList.left &&
                                                    it.right <= globalList.right && it.bottom <= globalList.bottom
                                        }
                                    } else false
                                }

                                // Event coordinates, not raw ones, are compared with each
                                // composable's x, y, right and bottom.
                                val touchX = eventData.x.toFloat()
                                val touchY = eventData.y.toFloat()

                                for (composable in visibleComposables) {
                                    val composableRect = RectF(composable.getX(), composable.getY(),
                                            composable.getRight(), composable.getBottom())
                                    // A touch on a visible composable delivers a null node and
                                    // skips the view node, so the hit is not credited to the view
                                    // underneath.
                                    if (composableRect.contains(touchX, touchY)) {
                                        result.deliver(null)
                                        isElementInSameLayer = true
                                        break
                                    }
                                }

                                if (!isElementInSameLayer) {
                                    val rNode = occludeViewSelected.getView().get()
                                    var occludedState: Boolean? = null

                                    if (rNode != null) {
                                        if (StorageProvider.instance == null) {
                                            StorageProvider.instance = StorageProvider()
                                        }
                                        // The checker's answer decides below whether identifying
                                        // details are kept in the node.
                                        occludedState = StorageProvider.instance!!.occlusionChecker()?.isOccluded(rNode)
                                    }
                                    val wasEventProcessed: Boolean = occludedState!!

                                    val inspector = eventSink.inspector
                                    val clickedView = occludeViewSelected.getView().get()
                                    var performClickNode: NodeInfo? = null
                                    try {
                                        val view = clickedView!!
                                        val fullName = view.javaClass.name
                                        val metadata = inspector.classHierarchy(view.javaClass)
                                        val viewId: Int = view.id
                                        val context = AppContextHolder.context
                                        var resourceCode = ""

                                        // If the resource lookup throws, for example for a view
                                        // without an id, resourceCode stays empty.
                                        try {
                                            resourceCode = view.resources.getResourceName(view.id)
                                        } catch (e: Exception) {}

                                        // For an occluded view, the resource and class names are
                                        // blank and eventType is -1, and neither the view name nor
                                        // the inspector details are applied. The id, rectangle,
                                        // position and class hierarchy are still recorded.
                                        val resourceName = if (wasEventProcessed) "" else resourceCode
                                        val className = if (wasEventProcessed) "" else fullName
                                        val node = NodeInfo(viewId, resourceName, occludeViewSelected.getRect(),
                                                occludeViewSelected.getPosition(), className, occludeViewSelected, metadata)
                                        if (!wasEventProcessed) {
                                            node.setViewName(occludeViewSelected.getViewName())
                                            node.eventType = occludeViewSelected.getEventType()
                                            inspector.applyDetails(view, node)
                                        } else {
                                            node.eventType = -1
                                        }
                                        node.methodName = "onTouchEvent"
                                        performClickNode = node
                                    } catch (e: Exception) {
                                        // If building the node throws, a null node is delivered.
                                        e.printStackTrace()
                                    }

                                    result.deliver(performClickNode)
                                }
                            }

                            if (!viewNodes.isEmpty()) {
                                // The same result object is handed to ViewTypeResolver, wrapped in
                                // ResultCallback with tag 0, after the direct delivery above. The
                                // flag is true only when the last node's params.type is 2 and
                                // there is more than one node.
                                ViewTypeResolver.resolve(
                                        currentScreen,
                                        viewNodes[topIndex],
                                        eventData,
                                        viewNodes[viewNodes.size - 1].params.type == 2 && viewNodes.size > 1,
                                        ResultCallback(result, 0)
                                )
                            }
                        }
                    } else {
                        // With no touchable views, resolution is left to ViewTypeResolver alone,
                        // with ResultCallback tag 1.
                        var hasIconType = false
                        if (!viewNodes.isEmpty()) {
                            hasIconType = viewNodes[viewNodes.size - 1].params.type == 2
                            ViewTypeResolver.resolve(
                                    currentScreen,
                                    viewNodes[topIndex],
                                    eventData,
                                    hasIconType && viewNodes.size > 1,
                                    ResultCallback(result, 1)
                            )
                        }
                    }
                }
            }
        }

        // Names of tracked events at the event's position go to its node; those events are dropped.
        var coordinator = CoordinatorHolder.instance
        // Double-checked creation of the shared CoordinatorHolder. The second read inside the
        // class lock keeps two threads from each creating and storing a holder.
        if (coordinator == null) {
            synchronized(CoordinatorHolder::class.java) {
                coordinator = CoordinatorHolder.instance
                if (coordinator == null) {
                    if (m1_2.l == null) {
                        m1_2.l = m1_2(5)
                    }
                    val containerInstance = m1_2.l!!
                    if (StorageProvider.instance == null) {
                        StorageProvider.instance = StorageProvider()
                    }
                    val storage = StorageProvider.instance!!
                    coordinator = CoordinatorHolder(containerInstance, storage)
                    CoordinatorHolder.instance = coordinator
                }
            }
        }
        val coordinationEngine = coordinator!!.screenActionModule.latest()!!
        val eventStore = coordinationEngine.eventStore as TouchPointStore
        val trackedEvents = eventStore.a as ArrayList<TrackedEvent>
        val duplicateEventsToClear = ArrayList<TrackedEvent>()
        // Matching needs exact equality of both x and y. If the event has no nodeInfo, the loop
        // stops at once and nothing is named or removed. With several matches, each name is set in
        // turn, so the last one wins.
        for (trackedEvent in trackedEvents) {
            val node = eventData.nodeInfo ?: break
            if (eventData.x == trackedEvent.x && eventData.y == trackedEvent.y) {
                node.setViewName(trackedEvent.name)
                duplicateEventsToClear.add(trackedEvent)
            }
        }
        // Matches are removed after the loop, because removing from an ArrayList inside its
        // for-each would throw ConcurrentModificationException.
        eventStore.a.removeAll(duplicateEventsToClear)
    }

    fun recordGesture(posX: Float, posY: Float, eventType: Int) {
        try {
            val state = HashUtil.getSessionTracker().getUserIdentity()
            // A disallowed gesture is dropped before any screen lookup.
            if (!DiagnosticUtils.isGestureAllowed(state)) return

            val screen = HashUtil.getSessionTracker().getEventMapper().currentScreen as String?
            val safeScreen = screen?.takeIf { !it.isEmpty() } ?: "unknown"
            val overlay = DiagnosticUtils.occlusion(safeScreen)

            if (overlay != null && overlay.isWithoutGesture) return

            // While paused, only the coordinates and type are logged; no event is built.
            if (state.paused) {
                Verbose.debugD(GesturePausedLog(posX, posY, eventType), Verbose.LogTag.DEFAULT)
            } else {
                val activeScreen = AppContextHolder.sessionTime(SessionTimer.MAIN)
                // Floats are truncated toward zero, so 99.8 becomes 99. The same point fills both
                // coordinate pairs of the event, and the timestamp is wall-clock milliseconds.
                val x = posX.toInt()
                val y = posY.toInt()
                submitEvent(ScoreEvent(eventType, activeScreen, x, y, x, y, System.currentTimeMillis()))
            }
        } catch (e: Exception) {
            // Any failure while recording is logged, and the gesture is lost.
            Verbose.debugE(FailureMessage(10, e), Verbose.LogTag.EVENT)
        }
    }

    /** Flushes pending events and resets the tap tracker. */
    fun reset() {
        // Buffered scroll points are dispatched before the tap group is reported and the scheduled
        // work is removed.
        flushPending()
        tracker?.let { t ->
            if (t.count >= t.threshold) {
                t.listener?.onEvents(t.events)
            }
            t.events = ArrayList()
            t.count = 0
        }
        // A null token removes every callback and message, including the delayed resolution posted
        // in dispatchToDetail.
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun submitEvent(event: ScoreEvent) {
        if (m1_2.l == null) {
            m1_2.l = m1_2(5)
        }
        val container = m1_2.l!!
        container.d as CoordinateMapper
        event.x = event.x
        event.y = event.y
        for (e in event.subEvents) {
            e.x = e.x
            e.y = e.y
        }

        // The rotation is read from the default display; currentRotation below reads the same
        // value again.
        val rotation = (AppContextHolder.appContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay.rotation
        val context = AppContextHolder.appContext()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val configuration = context.resources.configuration
        val currentRotation = wm.defaultDisplay.rotation

        // 2 when the device's natural orientation is landscape, else 1
        val intendedOrientation = if ((currentRotation == android.view.Surface.ROTATION_0 || currentRotation == android.view.Surface.ROTATION_180)
                && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                || (currentRotation == android.view.Surface.ROTATION_90 || currentRotation == android.view.Surface.ROTATION_270)
                && configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 2 else 1

        // Map rotation to the event's orientation value, -1 if unknown
        val deviceOrientation = when (intendedOrientation) {
            // Example: a device whose natural orientation is portrait, at ROTATION_90, reports
            // landscape, so the branch is 1 and the orientation becomes 0. A device whose natural
            // orientation is landscape, at ROTATION_0, takes branch 2 and also gives 0.
            1 ->
                when (rotation) {
                    android.view.Surface.ROTATION_0   -> 1
                    android.view.Surface.ROTATION_90  -> 0
                    android.view.Surface.ROTATION_180 -> 3
                    android.view.Surface.ROTATION_270 -> 2
                    else -> -1
                }
            2 ->
                when (rotation) {
                    android.view.Surface.ROTATION_0   -> 0
                    android.view.Surface.ROTATION_90  -> 3
                    android.view.Surface.ROTATION_180 -> 2
                    android.view.Surface.ROTATION_270 -> 1
                    else -> -1
                }
            else -> -1
        }
        event.orientation = deviceOrientation

        // Buffer scroll events
        if (event.type == 12) {
            // Scroll points return here without logging or dispatch. They wait for the next
            // non-scroll event, onDown or reset.
            pendingEvents.add(event)
            return
        }

        // A swipe after buffered scroll events dispatches them merged, then the
        // last one with the swipe's type. Any other event flushes them first.
        var handled = true
        val pending = pendingEvents
        if (pending.isNotEmpty()) {
            // Types 2 to 5 are the fling types recorded by onFling. Example: with buffered points
            // s1, s2, s3 and a type-3 fling, a type-11 event holding all three is dispatched, then
            // a copy of s3 retyped to 3. The fling event itself is not dispatched, so its position
            // is replaced by the last scroll point.
            if (event.type == 2 || event.type == 3 || event.type == 4 || event.type == 5) {
                val merged = pending[0].copy()
                merged.subEvents = ArrayList(pending)
                merged.recalculate()
                merged.type = 11
                dispatchEvent(merged)

                val last = pending[pending.size - 1].copy()
                last.type = event.type
                dispatchEvent(last)
                pending.clear()
            } else {
                // Here flushPending dispatches the merged buffer first, and then the event itself
                // is dispatched below; with an empty buffer, flushPending returns at once.
                flushPending()
                handled = false
            }
        } else {
            flushPending()
            handled = false
        }
        // The event is logged whether or not it is dispatched below.
        Verbose.debugD(GestureLogMessage(event, 1), Verbose.LogTag.DEFAULT)
        if (!handled) {
            dispatchEvent(event)
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (e1 == null || e2 == null) return false

        val startX = e1.rawX
        val startY = e1.rawY
        val endX = e2.rawX
        val endY = e2.rawY

        val deltaX = endX - startX
        // deltaY is start minus end, so upward movement is positive, as in the usual math
        // convention.
        val deltaY = startY - endY

        // With atan2 in degrees as t in (-180, 180], the expression equals t + 360, so the
        // remainder is t mapped into 0..360. Example: a leftward fling of 200 with no vertical
        // movement gives (pi + pi) * 180 / pi + 180 = 540, then 180, so direction 3.
        val angle = (Math.atan2(deltaY.toDouble(), deltaX.toDouble()) + Math.PI) * 180.0 / Math.PI + 180.0
        val angleInDegrees = angle % 360.0

        val direction = when {
            HashUtil.isAngleBetween(angleInDegrees, 45f, 135f) -> 1
            HashUtil.isAngleBetween(angleInDegrees, 0f, 45f) || HashUtil.isAngleBetween(angleInDegrees, 315f, 360f) -> 4
            HashUtil.isAngleBetween(angleInDegrees, 225f, 315f) -> 2
            else -> 3
        }

        // Up gives type 2 and down gives type 3, both checked on velocityY. Right gives type 5 and
        // left gives type 4, both checked on velocityX. A fling at 100 or slower on that axis
        // records nothing. Where an exact boundary angle falls depends on HashUtil.isAngleBetween.
        if (direction == 2 && abs(velocityY) > 100f) {
            recordGesture(e2.rawX, e2.rawY, 3)
        } else if (direction == 1 && abs(velocityY) > 100f) {
            recordGesture(e2.rawX, e2.rawY, 2)
        } else if (direction == 4 && abs(velocityX) > 100f) {
            recordGesture(e2.rawX, e2.rawY, 5)
        } else if (direction == 3 && abs(velocityX) > 100f) {
            recordGesture(e2.rawX, e2.rawY, 4)
        }
        return false
    }

    override fun onDown(e: MotionEvent): Boolean {
        // Flushing on each down event ends a scroll series at the next touch, so points from
        // separate gestures are never merged together.
        if (e != null) flushPending()

        var coordinator = CoordinatorHolder.instance
        if (coordinator == null) {
            synchronized(CoordinatorHolder::class.java) {
                coordinator = CoordinatorHolder.instance
                if (coordinator == null) {
                    if (m1_2.l == null) {
                        m1_2.l = m1_2(5)
                    }
                    val container = m1_2.l!!
                    if (StorageProvider.instance == null) {
                        StorageProvider.instance = StorageProvider()
                    }
                    val storage = StorageProvider.instance!!
                    coordinator = CoordinatorHolder(container, storage)
                    CoordinatorHolder.instance = coordinator
                }
            }
        }
        // When screen-action tracking is on, a new binder is built for each down event and bound
        // to the current activity. A context that is not an Activity is passed as null.
        if (coordinator!!.dataPolicy.trackScreenAction) {
            val viewCount = ActivityBinder.viewCount
            val framework = BuildInfo.framework
            if (StorageProvider.instance == null) {
                StorageProvider.instance = StorageProvider()
            }
            val storage = StorageProvider.instance!!
            val binder = ActivityBinder(framework, storage.sessionConfig())
            val context = AppContextHolder.currentContext()
            binder.bind(context as? Activity)
        }

        return false
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean = false

    override fun onShowPress(e: MotionEvent) {}

    override fun onScale(detector: ScaleGestureDetector): Boolean = false

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        // The detector calls this only once no second tap follows, so a double tap records type 1
        // without a type 0 for the same taps.
        if (e != null) recordGesture(e.rawX, e.rawY, 0)
        return false
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        recordGesture(e!!.rawX, e.rawY, 1)
        return false
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean = false

    override fun onScroll(
            p0: MotionEvent?, p1: MotionEvent, p2: Float, p3: Float
    ): Boolean {
        if (p0 == null || p1 == null) return false
        // The first callback of a series also records the starting point p0; later callbacks
        // record only p1. If recordGesture drops the event, the buffer stays empty, and the next
        // call records p0 again.
        if (pendingEvents.isEmpty()) {
            recordGesture(p0.rawX, p0.rawY, 12)
        }
        recordGesture(p1.rawX, p1.rawY, 12)
        return false
    }

    override fun onLongPress(p0: MotionEvent) {
        // Long presses are recorded as type 6.
        if (p0 != null) recordGesture(p0.rawX, p0.rawY, 6)
    }

    companion object {
        const val STATE_NONE = 0

        /**
         * Stores the listener on the shared holder's debugMeta, which first defaults to
         * InternalApiProvider.defaultFacade when unset. The shared holder is created the same way
         * as in dispatchToDetail.
         */
        @JvmStatic
        fun setInternalListener(listener: NodeInfo) {
            var coordinator = CoordinatorHolder.instance
            if (coordinator == null) {
                synchronized(CoordinatorHolder::class.java) {
                    coordinator = CoordinatorHolder.instance
                    if (coordinator == null) {
                        if (m1_2.l == null) {
                            m1_2.l = m1_2(5)
                        }
                        val container = m1_2.l!!
                        if (StorageProvider.instance == null) {
                            StorageProvider.instance = StorageProvider()
                        }
                        val storage = StorageProvider.instance!!
                        coordinator = CoordinatorHolder(container, storage)
                        CoordinatorHolder.instance = coordinator
                    }
                }
            }
            val holder = coordinator!!
            if (holder.debugMeta == null) {
                holder.debugMeta = InternalApiProvider.defaultFacade
            }
            (holder.debugMeta as c_2).b_3 = listener
        }

        /**
         * Queries the sensitive-view registry with each non-null node's root view and wraps every
         * match. The manual flag comes from OcclusionType.MANUAL, the stop-tracking flag is
         * copied, and the activity name is eventData.screenName. Views are held weakly, so callers
         * must skip cleared references, as dispatchEvent does. With no matches, an empty list is
         * returned.
         */
        @JvmStatic
        fun collectOcclusions(
                viewNodes: List<ViewNode?>,
                eventData: ScoreEvent
        ): ArrayList<UXCamOccludeView> {

            val occlusionList = ArrayList<UXCamOccludeView>()

            if (m1_2.l == null) {
                m1_2.l = m1_2(5)
            }
            val container = m1_2.l!!
            val screenName = eventData.screenName
            for (node in viewNodes) {
                if (node != null) {
                    val rootView = node.view.rootView
                    val occlusions = (container.b_3 as SensitiveViewRegistry).snapshotSensitiveViews(ViewQuery(rootView))

                    for (sensitive in occlusions) {
                        val view = sensitive.view
                        val occView = UXCamOccludeView(sensitive.type == OcclusionType.MANUAL)
                        occView.setView(WeakReference(view))
                        occView.setStopTrackingGestures(sensitive.stopTrackingGestures)
                        occView.setActivityName(screenName)
                        occlusionList.add(occView)
                    }
                }
            }
            return occlusionList
        }
    }
}
