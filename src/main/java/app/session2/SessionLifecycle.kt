/*
 * Runs one recording session at a time through a lifecycle state machine. A fresh start goes from
 * Idle, Stopped or Failed to Verifying, then Initializing in the CONTEXT and then the ACTIVITY
 * phase, then ServiceStarting and Running. It leaves through Stopping, which ends in Stopped or in
 * Verifying for a queued id. Every suspend entry point takes one mutex, reads state.value, updates
 * the private fields that go with it, writes the new state and calls publishSnapshot so
 * snapshotView shows a matching record. A start lease captures epoch, so a start acknowledged
 * after a stop, cancel or restart bumped the epoch is refused. Background and foreground events go
 * through applyLease, which only changes counters and returns effect commands for the caller to
 * run.
 */
package app.session2

import com.uxcam.screenaction.log.Verbose
import com.uxcam.screenaction.log.Verbose.LogTag
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The companion holds a shared instance; all callers that share one instance share one state
 * machine and one mutex.
 */
internal class SessionLifecycle {

    /**
     * Serializes every suspend entry point. Kotlin's Mutex is not reentrant, so the private
     * helpers run inside an existing lock and must never call a locking method of this class, or
     * the coroutine would wait on itself.
     */
    private val mutex: Mutex = Mutex()
    /**
     * This is the authoritative state, and it starts Idle. It is public and mutable, so a write
     * from outside skips the mutex and the matching snapshot; inside this class it is written only
     * under the lock, while currentSession reads it without the lock.
     */
    val state: MutableStateFlow<GestureEvent> = MutableStateFlow<GestureEvent>(IdleState.INSTANCE)
    /**
     * Generation counter, bumped on most transitions that start, stop, cancel or promote a
     * session. StartLease and RequestedStopPlan record its value at creation, and a lease whose
     * epoch differs from the current value is rejected.
     */
    val epoch: AtomicLong = AtomicLong(0L)

    /**
     * Short-break bookkeeping: configured delay, armed delay, background timestamp and the
     * background-stopped flag, replaced as a whole each time. It is volatile so publishSnapshot
     * sees the latest record even when called outside the lock.
     */
    @Volatile
    private var counters: ShortBreakState = ShortBreakState()

    /**
     * Either NoneResult or a RequestedStopPlan naming the local id whose stop was requested
     * through requestSession. isLeaseFor, shouldProceed and the lease checks read it, and the
     * snapshot exposes it as cancelIntent.
     */
    @Volatile
    private var leaseState: RecordingUtils = NoneResult.INSTANCE

    /**
     * The StartLease handed out by serviceStartRequested. It is cleared on every stop, cancel,
     * failure and successful ack, so ackServiceStarted and isLeaseValid, which compare by
     * equality, accept only the lease from the most recent grant.
     */
    @Volatile
    private var activeRequest: StartLease? = null

    /**
     * The context of the session being stopped or cancelled. It is null when the session was still
     * Verifying and had no context yet, and completion clears it.
     */
    @Volatile
    private var pendingSession: SessionContext? = null
    /**
     * The single queue slot for a start requested while another session was being torn down.
     * stopCompleted and cancelCompleted promote it to Verifying. It is read and written only under
     * the mutex, so it needs no volatile.
     */
    private var pendingSessionId: String? = null

    /**
     * Starts out matching the initial field values: Idle, default counters, no stop plan and epoch
     * 0.
     */
    private val snapshotFlow: MutableStateFlow<LifecycleSnapshot> = MutableStateFlow(
        LifecycleSnapshot(
            state = IdleState.INSTANCE,
            shortBreakState = ShortBreakState(),
            cancelIntent = NoneResult.INSTANCE,
            epoch = 0L
        )
    )

    /**
     * Read-only view of state. It changes the moment state.value is written, which is slightly
     * before snapshotView catches up.
     */
    val stateFlow: StateFlow<GestureEvent> = state.asStateFlow()

    /**
     * Read-only view holding state, counters, stop plan and epoch together, updated only by
     * publishSnapshot.
     */
    val snapshotView: StateFlow<LifecycleSnapshot> = snapshotFlow.asStateFlow()

    val scope = et.g0_2.c(sg.b0_2.c(et.g0_2.f(), et.q0_2.a))

    /**
     * Lock-free read of the current state. It returns null when the state's targetName gives no
     * local id. The backend id comes from the session context, so Verifying always reports a null
     * backend, and stopReason is set only while Stopping.
     */
    fun currentSession(): SessionRef? {
        val currentState: GestureEvent = state.value
        val localSessionId: String? = currentState.targetName()
        if (localSessionId == null) {
            return null
        } else {
            return SessionRef(
                localSessionId = localSessionId,
                backendSessionId = when (currentState) {
                    is SessionInitializing -> currentState.session.backendSessionId
                    is StoppingSessionEvent -> currentState.backend
                    is RunningState -> currentState.session.backendSessionId
                    is ServiceStarting -> currentState.session.backendSessionId
                    else -> null
                },
                state = currentState,
                stopReason = (currentState as? StoppingSessionEvent)?.stopReason
            )
        }
    }

