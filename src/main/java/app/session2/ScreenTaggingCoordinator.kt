/*
 * Decides whether an activity becomes a tagged screen and under what name, then pushes the change
 * to screen reporting, the recorder and the timeline. Requests from tagActivity, startSession,
 * onWindowFocusChanged and triggerAutoTag all pass through tagScreen. tagScreen checks
 * preconditions, resolves a name, drops repeats, reports, and then records the result in
 * stateStore. Some requests are skipped because the coordinator is not initialized, the session is
 * inactive or the window lacks focus. Those are queued and replayed by startSession or when that
 * activity gains focus. endSession clears per-session state and hands the last seen activity and
 * its name to the next startSession as a pending auto-tag, with activities keyed by identity hash
 * and held only through WeakReference.
 */
package app.session2

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import androidx.appcompat.app.OcclusionSnapshotTable
import animation.DecayAnimation
import app.support.FrameFilter
import app.context.AppContextHolder as ContextProvider
import channel.ChannelReply
import com.braintreepayments.api.m1_2
import app.helpers.ComponentHelper
import app.info.AppInfoSource as ServiceEnvironment
import app.session2.CoordinatorHolder as ThreadPool
import app.session2.ScreenTimelineTracker as TimelineHandler
import app.session2.SessionRepository as ActivityRegistry
import io.sentry.i3_2
import io.sentry.internal.debugmeta.c_2
import screenshot.occlusion.OcclusionManager
import reporting.ScreenChangeReporter
import snapshot.ViewSnapshot
import task.ActionRunnable
import tracking.BuiltEvent
import app.sensitive.SensitiveViewRegistry
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Central coordinator that owns the decision of whether we tag a screen and what name to emit.
 */
