/*
 * Packs many unrelated small jobs into one Runnable: the constructor stores a target object and an
 * integer kind, and run switches on kind, casts the target to the type that branch expects and
 * does that branch's work on whatever thread invokes it. The branches cover several areas:
 * input-method commands, session uploads, lifecycle observer registration, Sentry replay
 * restoration, window and screenshot capture, network callbacks, and camera state checks. Most
 * state lives in the targets; branch 8 also lazily creates the static CoordinatorHolder and
 * ConfigStore instances. Log output from some branches goes through logVerbose, which only writes
 * when both verbose flags are on.
 */
package app.dispatch

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Process
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ProcessLifecycleOwner
import cleanup.PendingCleanup
import com.braintreepayments.api.m1_2
import com.google.android.material.sidesheet.SideSheetBehavior
import com.lorbelor.GooglePayButtonView
import button.PressableButton as GooglePayButtonManager
import com.uxcam.screenaction.log.Verbose
import comparators.SessionComparator
import app.info.AppInfoSource as ConfigStore
import app.payments.internal.MultiRoleHelper as ConnectivityHelper
import delivery.SessionCallback
import go.FacadeDefaults
import futures.CancellableFuture
import app.model.NodeInfo as InternalApiFacade
import io.sentry.SentryLevel
import io.sentry.android.core.NetworkBreadcrumbsIntegration
import io.sentry.android.core.a_2
import io.sentry.android.core.p_2
import io.sentry.android.replay.ReplayIntegration
import io.sentry.android.replay.j_2
import io.sentry.android.replay.v_2
import io.sentry.android.replay.z_2
import io.sentry.b4_2
import io.sentry.cache.PersistingScopeObserver
import io.sentry.i2_2
import io.sentry.protocol.t_2 as SentryId
import java.io.File
import java.io.IOException
import java.io.StringReader
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import layout.DateHelper
import layout.FileHelper
import layout.HintHelper
import layout.ViewHelper
import metadata.FrameData
import android.view.Window.OnFrameMetricsAvailableListener as FrameMetricsListener
import network.NetworkStateCallback
import observer.AppInBackgroundObserver
import activity.support.FullyDrawnOnDrawListener as PendingRunnableHolder
import runner.ScheduledAction
import scan.LayoutScanner
import app.session2.CoordinatorHolder
import app.session2.ErrorLogMessage
import app.session2.OcclusionResult as FacadeConsumer
import app.session2.ForegroundTracker
import session2.KeyboardController
import app.session2.LegacyMigrator
import app.session2.PipelineContext
import app.session2.ScreenVideoController
import app.session2.SessionRepository
import app.session2.SessionUploader
import session2.TickerSource
import app.session2.ReadyGate as TrackerSingleton
import app.session2.UploadStatusMessage
import app.session2.RecordingSession as UploadableSession
import app.session2.VideoEncoderLogMessage
import sorting.IndexedComparator
import support.ActivityLifecycleHelper
import support.LazyFrameData
import support.NotificationUpdater
import app.support.TaggedHolder
import app.session2.ViewRootCollector as StopCallback2
import textinput.InputCommand
import textinput.InputCommandProcessor
import camera.CameraState
import camera.SessionHolder as Flags
import timeline.SessionFlag
import upload.SessionUploadTask

/**
 * target is typed Any and is cast only inside the branch that kind selects, so pairing a kind with
 * a target of another type fails with ClassCastException when run is called, not when the object
 * is built.
 */
class TaskRunnable(val target: Any, val kind: Int) : Runnable {

    /**
     * The TickerSource argument is ignored; this constructor only fixes kind at 14, so run takes
     * the branch that stamps h and clears i on the a_2 watchdog.
     */
    constructor(watchdog: a_2, source: TickerSource) : this(watchdog, 14)