    /**
     * Applies short-break configuration and app background/foreground events. It never writes
     * state.value; it only replaces counters and collects ScreenshotCommand effects in order, for
     * the caller to carry out. Event types not matched here change nothing but still publish a
     * snapshot and return the current state and epoch.
     */
    suspend fun applyLease(event: RecordingUtils): LifecycleTransition {
        mutex.withLock {
            val effects: ArrayList<ScreenshotCommand> = ArrayList<ScreenshotCommand>()
            when (event) {
                is ConfigureShortBreak -> {
                    // The raw delay is kept for the zero test below, while negatives are clamped
                    // for storage. For example, -5 stores a fresh record with delay 0, whereas
                    // exactly 0 with a recorded background time copies the existing record through
                    // the masked copy.
                    val delayMs2: Long = event.delayMs
                    val actualDelay: Long = if (delayMs2 >= 0L) delayMs2 else 0L
                    // A nonzero backgroundAtMs means a background event has been recorded since
                    // the last reset.
                    val hadBackground: Boolean = counters.backgroundAtMs != 0L
                    counters = if (delayMs2 == 0L && hadBackground) {
                        ShortBreakState.copy(counters, 0L, 0L, false, false, 0x1e)
                    } else {
                        ShortBreakState(
                            actualDelay,
                            0L,
                            0L,
                            false,
                            false
                        )
                    }
                }

                is ConfigureNoBreak -> {
                    // Zeroes everything, including the configured delay, so later background
                    // events take the immediate-stop path.
                    counters = ShortBreakState(
                        0L,
                        0L,
                        0L,
                        false,
                        false
                    )
                }

                is ConfigureDefault -> {
                    // Unlike ConfigureShortBreak, this keeps the existing record and changes it
                    // through the masked copy rather than building a new one.
                    counters = ShortBreakState.copy(counters, 0L, 0L, false, false, 0x0f)
                }

                is AppMovedToBackgroundEvent -> {
                    // Read before counters change so the stop decision below uses the state as it
                    // was when the event arrived.
                    val state2: GestureEvent = state.value
                    // While a break is already armed (both armed delay and background time
                    // positive), a repeated background event is ignored so the first timestamp
                    // keeps counting.
                    if (!(counters.armedDelayMs > 0L && counters.backgroundAtMs > 0L)) {
                        // With a configured delay, the break is armed from now instead of
                        // stopping. For example, a configured delay of 5000 at nowMs 100000 gives
                        // armed delay 5000 and background time 100000.
                        if (counters.configuredDelayMs > 0L) {
                            counters = ShortBreakState.copy(
                                counters, counters.configuredDelayMs, event.nowMs, true, true, 0x01
                            )
                            // Tells the screenshot side to wait during the break rather than stop
                            // recording.
                            effects += SetScreenshotWaiting(true)
                        } else {
                            // With no delay, the background-stopped flag is set, and a stop effect
                            // is emitted only when a session is verifying, initializing, starting
                            // or running.
                            counters = ShortBreakState.copy(counters, 0L, 0L, true, false, 0x01)
                            if (state2 is RunningState ||
                                state2 is ServiceStarting ||
                                state2 is SessionInitializing ||
                                state2 is VerifyingState
                            ) {
                                // A null or empty id makes the flag false, as does a stop plan
                                // held for a different id.
                                val sessionId2: String? = state2.targetName()
                                val currentLease: RecordingUtils = leaseState
                                // True when a stop was already requested for this session.
                                effects += StopSessionState(
                                    sessionId2 != null && sessionId2.isNotEmpty() &&
                                            currentLease is RequestedStopPlan &&
                                            currentLease.localSessionId == sessionId2
                                )
                            }
                        }
                    }
                }

                is AppMovedToForeground -> {
                    // No break is armed, so this is a plain return to the foreground.
                    if (!(counters.armedDelayMs > 0L && counters.backgroundAtMs > 0L)) {
                        // Captured before the copy below clears the background-stopped flag.
                        val wasBackgroundStopped: Boolean = counters.backgroundStopped
                        counters = ShortBreakState.copy(counters, 0L, 0L, false, false, 0x07)
                        val state3: GestureEvent = state.value
                        // Re-initialising is allowed only from Stopped or from certain failures.
                        // An ordinal above 6 throws, so a new FailureReason constant must be added
                        // to one of the two lists.
                        val shouldReinitTracker: Boolean = when (state3) {
                            is StoppedState -> true
                            // Only some failure reasons (by declaration order) allow re-initialising.
                            is FailedState2 -> when (state3.reason.ordinal) {
                                0, 3, 4, 6 -> true
                                1, 2, 5 -> false
                                else -> throw NoWhenBranchMatchedException()
                            }

                            else -> false
                        }
                        // ScreenshotIdle is sent only when the earlier background event itself
                        // stopped the session and the state now allows a fresh start.
                        if (wasBackgroundStopped && shouldReinitTracker) {
                            effects += ScreenshotIdle.INSTANCE
                        }
                    } else {
                        // Time spent in the background, clamped at 0 if the clock reads earlier
                        // than the stored timestamp. For example, background at 100000, armed
                        // 5000, now 103000 gives 3000 and resumes; now 106000 gives 6000 and
                        // expires.
                        val backgroundMissingMs: Long =
                            maxOf(0L, event.nowMs - counters.backgroundAtMs)
                        // Equal to the armed delay counts as expired.
                        val expired: Boolean = backgroundMissingMs >= counters.armedDelayMs
                        // Read before the copy below disarms the break.
                        val plannedDelayMs: Long = counters.configuredDelayMs
                        counters = ShortBreakState.copy(counters, 0L, 0L, false, false, 0x01)
                        // Waiting ends in both outcomes, and it is emitted before the stop or
                        // resume effects.
                        effects += SetScreenshotWaiting(false)
                        if (expired) {
                            // Passes false, unlike the background path, which reports whether a
                            // stop was already requested.
                            effects += StopSessionState(false)
                            effects += ScreenshotIdle.INSTANCE
                        } else {
                            // Carries both the time actually missed and the configured delay, so
                            // the receiver can continue the break with the remaining time.
                            effects += ResumeShortBreak(backgroundMissingMs, plannedDelayMs)
                            // Asks for the missed interval to be filled with black frames, using
                            // the same elapsed value.
                            effects += FillBlackFrameGap(backgroundMissingMs)
                        }
                    }
                }

                else -> {}
            }
            // Published even when no branch matched, so the snapshot always reflects this call.
            publishSnapshot()
            // state.value is returned unchanged because this method never moves the lifecycle.
            return LifecycleTransition(
                state = state.value,
                effects = effects,
                epoch = epoch.get()
            )
        }
    }