class ScreenTaggingCoordinator(
    timelineTracker: TimelineHandler,
    activityRegistry: ActivityRegistry,
    val logger: i3_2,
    lifecycle: FrameFilter,
) {

    /**
     * Copied into each request's epoch by tagActivity; set to the start epoch by startSession and
     * to the end epoch by endSession.
     */
    var sessionId: Long = 0L
    /**
     * Checked first in ensureAllowed; while false, requests are skipped as NOT_INITIALIZED and
     * queued by handleSkip.
     */
    var initialized = false

    /**
     * Its content is used as the set of resumed activity identity hashes, its entries as identity
     * hash to last known window focus, and its reference as a weak reference to the most recently
     * seen activity.
     */
    val tracker = BuiltEvent(10)
    /**
     * Holds per-session tag state: queued requests, pending and tagged names per activity, manual
     * tags, the last decision, lastTagMs and the carried-over auto-tag.
     */
    val stateStore = DecayAnimation()
    val nameResolver = UploadHelper()
    /**
     * registry.active is read by ensureAllowed; cache is cleared by endSession.
     */
    val sessionGuard = ChannelReply(activityRegistry)
    val timelineHandler = c_2(timelineTracker, logger, lifecycle)
    /**
     * Read once at construction from a JVM system property; when false, debugLog prints nothing.
     */
    val debugLogging = java.lang.Boolean.getBoolean("uxcam.tag.debug")

    /**
     * initialized is set before replay; otherwise every replayed request would fail with
     * NOT_INITIALIZED and be queued again.
     */
    fun startSession(epoch: Long) {
        sessionId = epoch
        initialized = true
        // A copy is iterated and the queue cleared first, because requests that fail again are
        // re-added to the queue by handleSkip during replay.
        val pendingRequests = stateStore.pendingRequests.toList()
        stateStore.pendingRequests.clear()
        pendingRequests.forEach { tagScreen(it) }

        // Process any pending auto-tag from previous session
        val pendingAuto = stateStore.pendingAutoTag
        // Cleared before use so the carried auto-tag is consumed at most once.
        stateStore.pendingAutoTag = null
        // Yields the activity and its stored name only while both the reference and the activity
        // are still alive; a collected activity is dropped with no tag.
        val resumedActivity = if (pendingAuto != null) {
            val ref = pendingAuto.first
            if (ref != null) {
                val activity = ref.get()
                if (activity != null) {
                    Pair(activity, pendingAuto.second)
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            null
        }

        // Register activity AFTER draining pending requests
        if (resumedActivity != null) {
            val activity = resumedActivity.first
            val fragmentName = resumedActivity.second
            (tracker.content as LinkedHashSet<Int>).add(System.identityHashCode(activity))
            tracker.reference = WeakReference(activity)
            // The carried name goes in as fragmentName, which resolveScreenName prefers over the
            // class name when it is not blank.
            tagActivity(activity, CaptureMode.AUTO, PreferenceStore.SERVICE_HANDLER, fragmentName, ComponentHelper.resumeSource)
        }
    }

    /**
     * Stamps the request with the current sessionId and elapsedRealtime; the result of tagScreen
     * is ignored here.
     */
    fun tagActivity(activity: Activity, mode: CaptureMode, source: PreferenceStore, fragmentName: String?, screenName: String?) {
        val request = ScreenTagRequest(
            activityRef = WeakReference(activity),
            mode = mode,
            tagger = source,
            fragmentName = fragmentName,
            providedName = screenName,
            epoch = sessionId,
            timestampMs = SystemClock.elapsedRealtime(),
        )
        tagScreen(request)
    }

    fun endSession(epoch: Long) {
        // The last seen activity and its name are captured before the state below is cleared.
        val lastReference = tracker.reference as WeakReference<Activity>?
        val currentResumed = lastReference?.get()
        val currentScreenInfo = currentResumed?.let { activity ->
            val id = System.identityHashCode(activity)
            // Prefers the tagged name and falls back to a manual one; manualTaggedActivities is
            // not cleared below, so manual names carry into later sessions.
            val name = stateStore.taggedScreenNames[id] ?: stateStore.manualTaggedActivities[id]
            Pair(activity, name)
        }
        sessionGuard.cache.clear()
        (tracker.content as LinkedHashSet<Int>).clear()
        (tracker.entries as LinkedHashMap<Int, Boolean>).clear()
        tracker.reference = null
        initialized = false
        sessionId = epoch
        // Becomes the baseline that buildDecision subtracts to get sessionRelativeTimeMs.
        stateStore.lastTagMs = SystemClock.elapsedRealtime()
        stateStore.pendingRequests.clear()
        stateStore.pendingScreenNames.clear()
        stateStore.taggedScreenNames.clear()
        stateStore.manuallyTaggedIds.clear()
        stateStore.lastTagEvent = null
        stateStore.pendingAutoTag = null
        // Store pending auto-tag for next session to pick up
        if (currentScreenInfo != null) {
            val activity = currentScreenInfo.first ?: return
            val fragmentName = currentScreenInfo.second
            // Picked up by the next startSession, which re-tags this activity in AUTO mode under
            // this name.
            stateStore.pendingAutoTag = Pair(WeakReference(activity), fragmentName)
        }
    }

    /**
     * Focus is stored on every call, including loss of focus, so ensureAllowed sees the latest
     * value.
     */
    fun onWindowFocusChanged(activity: Activity, hasFocus: Boolean) {
        (tracker.entries as LinkedHashMap<Int, Boolean>)[System.identityHashCode(activity)] = hasFocus
        tracker.reference = WeakReference(activity)
        if (hasFocus) {
            val activityKey = System.identityHashCode(activity)
            // Take the queued requests that belong to this activity out of the queue
            val entries: List<ScreenTagRequest> = if (stateStore.pendingRequests.isEmpty()) {
                emptyList()
            } else {
                val list = ArrayList<ScreenTagRequest>()
                val iterator = stateStore.pendingRequests.iterator()
                while (iterator.hasNext()) {
                    val pending = iterator.next()
                    val pendingActivity = pending.activityRef.get()
                    val pendingKey = if (pendingActivity != null) System.identityHashCode(pendingActivity) else null
                    // Requests whose activity was collected stay in the queue, as do those of
                    // other activities.
                    if (pendingKey == null || pendingKey != activityKey) {
                        continue
                    }
                    list.add(pending)
                    // Removed through the iterator so the queue can change while it is walked.
                    iterator.remove()
                }
                list
            }
            // Replayed after the loop, so a request that fails again is re-queued by handleSkip
            // without disturbing the iteration.
            entries.forEach { tagScreen(it) }
        }
        // Retry tagging now that window focus is confirmed and a screen name is still pending
        if (hasFocus && stateStore.pendingScreenNames[System.identityHashCode(activity)] != null) {
            triggerAutoTag(activity, PreferenceStore.WINDOW_FOCUS)
        }
    }

    /**
     * Steps run in order: live activity, preconditions, name, duplicate check, decision, report,
     * then record; the result is Skipped with a reason or a SuccessState.
     */
    internal fun tagScreen(request: ScreenTagRequest): RecordingUtils {
        val activity = request.activityRef.get() ?: return Skipped(
            SkipReasonCode.CONFIGURATION_CHANGING,
            "Activity reference lost",
        )

        // On failure, handleSkip may queue the request and keep its name for a later retry.
        val preconditionResult = ensureAllowed(request, activity)
        if (!preconditionResult.allowed) {
            return handleSkip(activity, request, preconditionResult)
        }

        val resolvedName = resolveScreenName(activity, request)
        if (resolvedName == null) {
            return Skipped(SkipReasonCode.BLANK_NAME, "Screen name is blank")
        }

        val activityKey = System.identityHashCode(activity)
        // Repeats of the same name for the same activity are dropped; after "Home" is tagged for
        // activity 42, a second "Home" for 42 is skipped while "Settings" for 42 goes through.
        if (isDuplicate(activityKey, resolvedName)) {
            val reason = if (resolvedName.isManual || resolvedName.isFragment) {
                SkipReasonCode.DUPLICATE_NAME_RECENT
            } else {
                SkipReasonCode.DUPLICATE_ACTIVITY
            }
            debugLog("Skipping duplicate name=${resolvedName.name} activityId=$activityKey reason=$reason")
            return Skipped(reason, "Screen already tagged for activityId=$activityKey")
        }

        val decision = buildDecision(request, resolvedName, activityKey)
        if (decision.isManual) {
            // Marked before reporting so the next AUTO_FRAGMENT request for this activity takes
            // the manual branch in adjustFragmentState.
            stateStore.manuallyTaggedIds.add(activityKey)
        }
        // The last decision serves both as the previous screen name and as the marker that shows
        // whether a newer tag was stored during reporting.
        val previousDecision = stateStore.lastTagEvent
        val currentScreenName = previousDecision?.screenName
        reportScreenChange(decision, currentScreenName, activity)
        // The id joins the request timestamp and activity id; the last field is the time from
        // request to now.
        val success = SuccessState(
            "${request.timestampMs}_${decision.activityId}",
            decision.screenName,
            decision.epoch,
            SystemClock.elapsedRealtime() - request.timestampMs,
        )

        // Only record the result if no other tag was stored in the meantime
        if (stateStore.lastTagEvent === previousDecision) {
            stateStore.taggedScreenNames[activityKey] = resolvedName.name
            // Clearing the pending name stops onWindowFocusChanged from retrying this activity.
            stateStore.pendingScreenNames.remove(activityKey)
            stateStore.lastTagEvent = decision
            if (resolvedName.isManual) {
                stateStore.manualTaggedActivities[activityKey] = resolvedName.name
            }
        }
        debugLog("Tagged screen=${resolvedName.name} mode=${request.mode} manual=${resolvedName.isManual} fragment=${resolvedName.isFragment}")
        return success
    }

    /**
     * Checks run in a fixed order and the first failure wins; handleSkip queues only
     * NOT_INITIALIZED, SESSION_INACTIVE and NO_WINDOW_FOCUS results.
     */
    private fun ensureAllowed(request: ScreenTagRequest, activity: Activity): PreconditionResult {
        if (!initialized) {
            return PreconditionResult(SkipReasonCode.NOT_INITIALIZED)
        }
        if (!sessionGuard.registry.active.get()) {
            return PreconditionResult(SkipReasonCode.SESSION_INACTIVE)
        }
        val session = SessionLifecycle.instance
        val currentEpoch = if (session != null) session.epoch.get() else 0L
        // An epoch of 0, including when there is no session instance, disables the check;
        // otherwise the request must carry exactly the current epoch.
        if (currentEpoch > 0L && request.epoch != currentEpoch) {
            return PreconditionResult(SkipReasonCode.SESSION_EPOCH_MISMATCH)
        }
        val activityKey = System.identityHashCode(activity)
        val resumedIds = tracker.content as LinkedHashSet<Int>
        if (!resumedIds.contains(activityKey)) {
            return PreconditionResult(SkipReasonCode.ACTIVITY_NOT_RESUMED)
        }
        // A single resumed activity is enough for automatic tags; everything else needs window focus
        if (request.mode != CaptureMode.AUTO || resumedIds.size > 1) {
            val focused = (tracker.entries as LinkedHashMap<Int, Boolean>)[activityKey]
            // A stored focus of true is accepted; otherwise the live window is asked, and an
            // exception counts as no focus.
            val hasFocus = if (focused == null || !focused) {
                try {
                    activity.hasWindowFocus()
                } catch (e: Exception) {
                    false
                }
            } else {
                true
            }
            if (!hasFocus) {
                return PreconditionResult(SkipReasonCode.NO_WINDOW_FOCUS)
            }
        }
        return PreconditionResult()
    }

    /**
     * A pending name wins first. For AUTO_FRAGMENT after a manual tag, the manual name comes next.
     * Otherwise a non-blank fragmentName is used, then the manual name in AUTO mode, then
     * "unknown" in AUTO mode when automatic naming is off, then the class simple name.
     */
    private fun resolveScreenName(activity: Activity, request: ScreenTagRequest): ResolvedName? {
        val activityKey = System.identityHashCode(activity)
        var name = stateStore.pendingScreenNames[activityKey]
        if (name == null || name.isBlank()) {
            name = null
        }
        var manualName = stateStore.manualTaggedActivities[activityKey]
        if (manualName == null || manualName.isBlank()) {
            manualName = null
        }
        // If the config cannot be read, automatic naming counts as enabled.
        val automaticScreenNameTaggingEnabled = try {
            sharedPool().getTimeProvider().getConfig().isAutomaticScreenNameTaggingEnabled
        } catch (e: Exception) {
            true
        }
        if (name == null) {
            // adjustFragmentState also clears the manual mark, so only the first AUTO_FRAGMENT
            // request after a manual tag takes this branch.
            name = if (adjustFragmentState(request, activity)) {
                manualName ?: request.fragmentName ?: activity.javaClass.simpleName
            } else {
                val provided = request.fragmentName
                if (provided != null && !provided.isBlank()) {
                    provided
                } else if (request.mode == CaptureMode.AUTO && manualName != null) {
                    manualName
                } else if (request.mode == CaptureMode.AUTO && !automaticScreenNameTaggingEnabled) {
                    "unknown"
                } else {
                    activity.javaClass.simpleName
                }
            }
        }
        // Whitespace is trimmed, so an AUTO_FRAGMENT fragmentName of spaces or an empty class
        // simple name becomes null, which tagScreen reports as BLANK_NAME.
        val trimmed = name!!.trim()
        if (trimmed.isEmpty()) {
            return null
        }
        return ResolvedName(
            trimmed,
            request.mode == CaptureMode.MANUAL,
            request.mode == CaptureMode.AUTO_FRAGMENT,
        )
    }

    /**
     * Reports first without a segment, then clears view state, notifies the recorder and updates
     * the timeline; it reports a second time only if the segment id did not change.
     */
    private fun reportScreenChange(decision: ScreenTagDecision, previousScreenName: String?, activity: Activity) {
        // A snapshot is built only when at least one list is non-empty, and it is taken before
        // clearTransientViewState runs below; any exception yields no snapshot.
        val snapshot = try {
            val registry = sharedRegistry()
            val sensitiveViews = (registry.b_3 as SensitiveViewRegistry).getViews()
            val trackedViews = registry.j().snapshot()
            if (!sensitiveViews.isEmpty() || !trackedViews.isEmpty()) {
                ViewSnapshot(sensitiveViews, trackedViews)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
        // Reporting failures are swallowed so the rest of the screen change still runs.
        try {
            val config = sharedRegistry().h as ScreenChangeReporter
            config.reportScreen(decision.screenName, previousScreenName, null, false, snapshot, null)
        } catch (e: Exception) {
        }
        clearTransientViewState(activity)

        val visit = ScreenVisit(decision.screenName, decision.isManual, decision.isFragment, decision.tagger)
        // The recorder handle is reached through the timeline handler's filter holder; a missing
        // link leaves it null and skips all recorder calls.
        val filter = timelineHandler.c as FrameFilter?
        val recorderHandle = if (filter != null) {
            ((filter.holder as BuiltEvent).content as AtomicReference<*>).get() as RecorderHandle?
        } else {
            null
        }
        if (recorderHandle != null) {
            try {
                // "unknown" is passed when there was no previous screen.
                recorderHandle.recorder?.onScreenChange(previousScreenName ?: "unknown", decision.screenName)
            } catch (e: Exception) {
            }
        }
        val relativeTime = decision.sessionRelativeTimeMs
        // A negative relative time is clamped to 0 before it is subtracted from the current clock.
        val elapsed = SystemClock.elapsedRealtime() - (if (relativeTime >= 0L) relativeTime else 0L)
        val context = ContextProvider.applicationContext()
        // The segment id is captured before the timeline update so it can be compared afterwards.
        val segmentBefore = currentSegmentId(recorderHandle)

        val handler = timelineHandler.b_3 as TimelineHandler
        val isManual = visit.isManual
        try {
            // The labeled run lets the initial-state branch leave early with return@setup.
            if (!visit.name.isBlank()) run setup@{
                handler.updateScreenTag(visit.name, isManual)
                // If the handler is still in its initial state after naming, setup stops when
                // history has entries; otherwise it renames to "unknown" and continues.
                if (handler.screenState.isInitial()) {
                    if (handler.history.entries.items.isNotEmpty()) {
                        return@setup
                    }
                    handler.updateScreenTag("unknown", isManual)
                }
                handler.registerGestureDetectors(context)
                // Events recorded before the first screen get its name
                if (handler.history.entries.items.isEmpty()) {
                    for (event in handler.eventStore.events) {
                        if (event != null) {
                            if (event.activity.isEmpty()) {
                                // Only events with an empty activity are filled in, with the
                                // current screen name.
                                event.activity = handler.screenState.currentName!!
                            }
                        }
                    }
                }
                handler.addTimelineEntry(elapsed, visit, segmentBefore)
                handler.checkOrientationChange(activity)
                handler.trackActivity(activity)
            }
        } catch (e: Exception) {
            // Failures are printed and passed with the message to the handler's reporter; they are
            // not rethrown.
            e.printStackTrace()
            val reporter = handler.sentryHub
            reporter.q("TimelineHandler::setupTimelineHandler()")
            reporter.u("reason", e.message)
            reporter.k(2)
        }

        val segmentAfter = currentSegmentId(recorderHandle)
        // Report again only when the timeline did not move to a new segment
        if (segmentAfter == null || segmentAfter == segmentBefore) {
            // When the segment changed or there is no recorder, this second report is made with
            // the new segment id.
            flushVideoFramesForScreenChange(decision, previousScreenName, recorderHandle, visit, activity)
        }
    }

    /**
     * Returns null when there is no handle or no recorder, or when the call throws.
     */
    private fun currentSegmentId(recorderHandle: RecorderHandle?): Long? {
        if (recorderHandle == null) {
            return null
        }
        return try {
            val recorder = recorderHandle.recorder
            if (recorder != null) recorder.currentSegment().id else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Resets per-screen view tracking around the new activity; any failure is swallowed.
     */
    private fun clearTransientViewState(activity: Activity) {
        try {
            sharedRegistry().j().updateRoot(activity)
            val sensitiveViewRegistry = sharedRegistry().b_3 as SensitiveViewRegistry
            // The lists are cleared directly on the main thread; from other threads an
            // ActionRunnable is posted to the registry's handler instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                sensitiveViewRegistry.sensitiveViews.clear()
                sensitiveViewRegistry.occludedViews.clear()
            } else {
                (sensitiveViewRegistry.handler as android.os.Handler).post(
                    ActionRunnable(sensitiveViewRegistry, 20),
                )
            }
            val occlusion = OcclusionManager.getInstance()
            val cacheManager = occlusion.currentTracker()
            if (cacheManager != null) cacheManager.removeDetachedViews()
            // Pool slots are nulled and the count reset while holding the pool's lock.
            val cachedViews = occlusion.currentTracker()
            if (cachedViews != null) {
                val buffer = cachedViews.snapshotPool
                synchronized(buffer) {
                    val slots = buffer.c as Array<Any?>
                    slots.fill(null, 0, slots.size)
                    buffer.b = 0
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * sessionRelativeTimeMs is the request time minus lastTagMs, clamped at 0; a request at 15000
     * ms with lastTagMs 12000 gives 3000, and a request before lastTagMs gives 0.
     */
    private fun buildDecision(request: ScreenTagRequest, data: ResolvedName, activityId: Int): ScreenTagDecision {
        val rawElapsed = request.timestampMs - stateStore.lastTagMs
        val elapsed = if (rawElapsed >= 0L) rawElapsed else 0L
        return ScreenTagDecision(
            screenName = data.name,
            tagger = request.providedName ?: "",
            activityId = activityId,
            epoch = request.epoch,
            isManual = data.isManual,
            isFragment = data.isFragment,
            sessionRelativeTimeMs = elapsed,
        )
    }

    /**
     * True only for an AUTO_FRAGMENT request whose activity carries a manual mark; remove both
     * tests for the mark and clears it.
     */
    private fun adjustFragmentState(request: ScreenTagRequest, activity: Activity): Boolean {
        val activityKey = System.identityHashCode(activity)
        val isAutoFragment = request.mode == CaptureMode.AUTO_FRAGMENT
        return isAutoFragment && stateStore.manuallyTaggedIds.remove(activityKey)
    }

    /**
     * Compares only with the last tagged name for that activity, with no time window.
     */
    private fun isDuplicate(activityId: Int, data: ResolvedName): Boolean {
        val previous = stateStore.taggedScreenNames[activityId]
        return previous != null && previous == data.name
    }

    /**
     * Makes the second report with the segment id, a true flag and the event mapper's metadata for
     * the screen name; every failure is swallowed.
     */
    private fun flushVideoFramesForScreenChange(
        decision: ScreenTagDecision,
        previousScreenName: String?,
        recorderHandle: RecorderHandle?,
        visit: ScreenVisit,
        activity: Activity,
    ) {
        try {
            if (recorderHandle != null) {
                try {
                    recorderHandle.recorder?.onScreenTagged(visit, activity)
                } catch (e: Exception) {
                }
            }
            val segment = if (recorderHandle != null) recorderHandle.recorder?.currentSegment() else null
            var provider: String? = null
            try {
                val emitter = sharedPool().getEventMapper()
                provider = emitter.screenMetadata[decision.screenName]
            } catch (e: Exception) {
            }
            val config = sharedRegistry().h as ScreenChangeReporter
            config.reportScreen(
                decision.screenName,
                previousScreenName,
                segment?.id,
                true,
                null,
                provider,
            )
        } catch (e: Exception) {
        }
    }

    /** Returns the shared pool, creating it on first use. */
    private fun sharedPool(): ThreadPool {
        var pool = ThreadPool.instance
        if (pool == null) {
            // Double-checked creation under the class lock, so concurrent first calls share one
            // pool.
            synchronized(ThreadPool::class.java) {
                pool = ThreadPool.instance
                if (pool == null) {
                    val registry = sharedRegistry()
                    if (ServiceEnvironment.instance == null) {
                        // The environment instance is created if absent before it is handed to the
                        // pool.
                        ServiceEnvironment.instance = ServiceEnvironment()
                    }
                    pool = ThreadPool(registry, ServiceEnvironment.instance!!)
                    ThreadPool.instance = pool
                }
            }
        }
        return pool!!
    }

    /** Returns the shared registry, creating it on first use. */
    private fun sharedRegistry(): m1_2 {
        // Unlike sharedPool, the registry is created without a lock.
        if (m1_2.l == null) {
            m1_2.l = m1_2(5)
        }
        return m1_2.l!!
    }

    private fun debugLog(message: String) {
        if (debugLogging) {
            println("[ScreenTaggingCoordinator] $message")
        }
    }

    private fun handleSkip(activity: Activity, request: ScreenTagRequest, result: PreconditionResult): RecordingUtils {
        // Only called with a failed PreconditionResult, whose reason is non-null.
        val reason = result.reason!!
        val activityKey = System.identityHashCode(activity)
        val detail = when (reason) {
            SkipReasonCode.SESSION_EPOCH_MISMATCH -> "Session epoch mismatch"
            SkipReasonCode.SESSION_INACTIVE -> "Session inactive"
            SkipReasonCode.NOT_INITIALIZED -> "SDK not initialized"
            SkipReasonCode.DEBOUNCED -> "Debounced"
            SkipReasonCode.NO_WINDOW_FOCUS -> "Activity lacks window focus"
            SkipReasonCode.ACTIVITY_NOT_RESUMED -> "Activity not resumed"
            SkipReasonCode.CONFIGURATION_CHANGING -> "Activity changing configurations"
            else -> "Skipped: $reason"
        }
        // Only retryable reasons queue the request; all other skips drop it.
        when (reason) {
            SkipReasonCode.NOT_INITIALIZED, SkipReasonCode.SESSION_INACTIVE -> {
                // Keep the request for later and remember the activity as resumed and focused
                stateStore.addRequest(request)
                (tracker.content as LinkedHashSet<Int>).add(activityKey)
                (tracker.entries as LinkedHashMap<Int, Boolean>)[activityKey] = true
                // A stored focus of true lets a replayed non-AUTO request pass ensureAllowed's
                // focus check without asking the window.
                tracker.reference = WeakReference(activity)
            }
            SkipReasonCode.NO_WINDOW_FOCUS -> {
                // Waits for onWindowFocusChanged with focus to replay it.
                stateStore.addRequest(request)
            }
            else -> {}
        }
        when (request.mode) {
            // The fragmentName is saved as the pending name, so a later retry such as the auto-tag
            // in onWindowFocusChanged uses it.
            CaptureMode.MANUAL, CaptureMode.AUTO_FRAGMENT -> {
                val provided = request.fragmentName
                if (!provided.isNullOrBlank()) {
                    stateStore.pendingScreenNames[activityKey] = provided
                }
            }

            else -> Unit
        }
        debugLog("Skip mode=${request.mode} reason=$reason detail=$detail")
        return Skipped(reason, detail)
    }

    /**
     * Does nothing when automatic naming is disabled; a config read failure counts as enabled, and
     * tagging exceptions are passed to logger rather than rethrown.
     */
    fun triggerAutoTag(activity: Activity, type: PreferenceStore) {
        val isAutomaticScreenNameTaggingEnabled = try {
            sharedPool().getTimeProvider().getConfig().isAutomaticScreenNameTaggingEnabled
        } catch (e: Exception) {
            true
        }
        if (!isAutomaticScreenNameTaggingEnabled) return
        try {
            tagActivity(activity, CaptureMode.AUTO, type, null, null)
        } catch (e: Exception) {
            logger.q("ScreenTaggingCoordinator::triggerAutoTag()")
            logger.u("reason", e.message)
            logger.k(2)
        }
    }

    /** The window roots seen for each activity (by identity hash), dropped when the activity stops. */
    val viewTracker = ViewTracker()

    class ViewTracker {
        val rootsByActivity: MutableMap<Int, List<android.view.View>> = HashMap()
    }
}