    override fun run() {
        // Kinds 0 to 28 have their own branches; any other value, including negative ones, falls
        // to else and treats target as a LayoutScanner.
        when (kind) {
            0 -> {
                val task = target as GooglePayButtonManager
                // The click listener goes on the parent of the button view, not on the button
                // itself, so the parent must be a View or the cast fails.
                val parent: ViewParent = (task.buttonView as GooglePayButtonView).parent
                (parent as View).setOnClickListener(com.lanlatia.android.card.view.cvc.ClickDispatcher(task, 27))
            }
            1 -> {
                // On Android lower values mean higher priority, so -3 raises the calling thread
                // above the default of 0 before the wrapped Runnable runs on that same thread; the
                // raised priority stays after run returns.
                Process.setThreadPriority(-3)
                (target as Runnable).run()
            }
            2 -> {
                val task = target as ActivityLifecycleHelper
                // Clearing activeRequest and promoting pendingRequest happen under one lock, so a
                // request submitted concurrently cannot slip between the two and be lost or run
                // twice.
                synchronized(task.lock) {
                    task.activeRequest = null
                    val pending = task.pendingRequest
                    if (pending != null) {
                        task.pendingRequest = null
                        task.submit(pending)
                    }
                }
            }
            3 -> (target as NotificationUpdater).update()
            4 -> {
                val holder = target as PendingRunnableHolder
                holder.presentNow?.run()
                // Clearing presentNow after running it means a second run of this task does
                // nothing instead of repeating the callback.
                holder.presentNow = null
            }
            5 -> ScheduledAction.execute(target as ScheduledAction)
            6 -> {
                val task = target as InputCommandProcessor
                var wasInputStarted: Boolean? = null
                // pendingUpdate is cleared first so that new commands queued while this batch runs
                // schedule a fresh update rather than relying on this one.
                task.pendingUpdate = null
                val view = task.view
                val focused = view.isFocused
                val queue = task.commands
                // Another text editor holds the focus: drop the queued commands
                if (!focused) {
                    val focusedView = view.rootView.findFocus()
                    if (focusedView != null && focusedView.onCheckIsTextEditor()) {
                        queue.clear()
                        return
                    }
                }
                val content = queue.content
                val size = queue.size
                var wasKeyboardShown: Boolean? = null
                // Folds the queued commands into two results. For example [StartInput,
                // HideKeyboard, ShowKeyboard] ends with input started and keyboard shown;
                // [StopInput, ShowKeyboard] ends with input stopped and keyboard hidden, because
                // show and hide only count while wasInputStarted is not false.
                for (i in 0 until size) {
                    val command = content[i] as InputCommand
                    when (command) {
                        InputCommand.StartInput -> {
                            wasInputStarted = true
                            // Starting or stopping input also sets the keyboard target, so a lone
                            // StartInput shows the keyboard and a lone StopInput hides it.
                            wasKeyboardShown = wasInputStarted
                        }
                        InputCommand.StopInput -> {
                            wasInputStarted = false
                            wasKeyboardShown = wasInputStarted
                        }
                        InputCommand.ShowKeyboard, InputCommand.HideKeyboard -> {
                            if (wasInputStarted != false) {
                                wasKeyboardShown = command == InputCommand.ShowKeyboard
                            }
                        }
                    }
                }
                // The queue is emptied before any IME call so a failure in those calls does not
                // replay the same commands next time.
                queue.clear()

                val imeHelper = task.imeHelper

                // When input was started, restartInput runs before the keyboard is shown so the
                // keyboard attaches to the refreshed input connection.
                if (wasInputStarted == true) {
                    ((imeHelper.inputMethodManager as Lazy<*>).value as InputMethodManager).restartInput(imeHelper.view as View)
                }

                // Null means no command in the batch affected the keyboard, so its visibility is
                // left as it is.
                if (wasKeyboardShown != null) {
                    if (wasKeyboardShown) {
                        ((imeHelper.keyboard as TaggedHolder).value as KeyboardController).showKeyboard()
                    } else {
                        ((imeHelper.keyboard as TaggedHolder).value as KeyboardController).hideKeyboard()
                    }
                }

                // When input was stopped, restartInput runs after the keyboard is hidden, the
                // reverse of the start case.
                if (wasInputStarted == false) {
                    ((imeHelper.inputMethodManager as Lazy<*>).value as InputMethodManager).restartInput(imeHelper.view as View)
                }
            }
            7 -> {
                val task = target as ForegroundTracker
                // Uses wall-clock time, so a clock moved backwards can give a negative difference;
                // that case and zero are stored as 0, e.g. start 5000 and now 4990 stores 0, while
                // now 5300 stores 300.
                val elapsed = System.currentTimeMillis() - task.startTimeMillis
                task.stats.launchDurationMs = if (elapsed <= 0L) 0L else elapsed
            }
            8 -> {
                val consumer = target as FacadeConsumer
                // Lazily create the shared coordinator
                var coordinator = CoordinatorHolder.instance
                // Double-checked creation: the unlocked read skips the lock once the instance
                // exists, and the second read inside the lock stops two threads from both building
                // a coordinator.
                if (coordinator == null) {
                    synchronized(CoordinatorHolder::class.java) {
                        coordinator = CoordinatorHolder.instance
                        if (coordinator == null) {
                            // The thread pool and config singletons are created on demand here,
                            // inside the class lock, before they are passed to the new
                            // coordinator.
                            if (m1_2.l == null) {
                                m1_2.l = m1_2(5)
                            }
                            val threadPool = m1_2.l!!
                            if (ConfigStore.instance == null) {
                                ConfigStore.instance = ConfigStore()
                            }
                            val config = ConfigStore.instance!!
                            coordinator = CoordinatorHolder(threadPool, config)
                            CoordinatorHolder.instance = coordinator
                        }
                    }
                }

                // This default is applied outside the lock. The cast below requires debugMeta to
                // hold a c_2.
                if (coordinator!!.debugMeta == null) {
                    coordinator!!.debugMeta = FacadeDefaults.instance
                }
                val debugMetaWrapper = coordinator!!.debugMeta as io.sentry.internal.debugmeta.c_2
                // With no internal listener set by the cross-platform side, the gesture keeps no view.
                consumer.deliver(debugMetaWrapper.b_3 as InternalApiFacade?)
            }
            9 -> {
                val task = target as PipelineContext
                // Closing errors are logged rather than rethrown, so a failing close does not stop
                // the thread running this task; the two uptime readings are not kept.
                try {
                    SystemClock.uptimeMillis()
                    task.close()
                    SystemClock.uptimeMillis()
                } catch (e: Exception) {
                    logVerbose("Error closing old pipeline context: " + e.message, Verbose.LogLevel.ERROR)
                }
            }
            10 -> {
                val task = target as SessionRepository
                try {
                    logVerbose(
                        "ProcessLifecycleInit[OBSERVER_REG] Handler executing on thread: " + Thread.currentThread().name,
                        Verbose.LogLevel.DEBUG
                    )
                    // ProcessLifecycleOwner is normally used from the main thread; the log lines
                    // say this runs through a Handler. Any exception is caught and logged at error
                    // level, and the observer is then not registered.
                    ProcessLifecycleOwner.get().lifecycle.addObserver(AppInBackgroundObserver(task))
                    logVerbose(
                        "ProcessLifecycleInit [OBSERVER_REG] \u2713 Observer registered successfully (async via Handler)",
                        Verbose.LogLevel.DEBUG
                    )
                    logVerbose("AppInBackgroundObserver registered successfully (async)", Verbose.LogLevel.DEBUG)
                } catch (e: Exception) {
                    logVerbose(
                        "ProcessLifecycleInit [OBSERVER_REG] \u2717 Failed to register observer in Handler " + e,
                        Verbose.LogLevel.ERROR
                    )
                    logVerbose("Failed to register AppInBackgroundObserver (async): " + e.message, Verbose.LogLevel.ERROR)
                }
            }
            11 -> {
                val task = target as TrackerSingleton
                try {
                    val controller = ScreenVideoController()
                    task.resultRef.set(controller)
                    // The result and completion flag are set before callbacks are drained, so a
                    // caller checking completedFlag afterwards can read resultRef instead of
                    // enqueuing a callback.
                    task.completedFlag.set(true)

                    // Callbacks are copied and cleared under the lock but invoked outside it, so a
                    // callback that enqueues another callback cannot deadlock on the lock.
                    val callbacks = synchronized(task.lock) {
                        task.pendingCallbacks.toList().also {
                            task.pendingCallbacks.clear()
                        }
                    }

                    callbacks.forEach { callback ->
                        try {
                            // Each callback is guarded on its own, so one throwing callback does
                            // not stop the rest from receiving the controller.
                            callback.invoke(controller)
                        } catch (e: Exception) {
                            TrackerSingleton.reportError("Error in initialization callback", e)
                        }
                    }
                } catch (e: Exception) {
                    // On construction failure completion is still marked and every waiting
                    // callback receives null, so waiters are released instead of hanging.
                    TrackerSingleton.reportError("Failed to initialize ScreenVideoController", e)
                    task.completedFlag.set(true)

                    val callbacks = synchronized(task.lock) {
                        task.pendingCallbacks.toList().also {
                            task.pendingCallbacks.clear()
                        }
                    }
                    callbacks.forEach { callback ->
                        try {
                            callback.invoke(null)
                        } catch (e: Exception) {
                            TrackerSingleton.reportError("Error in failure callback", e)
                        }
                    }
                } finally {
                    // readyFlag is cleared on both the success and failure paths.
                    task.readyFlag.set(false)
                }
            }
            12 -> {
                val uploadTask = target as SessionUploadTask
                val isRunning = uploadTask.running as AtomicBoolean
                // Only one run may proceed at a time: if the flag is already true the call logs
                // and returns without touching it, leaving the flag to the run that owns it.
                if (!isRunning.compareAndSet(false, true)) {
                    Verbose.debugW(VideoEncoderLogMessage(16), Verbose.LogTag.SESSION_UPLOAD)
                    return
                }
                // Stays true once the remaining sessions are handed to the executor, which then owns the flag
                var handedOff = false
                try {
                    Verbose.debugI(VideoEncoderLogMessage(17), Verbose.LogTag.SESSION_UPLOAD)
                    val sessions = (uploadTask.uploader as SessionUploader).loadUploadableSessions()
                    Verbose.debugI(UploadStatusMessage(sessions, 0), Verbose.LogTag.SESSION_UPLOAD)
                    // Sessions are sorted before they are split, so both the ready callbacks and
                    // the executor batch follow the comparator's order.
                    Collections.sort(sessions, SessionComparator(8))
                    Verbose.debugD(VideoEncoderLogMessage(18), Verbose.LogTag.SESSION_UPLOAD)

                    val preparedSessions = ArrayList<UploadableSession>()
                    val remainingSessions = ArrayList<UploadableSession>()
                    // Splits sessions by isPrepared: with 5 sessions of which 2 are prepared, the
                    // callback gets 2 onSessionReady calls in sorted order and the other 3 go to
                    // the executor.
                    for (session in sessions) {
                        if (session.isPrepared()) {
                            preparedSessions.add(session)
                            continue
                        }
                        if (!session.isPrepared()) {
                            remainingSessions.add(session)
                        }
                    }
                    Verbose.debugI(
                        com.braintreepayments.api.t_2(23, preparedSessions, remainingSessions),
                        Verbose.LogTag.SESSION_UPLOAD
                    )
                    Verbose.debugI(UploadStatusMessage(preparedSessions, 1), Verbose.LogTag.SESSION_UPLOAD)
                    preparedSessions.forEach { session ->
                        (uploadTask.callback as SessionCallback).onSessionReady(session)
                    }
                    // handedOff is set before execute is called; if execute throws, the catch logs
                    // it but the finally still sees true and leaves the flag set.
                    handedOff = remainingSessions.isNotEmpty()
                    if (remainingSessions.isNotEmpty()) {
                        // The executor gets its own copy of the list, so the local list cannot
                        // change what the background job sees.
                        val sessionsCopy = ArrayList(remainingSessions)
                        (uploadTask.executor as ExecutorService).execute(
                            com.paypal.pyplcheckout.data.api.callbacks.DelegatingRunnable(24, uploadTask, sessionsCopy)
                        )
                    } else {
                        Verbose.debugI(VideoEncoderLogMessage(19), Verbose.LogTag.SESSION_UPLOAD)
                    }
                } catch (e: Exception) {
                    Verbose.debugE(ErrorLogMessage(8, e), Verbose.LogTag.SESSION_UPLOAD)
                } finally {
                    // Without handing work off, the flag is reset here on success, on an empty
                    // list and on any caught exception, so the next run can start.
                    if (!handedOff) {
                        isRunning.set(false)
                    }
                }
            }
            13 -> (target as io.flutter.plugin.platform.n).f(false)
            14 -> {
                val task = target as a_2
                // Stamps h with the current uptime and clears the i flag; uptime is monotonic and
                // does not jump when the wall clock changes.
                task.h = SystemClock.uptimeMillis()
                task.i.set(false)
            }
            15 -> {
                val tracker = (target as io.sentry.android.core.d_2).a.a
                val activities = tracker.activities as ArrayList<*>
                // Walks the list from the end so removeAt(i) only shifts entries that have already
                // been visited.
                for (i in activities.size - 1 downTo 0) {
                    val ref = activities[i] as WeakReference<*>
                    val activity = ref.get() as Activity?
                    if (ref.get() != null) {
                        activity!!.window.removeOnFrameMetricsAvailableListener(tracker.listener as FrameMetricsListener)
                        activities.removeAt(i)
                    }
                }
            }
            16 -> (target as p_2).a(null, true)
            17 -> {
                val task = target as NetworkBreadcrumbsIntegration
                // Runs under lock d so a concurrent register cannot interleave; g is nulled on
                // every pass, so a second run finds nothing to remove.
                synchronized(task.d) {
                    if (task.g != null) {
                        val context = task.a
                        val logger = task.c
                        val callback = task.g
                        val manager = ConnectivityHelper.getConnectivityManager(context, logger)
                        if (manager != null) {
                            // Any Throwable from unregisterNetworkCallback is logged as a warning,
                            // and the removal is still logged and g still cleared afterwards.
                            try {
                                manager.unregisterNetworkCallback(callback)
                            } catch (e: Throwable) {
                                logger.log(SentryLevel.WARNING, "unregisterNetworkCallback failed", e)
                            }
                        }
                        task.c.log(SentryLevel.DEBUG, "NetworkBreadcrumbsIntegration removed.")
                    }
                    task.g = null
                }
            }
            18 -> {
                // Restore the last unfinished replay segment from the cache
                val integration = target as ReplayIntegration
                // Every early exit below calls g before returning, and the success path calls g
                // with the restored id, so g is reached on each path that does not throw.
                val scopes = integration.d
                val scopeObserver = scopes.findPersistingScopeObserver()
                if (scopeObserver == null) {
                    integration.g("")
                    return
                }
                val replayIdString = scopeObserver.i(integration.d, "replay.json", String::class.java) as String?
                if (replayIdString == null) {
                    integration.g("")
                    return
                }
                val replayId = SentryId(replayIdString)
                // A parsed id equal to SentryId.b is treated like a missing one and nothing is
                // restored.
                if (replayId == SentryId.b) {
                    integration.g("")
                    return
                }
                // The cache directory is created on demand; without a cache path a warning is
                // logged and the directory stays null.
                val replayCacheDir = scopes.getCacheDirPath()?.takeIf { it.isNotEmpty() }?.let {
                    File(scopes.getCacheDirPath(), "replay_$replayId").apply {
                        mkdirs()
                    }
                } ?: run {
                    scopes.getLogger().log(
                        SentryLevel.WARNING,
                        "SentryOptions.cacheDirPath is not set, session replay is no-op"
                    )
                    null
                }
                val ongoingSegmentFile = File(replayCacheDir, ".ongoing_segment")
                // If there is no ongoing segment the whole replay directory is deleted, so stale
                // folders do not build up between launches.
                val segment = if (!ongoingSegmentFile.exists()) {
                    scopes.getLogger().log(
                        SentryLevel.DEBUG,
                        "No ongoing segment found for replay: %s",
                        replayId
                    )
                    FileHelper.deleteRecursively(replayCacheDir)
                    null
                } else {
                    val values = LinkedHashMap<String, String>()
                    ongoingSegmentFile.bufferedReader().use { reader ->
                        reader.lineSequence().forEach { line ->
                            val (key, value) = line.split("=", limit = 2)
                            values[key] = value
                        }
                    }
                    val height = values["config.height"]?.toIntOrNull()
                    val width = values["config.width"]?.toIntOrNull()
                    val frameRate = values["config.frame-rate"]?.toIntOrNull()
                    val bitRate = values["config.bit-rate"]?.toIntOrNull()
                    val id = values["segment.id"]?.toIntOrNull()
                    val timestamp = runCatching { DateHelper.parseTimestamp(values["segment.timestamp"] ?: "") }.getOrNull()
                    val replayType = runCatching { b4_2.valueOf(values["replay.type"] ?: "") }.getOrNull()
                    // Any missing or unparseable field, or a segment id of -1, makes the segment
                    // unusable, and its directory is deleted rather than kept.
                    if (height == null || width == null || frameRate == null ||
                        bitRate == null || id == null || id == -1 || timestamp == null || replayType == null
                    ) {
                        scopes.getLogger().log(
                            SentryLevel.DEBUG,
                            "Incorrect segment values found for replay: %s, deleting the replay",
                            replayId
                        )
                        FileHelper.deleteRecursively(replayCacheDir)
                        null
                    } else {
                        val videoConfig = v_2(width, height, 1f, 1f, frameRate, bitRate)
                        val directory = j_2(scopes, replayId)
                        // Only the side effect of listFiles is used here, with a filter built
                        // around the directory; the frames are then read from directory.g.
                        directory.d()?.listFiles(io.sentry.l_2(directory, 1))
                        val frames = directory.g

                        if (frames.isNotEmpty()) {
                            if (frames.size > 1) {
                                // Frames are sorted so first and last give the earliest and latest
                                // frame times used below.
                                frames.sortWith(IndexedComparator(11))
                            }
                            // A session replay keeps its stored segment id and timestamp; any
                            // other type restarts at segment 0 and takes its start time from the
                            // first frame.
                            val segmentId = if (replayType == b4_2.SESSION) id else 0
                            val segmentTimestamp =
                                if (replayType != b4_2.SESSION) DateHelper.fromMillis(frames.first().b_3) else timestamp
                            // Duration runs from the segment start to the last frame plus one
                            // frame interval: last frame 10500 ms, start 10000 ms, frame rate 2
                            // gives 500 + 500 = 1000 ms.
                            val duration = frames.last().b_3 - segmentTimestamp.time + 1000 / frameRate
                            // A missing or undeserializable recording becomes an empty list, so
                            // the segment is still built without recorded events.
                            val recording = values["replay.recording"]?.let { jsonString ->
                                scopes.getSerializer().deserialize(
                                    StringReader(
                                        jsonString
                                    ),
                                    i2_2::class.java
                                )?.b?.let { LinkedList(it) }
                            } ?: emptyList()
                            io.sentry.android.replay.f_2(
                                videoConfig,
                                directory,
                                segmentTimestamp,
                                segmentId,
                                duration,
                                replayType,
                                values["replay.screen-at-start"],
                                recording.sortedWith(IndexedComparator(12))
                            )
                        } else {
                            scopes.getLogger().log(
                                SentryLevel.DEBUG,
                                "No frames found for replay: %s, deleting the replay",
                                replayId
                            )
                            FileHelper.deleteRecursively(replayCacheDir)
                            null
                        }
                    }
                }

                // Any of the deleting paths above leaves segment null, and restoration ends here.
                if (segment == null) {
                    integration.g("")
                    return
                }
                // The breadcrumbs are optional; a missing value or one that is not a List passes
                // null on.
                val breadcrumbs =
                    scopeObserver.i(integration.d, "breadcrumbs.json", List::class.java) as? List<*>
                val writer = io.sentry.android.replay.capture.k_2.a(
                    integration.e,
                    integration.d,
                    segment.e,
                    segment.c,
                    replayId,
                    segment.d,
                    segment.a.b_3,
                    segment.a.a,
                    segment.f,
                    segment.b_3,
                    segment.a.e,
                    segment.a.f,
                    segment.g,
                    breadcrumbs,
                    LinkedList(segment.h)
                )
                // Only the l_2 result gets extra handling: it is passed to the handler w with a
                // hint carrying its b, and only when the handler is not null.
                if (writer is io.sentry.android.replay.capture.l_2) {
                    val hint = HintHelper.create(io.sentry.android.replay.m_2())
                    val errorWriter = writer
                    val handler = integration.e
                    if (handler != null) {
                        hint.f = errorWriter.b
                        handler.w(errorWriter.a, hint)
                    }
                }
                integration.g(replayIdString)
            }
            19 -> {
                val windowSpy = target as io.sentry.android.replay.s_2
                // The a flag stops this branch before it does any work.
                if (windowSpy.a.get()) {
                    return
                }
                val transform = androidx.compose.foundation.lazy.layout.y_2(windowSpy, 24)
                try {
                    // Both the window manager instance and its views field come from lazy values
                    // and may be null, in which case the branch stops without changes.
                    val windowManager = (io.sentry.android.replay.y_2.b as Lazy<*>).value
                    if (windowManager == null) {
                        return
                    }
                    val viewsField = (io.sentry.android.replay.y_2.c as Lazy<*>).value as Field?
                    if (viewsField == null) {
                        return
                    }
                    val globalViews = viewsField.get(windowManager) as ArrayList<View>
                    val transformedViews = transform.invoke(globalViews)
                    // The transformed list is written back into the window manager's field by
                    // reflection, replacing the list it held; any Throwable, including reflection
                    // access errors, is only logged as a warning.
                    viewsField.set(windowManager, transformedViews)
                } catch (e: Throwable) {
                    Log.w("WindowManagerSpy", e)
                }
            }
            20 -> {
                val recorder = target as z_2
                recorder.h?.let { screenshotRecorder ->
                    val recording = screenshotRecorder.m.get()
                    val options = screenshotRecorder.b
                    // Three outcomes: paused recording logs and skips; unchanged content with n
                    // set repeats the last frame through e.p; otherwise a fresh capture is
                    // attempted.
                    if (!recording) {
                        options.getLogger().log(
                            SentryLevel.DEBUG,
                            "ScreenshotRecorder is paused, not capturing screenshot"
                        )
                    } else if (!screenshotRecorder.l.get() &&
                        screenshotRecorder.n.get()
                    ) {
                        options.getLogger().log(
                            SentryLevel.DEBUG,
                            "Content hasn't changed, repeating last known frame"
                        )
                        screenshotRecorder.e.p(
                            screenshotRecorder.i
                        )
                    } else {
                        val view = screenshotRecorder.f?.get() as View?
                        if (view != null && view.width > 0 && view.height > 0 && view.isShown) {
                            val window = ViewHelper.findWindow(
                                view
                            )
                            if (window == null) {
                                options.getLogger().log(
                                    SentryLevel.DEBUG,
                                    "Window is invalid, not capturing screenshot"
                                )
                            } else {
                                val task = androidx.fragment.app.c_2(
                                    screenshotRecorder,
                                    window,
                                    view
                                )
                                (screenshotRecorder.c.value as Handler).post(task)
                            }
                        } else {
                            options.getLogger().log(
                                SentryLevel.DEBUG,
                                "Root view is invalid, not capturing screenshot"
                            )
                        }
                    }
                }
            }
            21 -> {
                val breadcrumbsIntegration = target as PersistingScopeObserver
                try {
                    val queue = breadcrumbsIntegration.b.a() as io.sentry.cache.tape.d_2
                    // Empties the file-backed breadcrumb queue; an IOException is logged at error
                    // level and not rethrown.
                    queue.clear()
                } catch (e: IOException) {
                    breadcrumbsIntegration.a.getLogger()
                        .log(SentryLevel.ERROR, "Failed to clear breadcrumbs from file queue", e)
                }
            }
            22 -> {
                val task = target as com.google.android.gms.common.api.internal.n
                // b is cleared first, before the drag helper is checked.
                task.b = false
                val behavior = task.a as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // While the drag helper is still settling, c is called again with the value in c;
                // once settling ends and h is 2, that value is committed through setStateInternal.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    task.c(task.c)
                } else if (behavior.h == 2) {
                    behavior.setStateInternal(task.c)
                }
            }
            23 -> {
                val networkCallback = target as NetworkStateCallback
                val transportInfo = networkCallback.listener
                val manager = networkCallback.connectivity.manager as ConnectivityManager
                // The listener gets the transport types of the network that is active when this
                // runs, not of the network that raised the callback.
                transportInfo.onTransportsChanged(
                    TaggedHolder.getTransportTypes(
                        manager.getNetworkCapabilities(manager.activeNetwork)
                    )
                )
            }
            // Only reads data and casts it; the result is discarded, so the read and cast are all
            // this branch does.
            24 -> (target as LazyFrameData).data as FrameData
            25 -> (target as PendingCleanup).perform()
            26 -> {
                val checkStatusTask = target as SessionFlag
                // Only the two pending-open states trigger another open attempt; opened, closed or
                // other states are left alone.
                if (checkStatusTask.camera.state === CameraState.PENDING_OPEN || checkStatusTask.camera.state === CameraState.OPENING_WITH_ERROR) {
                    checkStatusTask.camera.tryOpen(false)
                }
            }
            27 -> {
                val recoverTask = target as LegacyMigrator
                val currentFlags = recoverTask.flags as Flags
                // onOpened is only forwarded while the camera state is OPENED.
                if (currentFlags.state === CameraState.OPENED) {
                    currentFlags.onOpened()
                }
            }
            28 -> (target as CancellableFuture).cancel(true)
            else -> {
                val scanTask = target as LayoutScanner
                // pendingActivity is cleared before scanning, so the activity is scanned at most
                // once even if the scan throws.
                val root = scanTask.pendingActivity
                if (root != null) {
                    scanTask.pendingActivity = null
                    try {
                        val allViews = StopCallback2(null, null).collectViews(root, null)
                        allViews.forEach { viewInfo ->
                            val view = viewInfo.view
                            // Only ViewGroup entries are passed to scanViewGroup; other collected
                            // views are skipped.
                            if (view is ViewGroup) {
                                scanTask.scanViewGroup(view)
                            }
                        }
                    } catch (e: Exception) {
                        logVerbose("Error scanning layout: " + e.message, Verbose.LogLevel.ERROR)
                    }
                }
            }
        }
    }

    // Logs through Verbose only when verbose debug output is enabled
    private fun logVerbose(message: String, level: Verbose.LogLevel) {
        val tag = Verbose.LogTag.DEFAULT
        // Both flags must be on; an exception thrown while logging is printed and swallowed so
        // logging never fails the calling branch.
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.logInternal(message, level, tag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