    /**
     * Second step of initialization, called after verificationCompleted. It moves
     * Initializing(CONTEXT) to Initializing(ACTIVITY) for the same local id and stores the context
     * passed in, not the one already held. Any other state, id or phase, such as a late callback
     * after a cancel, leaves everything untouched and returns false.
     */
    suspend fun contextPhaseCompleted(context: SessionContext): Boolean {
        mutex.withLock {
            val currentState: GestureEvent? = state.value
            if (currentState is SessionInitializing &&
                currentState.session.localSessionId == context.localSessionId &&
                currentState.phase == InitPhase.CONTEXT
            ) {
                state.value = SessionInitializing(context, InitPhase.ACTIVITY)
                publishSnapshot()
                val tag: LogTag = LogTag.DEFAULT
                // Logging runs only when both verbose and debug are on, and any exception from the
                // logger is caught and printed, so logging never aborts a transition. The same
                // pattern repeats throughout.
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "[LIFECYCLE] State -> Initializing(${context.localSessionId}, ACTIVITY)",
                            Verbose.LogLevel.DEBUG,
                            tag
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return true
            } else {
                val tag: LogTag = LogTag.DEFAULT
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "[LIFECYCLE] contextPhaseCompleted ignored - state=$currentState",
                            Verbose.LogLevel.WARNING,
                            tag
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return false
            }
        }
    }

    /**
     * Forces Failed from any state without checking the current one. It clears the queue, the
     * start lease and any stop plan, and resets the short-break runtime while keeping the
     * configured delay. A lease granted earlier is then refused by ackServiceStarted because
     * activeRequest is null.
     */
    suspend fun transitionToFailed(reason: FailureReason, message: String) {
        mutex.withLock {
            val tag: LogTag = LogTag.DEFAULT
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "[LIFECYCLE] Transition to Failed($reason) from ${state.value}",
                        Verbose.LogLevel.WARNING,
                        tag
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            pendingSessionId = null
            pendingSession = null
            activeRequest = null
            // A null id clears a stop plan whatever session it names.
            releaseLease(null)
            resetCounters()
            state.value = FailedState2(reason, message)
            publishSnapshot()
        }
    }

    /**
     * Entry point for starting a session. From Idle, Stopped or Failed it begins verification. For
     * the same id already in progress it reports AlreadyStarting or AlreadyRunning. For a
     * different id in progress it cancels the current one and queues the new id. While stopping,
     * it rejects a restart of the stopping id, ignores a repeat of the queued id, or replaces the
     * queue.
     */
    suspend fun startSession2(sessionId: String): BaseSample {
        mutex.withLock {
            val current: GestureEvent = state.value
            val tag: LogTag = LogTag.DEFAULT
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "[LIFECYCLE] startSession($sessionId) current=$current",
                        Verbose.LogLevel.DEBUG,
                        tag
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Every state type must have a branch here; a state type not listed throws
            // NoWhenBranchMatchedException.
            return when (current) {
                is IdleState, is StoppedState, is FailedState2 -> {
                    // The bump makes any lease or stop plan from the previous run stale.
                    epoch.incrementAndGet()
                    activeRequest = null
                    releaseLease(null)
                    // resetCounters keeps the configured delay, so a short-break setting survives
                    // across sessions.
                    resetCounters()
                    pendingSession = null
                    // Verifying holds only the id; the context arrives later through
                    // verificationCompleted.
                    state.value = VerifyingState(sessionId)
                    publishSnapshot()
                    val tag2: LogTag = LogTag.DEFAULT
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal(
                                "[LIFECYCLE] State -> Verifying($sessionId)",
                                Verbose.LogLevel.DEBUG,
                                tag2
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    ProceedingState.INSTANCE
                }

                is VerifyingState -> {
                    when {
                        current.localSessionId == sessionId -> {
                            val tag3: LogTag = LogTag.DEFAULT
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    Verbose.logInternal(
                                        "[LIFECYCLE] Same session already verifying, ignoring",
                                        Verbose.LogLevel.DEBUG,
                                        tag3
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            AlreadyStartingState.INSTANCE
                        }

                        else -> {
                            val tag4: LogTag = LogTag.DEFAULT
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    Verbose.logInternal(
                                        "[LIFECYCLE] Different session verifying, auto-cancelling and queueing",
                                        Verbose.LogLevel.DEBUG,
                                        tag4
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // Cancels the session being verified and queues the new one. The stop
                            // is marked CANCELLED, but no RequestedStopPlan is written, so
                            // isLeaseFor stays false for the cancelled id.
                            epoch.incrementAndGet()
                            activeRequest = null
                            pendingSessionId = sessionId
                            // Verifying has no context yet, so there is nothing to keep and the
                            // backend id stays null.
                            pendingSession = null
                            state.value = StoppingSessionEvent(
                                stoppingSessionId = current.localSessionId,
                                backend = null,
                                stopReason = StopReason.CANCELLED
                            )
                            publishSnapshot()
                            QueuedState.INSTANCE
                        }
                    }
                }

                is SessionInitializing -> {
                    when {
                        current.session.localSessionId == sessionId -> {
                            val tag3: LogTag = LogTag.DEFAULT
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    Verbose.logInternal(
                                        "[LIFECYCLE] Same session already initializing, ignoring",
                                        Verbose.LogLevel.DEBUG,
                                        tag3
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            AlreadyStartingState.INSTANCE
                        }

                        else -> {
                            val tag4: LogTag = LogTag.DEFAULT
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    Verbose.logInternal(
                                        "[LIFECYCLE] Different session initializing, auto-cancelling and queueing",
                                        Verbose.LogLevel.DEBUG,
                                        tag4
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            epoch.incrementAndGet()
                            activeRequest = null
                            pendingSessionId = sessionId
                            // Keeps the context of the session being torn down so its backend id
                            // stays available while it stops.
                            pendingSession = current.session
                            state.value = StoppingSessionEvent(
                                stoppingSessionId = current.session.localSessionId,
                                backend = current.session.backendSessionId,
                                stopReason = StopReason.CANCELLED
                            )
                            publishSnapshot()
                            QueuedState.INSTANCE
                        }
                    }
                }

                is ServiceStarting -> {
                    when {
                        current.session.localSessionId == sessionId -> {
                            val tag3: LogTag = LogTag.DEFAULT
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    Verbose.logInternal(
                                        "[LIFECYCLE] Same session already service-starting, ignoring",
                                        Verbose.LogLevel.DEBUG,
                                        tag3
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            AlreadyStartingState.INSTANCE
                        }

                        else -> {
                            val tag4: LogTag = LogTag.DEFAULT
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    Verbose.logInternal(
                                        "[LIFECYCLE] Different session service-starting, auto-stopping and queueing",
                                        Verbose.LogLevel.DEBUG,
                                        tag4
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // Same cancel-and-queue sequence as for Initializing, applied while
                            // the service is starting.
                            epoch.incrementAndGet()
                            activeRequest = null
                            pendingSessionId = sessionId
                            pendingSession = current.session
                            state.value = StoppingSessionEvent(
                                stoppingSessionId = current.session.localSessionId,
                                backend = current.session.backendSessionId,
                                stopReason = StopReason.CANCELLED
                            )
                            publishSnapshot()
                            QueuedState.INSTANCE
                        }
                    }
                }

                is RunningState -> {
                    when {
                        current.session.localSessionId == sessionId -> {
                            val tag3: LogTag = LogTag.DEFAULT
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    Verbose.logInternal(
                                        "[LIFECYCLE] Same session already running, ignoring",
                                        Verbose.LogLevel.DEBUG,
                                        tag3
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            AlreadyRunningResult
                        }

                        else -> {
                            val tag4: LogTag = LogTag.DEFAULT
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    Verbose.logInternal(
                                        "[LIFECYCLE] Different session running, auto-stopping and queueing",
                                        Verbose.LogLevel.DEBUG,
                                        tag4
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // A running session with a different id is stopped as CANCELLED, not
                            // with a caller-supplied reason, before the new id is queued.
                            epoch.incrementAndGet()
                            activeRequest = null
                            pendingSessionId = sessionId
                            pendingSession = current.session
                            state.value = StoppingSessionEvent(
                                stoppingSessionId = current.session.localSessionId,
                                backend = current.session.backendSessionId,
                                stopReason = StopReason.CANCELLED
                            )
                            publishSnapshot()
                            QueuedState.INSTANCE
                        }
                    }
                }

                is StoppingSessionEvent -> {
                    when {
                        // The id being stopped cannot be restarted until stopCompleted or
                        // cancelCompleted finishes it. Each rejection creates a new RejectedState.
                        current.stoppingSessionId == sessionId -> {
                            val tag3: LogTag = LogTag.DEFAULT
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    Verbose.logInternal(
                                        "[LIFECYCLE] REJECTING restart of session being stopped: $sessionId",
                                        Verbose.LogLevel.WARNING,
                                        tag3
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            RejectedState()
                        }

                        // A repeat of the id already queued is not queued twice.
                        pendingSessionId == sessionId -> {
                            val tag3: LogTag = LogTag.DEFAULT
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    Verbose.logInternal(
                                        "[LIFECYCLE] Same session already queued, ignoring",
                                        Verbose.LogLevel.DEBUG,
                                        tag3
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            AlreadyQueuedResult.INSTANCE
                        }

                        else -> {
                            val tag3: LogTag = LogTag.DEFAULT
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    Verbose.logInternal(
                                        "[LIFECYCLE] Queueing different session: $sessionId",
                                        Verbose.LogLevel.DEBUG,
                                        tag3
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // There is only one queue slot, so a newer id replaces an older one
                            // without notice. For example, queueing B and then C while A is
                            // stopping leaves only C. The epoch is not bumped because the stop is
                            // already under way.
                            pendingSessionId = sessionId
                            QueuedState.INSTANCE
                        }
                    }
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * First step after a start: Verifying moves to Initializing(CONTEXT) only when the ids match.
     * Leftover teardown context and any lease are cleared; a mismatch returns false and changes
     * nothing.
     */
    suspend fun verificationCompleted(context: SessionContext): Boolean {
        mutex.withLock {
            val currentState: GestureEvent? = state.value
            if (currentState is VerifyingState && currentState.localSessionId == context.localSessionId) {
                pendingSession = null
                activeRequest = null
                state.value = SessionInitializing(context, InitPhase.CONTEXT)
                publishSnapshot()
                val tag: LogTag = LogTag.DEFAULT
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "[LIFECYCLE] State -> Initializing(${context.localSessionId}, CONTEXT)",
                            Verbose.LogLevel.DEBUG,
                            tag
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return true
            } else {
                val tag: LogTag = LogTag.DEFAULT
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "[LIFECYCLE] verificationCompleted ignored - state=$currentState, expected Verifying(${context.localSessionId})",
                            Verbose.LogLevel.WARNING,
                            tag
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return false
            }
        }
    }

    /**
     * Moves to Failed only if this id is still the one being verified. Unlike transitionToFailed,
     * it leaves the queue, counters, stop plan and epoch as they are. Any other state is only
     * logged.
     */
    suspend fun onVerificationFailed(
        localSessionId: String,
        reason: FailureReason,
        message: String
    ) {
        mutex.withLock {
            val currentState: GestureEvent? = state.value
            if (currentState is VerifyingState && currentState.localSessionId == localSessionId) {
                state.value = FailedState2(reason, message)
                publishSnapshot()
                val tag: LogTag = LogTag.DEFAULT
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "[LIFECYCLE] State -> Failed($reason, $message)",
                            Verbose.LogLevel.DEBUG,
                            tag
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                val tag: LogTag = LogTag.DEFAULT
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "[LIFECYCLE] verificationFailed ignored - state=$currentState",
                            Verbose.LogLevel.WARNING,
                            tag
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Handles an external cancel for a specific id with a delay and returns what the caller must
     * do next. A recorded stop plan for the id is checked first, then the state. For example,
     * requestSession("A", 300) while A is Running bumps the epoch, records a plan, moves to
     * Stopping(A) and returns StartOrRunningCancel; a second identical call returns
     * JoinExistingStop.
     */
    suspend fun requestSession(localSessionId: String, delayMs: Int): NamedValue {
        mutex.withLock {
            val currentState: GestureEvent? = state.value
            if (isLeaseFor(localSessionId)) {
                // A plan for this id exists but the state is no longer stopping that id, so there
                // is nothing left to join.
                if (currentState !is StoppingSessionEvent || currentState.stoppingSessionId != localSessionId) {
                    return NoOpAlreadyCancelled(localSessionId)
                }
                return JoinExistingStop(
                    localSessionId = localSessionId,
                    backendSessionId = currentState.backend
                )
            } else if (currentState is VerifyingState) {
                if (currentState.localSessionId != localSessionId) {
                    return NotFound(localSessionId)
                }
                cancelSession(localSessionId, delayMs, null)
                // No context exists yet, so the caller must abort verification itself and no
                // backend id can be given.
                return PreServiceCancel(localSessionId, null, null, requiresVerificationAbort = true)
            } else if (currentState is SessionInitializing) {
                val pending: SessionContext = currentState.session
                if (pending.localSessionId != localSessionId) {
                    return NotFound(localSessionId)
                }
                // The initializing context is passed on so cancelSession keeps it and the result
                // can carry its backend id.
                cancelSession(localSessionId, delayMs, pending)
                return PreServiceCancel(
                    localSessionId,
                    pending,
                    pending.backendSessionId,
                    requiresVerificationAbort = false
                )
            } else if (currentState is ServiceStarting) {
                val session: SessionContext = currentState.session
                if (session.localSessionId != localSessionId) {
                    return NotFound(localSessionId)
                }
                cancelSession(localSessionId, delayMs, session)
                return StartOrRunningCancel(localSessionId, session, session.backendSessionId)
            } else if (currentState is RunningState) {
                val running: SessionContext = currentState.session
                if (running.localSessionId != localSessionId) {
                    return NotFound(localSessionId)
                }
                cancelSession(localSessionId, delayMs, running)
                return StartOrRunningCancel(localSessionId, running, running.backendSessionId)
            } else if (currentState is StoppingSessionEvent) {
                if (currentState.stoppingSessionId != localSessionId) {
                    return NotFound(localSessionId)
                }
                // A stop already under way, started without a plan, is joined. The plan is
                // recorded with the current epoch, and neither the state nor the epoch changes.
                leaseState = RequestedStopPlan(
                    localSessionId = localSessionId,
                    delayMs = delayMs,
                    epoch = epoch.get()
                )
                publishSnapshot()
                return JoinExistingStop(
                    localSessionId = localSessionId,
                    backendSessionId = currentState.backend
                )
            } else {
                // Idle, Stopped and Failed have no session to cancel.
                return NotFound(localSessionId)
            }
        }
    }

    /**
     * Stops whatever session is active, without an id check, using the given reason. Running and
     * ServiceStarting return SessionStopping with the context. Verifying and Initializing return
     * SessionCancelling. A stop already in progress or an inactive state returns a marker and
     * changes nothing.
     */
    suspend fun stopSession(stopReason: StopReason): SessionState {
        mutex.withLock {
            val current: GestureEvent? = state.value
            val tag: LogTag = LogTag.DEFAULT
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "[LIFECYCLE] stopSession() current=$current",
                        Verbose.LogLevel.DEBUG,
                        tag
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return when (current) {
                is RunningState -> {
                    val session: SessionContext = current.session
                    epoch.incrementAndGet()
                    activeRequest = null
                    // Counters are updated from the reason before the state changes, so the
                    // snapshot published below already carries them.
                    applyStopReason(stopReason)
                    pendingSession = session
                    state.value = StoppingSessionEvent(
                        stoppingSessionId = session.localSessionId,
                        backend = session.backendSessionId,
                        stopReason = stopReason
                    )
                    publishSnapshot()
                    val tag2: LogTag = LogTag.DEFAULT
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal(
                                "[LIFECYCLE] State -> Stopping(${session.localSessionId})",
                                Verbose.LogLevel.DEBUG,
                                tag2
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    SessionStopping(session)
                }

                is ServiceStarting -> {
                    val session: SessionContext = current.session
                    epoch.incrementAndGet()
                    activeRequest = null
                    applyStopReason(stopReason)
                    pendingSession = session
                    state.value = StoppingSessionEvent(
                        stoppingSessionId = session.localSessionId,
                        backend = session.backendSessionId,
                        stopReason = stopReason
                    )
                    publishSnapshot()
                    val tag2: LogTag = LogTag.DEFAULT
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal(
                                "[LIFECYCLE] State -> Stopping(${session.localSessionId}) [service starting]",
                                Verbose.LogLevel.DEBUG,
                                tag2
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    SessionStopping(session)
                }

                is VerifyingState -> {
                    val localSessionId: String = current.localSessionId
                    epoch.incrementAndGet()
                    activeRequest = null
                    applyStopReason(stopReason)
                    // Verification has no context to keep, which is why the result below carries a
                    // null context.
                    pendingSession = null
                    state.value = StoppingSessionEvent(
                        stoppingSessionId = localSessionId,
                        backend = null,
                        stopReason = stopReason
                    )
                    publishSnapshot()
                    val tag2: LogTag = LogTag.DEFAULT
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal(
                                "[LIFECYCLE] State -> Stopping($localSessionId) [cancelling verification]",
                                Verbose.LogLevel.DEBUG,
                                tag2
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    SessionCancelling(localSessionId, null)
                }

                is SessionInitializing -> {
                    val session: SessionContext = current.session
                    epoch.incrementAndGet()
                    activeRequest = null
                    applyStopReason(stopReason)
                    pendingSession = session
                    state.value = StoppingSessionEvent(
                        stoppingSessionId = session.localSessionId,
                        backend = session.backendSessionId,
                        stopReason = stopReason
                    )
                    publishSnapshot()
                    val tag2: LogTag = LogTag.DEFAULT
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal(
                                "[LIFECYCLE] State -> Stopping(${session.localSessionId}) [cancelling init]",
                                Verbose.LogLevel.DEBUG,
                                tag2
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    SessionCancelling(session.localSessionId, session)
                }

                is StoppingSessionEvent -> {
                    val tag2: LogTag = LogTag.DEFAULT
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal(
                                "[LIFECYCLE] Already stopping, ignoring",
                                Verbose.LogLevel.DEBUG,
                                tag2
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // The new reason is discarded; the stop keeps the reason it started with.
                    AlreadyStoppingState.INSTANCE
                }

                else -> {
                    val tag2: LogTag = LogTag.DEFAULT
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal(
                                "[LIFECYCLE] Not running, nothing to stop",
                                Verbose.LogLevel.DEBUG,
                                tag2
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    NotRunningState.INSTANCE
                }
            }
        }
    }

    /**
     * Grants the right to start the service only from Initializing(ACTIVITY) for the same id. The
     * lease is bound to the current epoch and id, stored as activeRequest and returned; the caller
     * passes it back to ackServiceStarted. Every other case returns Denied with a message naming
     * the reason.
     */
    suspend fun serviceStartRequested(context: SessionContext): SessionIdProvider {
        return mutex.withLock {
            val currentState: GestureEvent? = state.value
            when {
                currentState is SessionInitializing && currentState.session.localSessionId == context.localSessionId && currentState.phase == InitPhase.ACTIVITY -> {
                    // For example, a lease granted at epoch 7 becomes invalid once stopSession
                    // bumps the epoch to 8.
                    val lease = StartLease(epoch.get(), context.localSessionId)
                    activeRequest = lease
                    state.value = ServiceStarting(context)
                    publishSnapshot()
                    val tag: LogTag = LogTag.DEFAULT
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal(
                                "[LIFECYCLE] State -> ServiceStarting(${context.localSessionId})",
                                Verbose.LogLevel.DEBUG,
                                tag
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    Granted(lease)
                }

                else -> {
                    when {
                        currentState is ServiceStarting && currentState.session.localSessionId == context.localSessionId -> {
                            val tag: LogTag = LogTag.DEFAULT
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    Verbose.logInternal(
                                        "[LIFECYCLE] serviceStartRequested ignored - state=$currentState",
                                        Verbose.LogLevel.WARNING,
                                        tag
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // A second request for the same session does not replace the lease
                            // already granted.
                            Denied("Service start already in progress")
                        }

                        currentState is ServiceStarting -> {
                            val tag: LogTag = LogTag.DEFAULT
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    Verbose.logInternal(
                                        "[LIFECYCLE] serviceStartRequested ignored - state=$currentState",
                                        Verbose.LogLevel.WARNING,
                                        tag
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            Denied("Different session is already service-starting")
                        }

                        else -> {
                            val tag: LogTag = LogTag.DEFAULT
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    Verbose.logInternal(
                                        "[LIFECYCLE] serviceStartRequested ignored - state=$currentState",
                                        Verbose.LogLevel.WARNING,
                                        tag
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            when (currentState) {
                                is SessionInitializing -> {
                                    // Initializing but still in the CONTEXT phase or for another
                                    // id.
                                    Denied("Invalid initialization phase for service start")
                                }

                                else -> {
                                    Denied("Lifecycle state does not allow service start")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the same checks as the acknowledging branch of ackServiceStarted without changing
     * anything. It turns false once the state is Running, because the state must be
     * ServiceStarting, and false whenever a stop plan names the lease's id.
     */
    suspend fun isLeaseValid(lease: StartLease): Boolean = mutex.withLock {
        val currentState: GestureEvent? = state.value
        currentState is ServiceStarting &&
                currentState.session.localSessionId == lease.localSessionId &&
                activeRequest == lease &&
                lease.epoch == epoch.get() &&
                !isLeaseFor(lease.localSessionId)
    }

    /**
     * Removes the queued id only if it matches and reports whether it did. The current state and
     * the stop in progress are left untouched.
     */
    suspend fun dropPendingSession(localSessionId: String): Boolean = mutex.withLock {
        if (pendingSessionId == localSessionId) {
            pendingSessionId = null
            true
        } else {
            false
        }
    }

    /**
     * Watchdog exit for a start that never got acknowledged. It fails only if this id is still in
     * ServiceStarting, with the same cleanup as transitionToFailed. A late timeout after Running,
     * or for another session, returns false and does nothing.
     */
    suspend fun serviceStartTimedOut(localSessionId: String): Boolean = mutex.withLock {
        val currentState: GestureEvent? = state.value
        if (currentState is ServiceStarting && currentState.session.localSessionId == localSessionId) {
            val tag: LogTag = LogTag.DEFAULT
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "[LIFECYCLE] State stuck in ServiceStarting for $localSessionId, transitioning to Failed",
                        Verbose.LogLevel.WARNING,
                        tag
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            pendingSessionId = null
            pendingSession = null
            activeRequest = null
            releaseLease(null)
            resetCounters()
            state.value =
                FailedState2(FailureReason.INTERNAL_ERROR, "ServiceStarting not resolved for session $localSessionId")
            publishSnapshot()
            true
        } else {
            false
        }
    }

    /**
     * Completes the start. Repeating it is harmless: once Running for the lease's id, it returns
     * true without checking the lease again. Otherwise the lease must match the active request,
     * the current epoch and the starting id, with no stop plan for that id.
     */
    suspend fun ackServiceStarted(lease: StartLease): Boolean = mutex.withLock {
        val currentState: GestureEvent? = state.value
        if (currentState is RunningState && currentState.session.localSessionId == lease.localSessionId) {
            true
        } else if (currentState is ServiceStarting && currentState.session.localSessionId == lease.localSessionId && activeRequest == lease && lease.epoch == epoch.get() && !isLeaseFor(
                lease.localSessionId
            )
        ) {
            // The running state reuses the context stored at ServiceStarting, not anything held by
            // the lease.
            val runningState = RunningState(currentState.session)
            state.value = runningState
            publishSnapshot()
            // Cleared after the move to Running, so a later ack with the same lease succeeds only
            // through the first branch.
            activeRequest = null
            val tag: LogTag = LogTag.DEFAULT
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "[LIFECYCLE] ackServiceStarted -> Running(${lease.localSessionId})",
                        Verbose.LogLevel.DEBUG,
                        tag
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            true
        } else {
            val tag: LogTag = LogTag.DEFAULT
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "[LIFECYCLE] ackServiceStarted ignored - lease=$lease state=$currentState activeLease=$activeRequest epoch=${epoch.get()}",
                        Verbose.LogLevel.WARNING,
                        tag
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            false
        }
    }

    /**
     * Rebuilds the combined snapshot from the current fields. It takes no lock itself and is meant
     * to run at the end of a locked transition; any change to state, counters, stop plan or epoch
     * that skips it leaves snapshotView behind stateFlow.
     */
    fun publishSnapshot() {
        snapshotFlow.value = LifecycleSnapshot(
            state = state.value,
            shortBreakState = counters,
            cancelIntent = leaseState,
            epoch = epoch.get()
        )
    }

    /**
     * True only when a RequestedStopPlan names this id; NoneResult or a plan for another id gives
     * false.
     */
    private fun isLeaseFor(localSessionId: String): Boolean {
        val plan: RecordingUtils? = leaseState
        return plan is RequestedStopPlan && plan.localSessionId == localSessionId
    }

    /**
     * Clears the break runtime but carries the configured delay over, unlike ConfigureNoBreak,
     * which zeroes it.
     */
    private fun resetCounters() {
        counters = ShortBreakState(
            counters.configuredDelayMs,
            0L,
            0L,
            false,
            false
        )
    }

    /**
     * A null id clears any plan. A given id clears only a plan for that id; for example, with a
     * plan for A, releaseLease("B") keeps it.
     */
    private fun releaseLease(localSessionId: String?) {
        val currentLeaseState: RecordingUtils? = leaseState
        if (currentLeaseState is RequestedStopPlan) {
            if (localSessionId == null || currentLeaseState.localSessionId == localSessionId) {
                leaseState = NoneResult.INSTANCE
            }
        }
    }

    /**
     * Keeps the background-stopped flag only when it was already set and the stop came from the
     * background or an unknown reason. For example, a set flag with reason CANCELLED becomes
     * false. Because of this, a later foreground event emits ScreenshotIdle only after
     * background-caused stops.
     */
    private fun applyStopReason(stopReason: StopReason) {
        val keepPausedBackground: Boolean =
            counters.backgroundStopped && (stopReason == StopReason.BACKGROUND || stopReason == StopReason.UNKNOWN)
        counters = ShortBreakState(
            counters.configuredDelayMs,
            0L,
            0L,
            keepPausedBackground,
            false
        )
    }

    /**
     * Shared cancel step for requestSession, run inside its lock. The epoch is bumped first so the
     * plan records the new value; for example, epoch 4 becomes 5 and the plan stores 5.
     */
    private fun cancelSession(localSessionId: String, delayMs: Int, context: SessionContext?) {
        epoch.incrementAndGet()
        activeRequest = null
        leaseState = RequestedStopPlan(
            localSessionId = localSessionId,
            delayMs = delayMs,
            epoch = epoch.get()
        )
        pendingSession = context
        state.value = StoppingSessionEvent(
            stoppingSessionId = localSessionId,
            backend = context?.backendSessionId,
            stopReason = StopReason.CANCELLED
        )
        publishSnapshot()
    }

    /**
     * Checkpoint for asynchronous start work: true only when this id is the session being
     * verified, initialized, started or run and no stop plan names it. In Stopping, Stopped, Idle
     * or Failed it is always false.
     */
    suspend fun shouldProceed(localSessionId: String): Boolean = mutex.withLock {
        val currentState: GestureEvent? = state.value
        val isCurrentSession: Boolean = when (currentState) {
            is VerifyingState -> currentState.localSessionId == localSessionId
            is SessionInitializing -> currentState.session.localSessionId == localSessionId
            is ServiceStarting -> currentState.session.localSessionId == localSessionId
            is RunningState -> currentState.session.localSessionId == localSessionId
            else -> false
        }
        // leaseState is a mutable volatile property, so Kotlin cannot smart-cast it and an
        // explicit cast is needed.
        val isBeingStopped: Boolean =
            leaseState is RequestedStopPlan && (leaseState as RequestedStopPlan).localSessionId == localSessionId
        val shouldProceed: Boolean = isCurrentSession && !isBeingStopped
        if (!shouldProceed) {
            val tag: LogTag = LogTag.DEFAULT
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "[LIFECYCLE] shouldProceed($localSessionId) = false, current=$currentState",
                        Verbose.LogLevel.DEBUG,
                        tag
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        shouldProceed
    }

    /**
     * Unlike stopCompleted, this completes only when the stopping id matches. It returns the
     * promoted queued id, or null when nothing was queued.
     */
    suspend fun cancelCompleted(localSessionId: String): String? {
        // A mismatched id returns null with no change, the same value as a completed cancel with
        // nothing queued, so callers cannot tell the two apart from the result.
        mutex.withLock {
            val currentState: GestureEvent? = state.value
            val tag: LogTag = LogTag.DEFAULT
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "[LIFECYCLE] cancelCompleted($localSessionId) current=$currentState",
                        Verbose.LogLevel.DEBUG,
                        tag
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (currentState is StoppingSessionEvent && currentState.stoppingSessionId == localSessionId) {
                val queuedId: String? = pendingSessionId
                pendingSessionId = null
                pendingSession = null
                activeRequest = null
                // Releases only this id's plan; a plan for another id survives.
                releaseLease(localSessionId)
                if (queuedId != null) {
                    // The promoted session gets a fresh epoch so leases from the stopped session
                    // stay invalid.
                    epoch.incrementAndGet()
                    state.value = VerifyingState(queuedId)
                    publishSnapshot()
                    val tag2: LogTag = LogTag.DEFAULT
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal(
                                "[LIFECYCLE] State -> Verifying($queuedId) [cancel completed, pending promoted]",
                                Verbose.LogLevel.DEBUG,
                                tag2
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    return queuedId
                } else {
                    state.value = StoppedState.INSTANCE
                    publishSnapshot()
                    val tag2: LogTag = LogTag.DEFAULT
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal(
                                "[LIFECYCLE] State -> Stopped [cancel completed]",
                                Verbose.LogLevel.DEBUG,
                                tag2
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    return null
                }
            } else {
                val tag2: LogTag = LogTag.DEFAULT
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "[LIFECYCLE] cancelCompleted($localSessionId) called but state is $currentState",
                            Verbose.LogLevel.WARNING,
                            tag2
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return null
            }
        }
    }

    /**
     * This completes whichever session is stopping, whatever its id, and promotes the queued id
     * just like cancelCompleted.
     */
    suspend fun stopCompleted(): String? {
        // Any state other than Stopping is only logged, and null is returned.
        mutex.withLock {
            val currentState: GestureEvent? = state.value
            val tag: LogTag = LogTag.DEFAULT
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal(
                        "[LIFECYCLE] stopCompleted() current=$currentState",
                        Verbose.LogLevel.DEBUG,
                        tag
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (currentState is StoppingSessionEvent) {
                val stoppingId: String = currentState.stoppingSessionId
                val queuedId: String? = pendingSessionId
                pendingSessionId = null
                pendingSession = null
                activeRequest = null
                // Releases only the stopping id's plan, so a plan naming another id stays
                // recorded.
                releaseLease(stoppingId)
                if (queuedId != null) {
                    // Bumped for the same reason as in cancelCompleted: the promoted session must
                    // not accept the old run's lease.
                    epoch.incrementAndGet()
                    state.value = VerifyingState(queuedId)
                    publishSnapshot()
                    val tag2: LogTag = LogTag.DEFAULT
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal(
                                "[LIFECYCLE] State -> Verifying($queuedId) [pending session]",
                                Verbose.LogLevel.DEBUG,
                                tag2
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    return queuedId
                } else {
                    state.value = StoppedState.INSTANCE
                    publishSnapshot()
                    val tag2: LogTag = LogTag.DEFAULT
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal(
                                "[LIFECYCLE] State -> Stopped",
                                Verbose.LogLevel.DEBUG,
                                tag2
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    return null
                }
            } else {
                val tag2: LogTag = LogTag.DEFAULT
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "[LIFECYCLE] stopCompleted called but not in Stopping state",
                            Verbose.LogLevel.WARNING,
                            tag2
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return null
            }
        }
    }

    /**
     * The volatile holder makes an assignment on one thread visible to others; it starts null.
     */
    companion object {
        @Volatile
        var instance: SessionLifecycle? = null
    }
}
