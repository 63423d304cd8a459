/*
 * Cancels sessions identified by a local id. cancelSession decides under a per-session mutex
 * whether to skip, report a cancel already in progress, or go ahead, and then does the work
 * outside the lock. To go ahead, it resolves the id and reason, gets a NamedValue describing the
 * session from buildOfflineSession or remoteSessions, and marks the id CANCELLING.
 * handleCancelOutcome then branches on that value's type: it marks local stores, sends or queues a
 * backend cancel, stops a running session and notifies the orchestrator. The offline, pre-service,
 * active and join-existing paths end in reportCancelled or reportFailure, which set a terminal
 * state and track an event; terminal states schedule one cleanup job on the class's own scope.
 */
package session

import android.app.Application
import app.session2.*
import app.session2.FailedState as CancelFailed
import app.session2.RequestedState as CancelStarted
import app.session2.PrefsHolder as MappingStore
import app.session2.StartOrRunningCancel as ActiveSession
import com.uxcam.screenaction.log.Verbose
import app.tracking.EventTracker
import files.ContextProvider
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import mapping.AnalyticsFactory
import storage.ConsentSettings
import tasks.BackgroundTask

/**
 * screenActionInitializer and gatewayProvider are called on every use rather than once, and their
 * results are cast to VerificationManager and StopGateway where needed. A null result means that
 * step is skipped or counted as a failed stop.
 */
internal class Pipeline(
    application: Application,
    activityRegistry: ActivityRegistry,
    analytics: AnalyticsFactory,
    sessionApi: com.braintreepayments.api.m1_2,
    orchestrator: UploadDispatcher?,
    sessionStore: MappingStore,
    val screenActionInitializer: () -> Any?,
    val gatewayProvider: () -> Any?,
    eventTracker: EventTracker,
    val remoteSessions: SessionLifecycle
) {
    /**
     * Holds the AnalyticsFactory argument; this class uses it only through cancelIds, to store
     * backend-id-to-reason mappings in enqueueCancelMapping.
     */
    val cancelStore: AnalyticsFactory = analytics
    val sessionApi: com.braintreepayments.api.m1_2 = sessionApi
    val orchestrator: UploadDispatcher? = orchestrator
    val sessionStore: MappingStore = sessionStore
    /**
     * Receives every CancelSkipped, CancelAlreadyInProgress, started, completed and failed event
     * tracked here.
     */
    val analytics: EventTracker = eventTracker

    /**
     * One entry per local session id. setSessionState replaces entries but always carries over the
     * mutex and stateFlow, so a coroutine holding an older entry's mutex still excludes others for
     * that id.
     */
    val sessionStates = ConcurrentHashMap<String, SessionCancelEntry>()

    val scope = CoroutineScope(et.g0_2.f() + et.q0_2.a)

    /**
     * Holds the most recent cleanup job; scheduleCleanup reads it to avoid starting a second job
     * while one is active.
     */
    @Volatile
    var scopeJob: Job? = null

    /**
     * Returns a skipped, in-progress, passed or failed result. Only the decision runs inside the
     * per-session lock; logging, analytics and the actual cancel run after it.
     */
    suspend fun cancelSession(
        trigger: SessionTrigger,
        reason: SessionReason?,
        localSessionId: String?
    ): UploadResult2 {
        // Uses the explicit id, else the active session's target name, else an empty string. For
        // example, a null id with no active target yields "", which the lock block turns into a
        // NO_ACTIVE_SESSION skip.
        val localSessionId = localSessionId ?: remoteSessions.state.value.targetName() ?: ""
        val entry = sessionStates.getOrPut(localSessionId) { SessionCancelEntry() }

        // The decision is taken under the per-session lock; its side effects run after the lock is released.
        val result = entry.mutex.withLock {
            if (localSessionId.isEmpty()) {
                return@withLock SkipDecision(SkippedResult(QueryReason.NO_ACTIVE_SESSION))
            }

            // State is read back from the map, not from entry, because setSessionState swaps in a
            // new entry object for the id.
            val currentState = sessionStates[localSessionId]?.state ?: CancelState.IDLE
            // A second caller for the same id that arrives after the first has set CANCELLING gets
            // AlreadyInProgress instead of cancelling again.
            if (currentState == CancelState.CANCELLING) {
                return@withLock AlreadyInProgress(localSessionId)
            }

            // ALREADY_CANCELLED is detected here only when the id is the active session; for other
            // ids, buildOfflineSession decides.
            val activeLocal = remoteSessions.state.value.targetName()
            if (activeLocal != null && activeLocal == localSessionId) {
                val activeState = sessionStates[localSessionId]?.state ?: CancelState.IDLE
                if (activeState == CancelState.CANCELLED) {
                    return@withLock SkipDecision(SkippedResult(QueryReason.ALREADY_CANCELLED))
                }
            }

            // An explicit reason wins; otherwise the trigger type picks one. For example, reason
            // null with a BackgroundTrigger gives ALREADY_IN_BACKGROUND, and an unlisted trigger
            // type gives UNKNOWN.
            val resolvedReason = reason ?: when (trigger) {
                is ApiCallTrigger -> SessionReason.API_CALL
                is DataFilterTrigger -> SessionReason.DATA_FILTER
                is BackgroundTrigger -> SessionReason.ALREADY_IN_BACKGROUND
                is TechFaultTrigger -> SessionReason.TECH_FAULT
                else -> SessionReason.UNKNOWN
            }
            // Runs while the mutex is held and may suspend in remoteSessions.requestSession, so
            // other calls for the same id wait until it returns.
            val session = buildOfflineSession(localSessionId, resolvedReason)
            when (session) {
                is NoOpAlreadyCancelled -> SkipDecision(SkippedResult(QueryReason.ALREADY_CANCELLED))
                is NotFound -> SkipDecision(SkippedResult(QueryReason.NO_ACTIVE_SESSION))
                else -> {
                    // CANCELLING is written before the lock is released; that ordering is what
                    // makes the check above see a cancel already under way.
                    setSessionState(localSessionId, CancelState.CANCELLING)
                    CancelOutcome(
                        localId = localSessionId,
                        reason = resolvedReason,
                        session = session,
                        startedAt = System.currentTimeMillis()
                    )
                }
            }
        }

        when (result) {
            is SkipDecision -> {
                if (Verbose.verboseEnabled) {
                    try {
                        Verbose.logInternal("[CANCEL_GATEWAY] Cancel skipped: ${result.result.kind}", Verbose.LogLevel.INFO, Verbose.LogTag.SESSION)
                    } catch (e: Exception) { e.printStackTrace() }
                }
                // Unlike the in-progress branch below, this track call is not wrapped, so an
                // exception here escapes cancelSession.
                analytics.track(CancelSkipped(result.result.kind.name))
                return result.result
            }
            is AlreadyInProgress -> {
                if (Verbose.verboseEnabled) {
                    try {
                        Verbose.logInternal("[CANCEL_GATEWAY] Cancel already in progress for session ${result.localId}", Verbose.LogLevel.WARNING, Verbose.LogTag.SESSION)
                    } catch (e: Exception) { e.printStackTrace() }
                }
                try {
                    analytics.track(CancelAlreadyInProgress(result.localId))
                } catch (e: Exception) {
                }
                return InProgressResult(result.localId)
            }
            else -> Unit
        }

        // Safe only because the two branches above return; every other decision built in the lock
        // is a CancelOutcome.
        val outcome = result as CancelOutcome

        // ResultPass only means handleCancelOutcome did not throw; a stop that failed inside
        // finishStop still lands here, with the state already set to FAILED.
        return try {
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.logInternal(
                        "[CANCEL_GATEWAY] Cancelling session: local=${outcome.localId}, backend=${outcome.session.key}, reason=${outcome.reason}",
                        Verbose.LogLevel.INFO,
                        Verbose.LogTag.SESSION
                    )
                } catch (e: Exception) { e.printStackTrace() }
            }
            analytics.track(CancelStarted(outcome.reason, trigger, outcome.localId))
            handleCancelOutcome(outcome.localId, outcome.reason, outcome.session, outcome.startedAt)

            ResultPass(outcome.localId, outcome.reason)
        } catch (e: Exception) {
            // Any exception thrown while handling the outcome sets FAILED, tracks a retryable
            // failure and returns the exception message, or "Unknown error" if it has none.
            reportFailure(outcome.localId, outcome.session.key, outcome.reason, e.message ?: "Unknown error", true)
            ResultFailed(e.message ?: "Unknown error")
        }
    }

    /**
     * For the active session, returns whatever remoteSessions.requestSession builds. For any other
     * id, returns an OfflineCancel whose backend id may be null.
     */
    suspend fun buildOfflineSession(localSessionId: String, reason: SessionReason): NamedValue {
        val activeLocal = remoteSessions.state.value.targetName()
        if (activeLocal != null && activeLocal == localSessionId) {
            return remoteSessions.requestSession(localSessionId, reason.code)
        }

        val backendId = try {
            // The active session is read again here. If it now matches, the backend id comes from
            // currentSession; otherwise it comes from the file named by the local id under
            // ConsentSettings.rootDirectory(true).
            val activeLocal = remoteSessions.state.value.targetName()
            val backendIdFromOrchestrator = if (activeLocal != null && activeLocal == localSessionId) {
                remoteSessions.currentSession()?.backendSessionId?.takeIf { it.isNotEmpty() }
            } else {
                null
            }
            backendIdFromOrchestrator ?: ContextProvider.readFile(
                File(ConsentSettings.rootDirectory(true), localSessionId)
            )?.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            // Empty strings and any exception both leave the backend id null, so the offline path
            // then skips enqueueCancelMapping.
            null
        }

        return OfflineCancel(localSessionId, backendId)
    }

    /**
     * Marks the session cancelled locally, then branches on the session type. An unlisted type
     * returns without reporting anything, so its entry stays CANCELLING.
     */
    suspend fun handleCancelOutcome(localSessionId: String, reason: SessionReason, session: NamedValue, startedAt: Long) {

        try {
            // Failures in this store are ignored so the orchestrator store and the branch below
            // still run.
            sessionStore.markCancelled(localSessionId, reason.code)
        } catch (e: Exception) {
        }

        if (orchestrator != null) {
            // Not guarded: an exception here propagates to cancelSession, which reports a
            // retryable failure.
            orchestrator.store.markCancelled(localSessionId, reason.code)
        }
        if (Verbose.verboseEnabled) {
            try {
                Verbose.logInternal(
                    "[CANCEL_GATEWAY] Marked session as cancelled locally: local=$localSessionId, reason=$reason",
                    Verbose.LogLevel.INFO,
                    Verbose.LogTag.SESSION
                )
            } catch (e: Exception) { e.printStackTrace() }
        }

        when (session) {
            is OfflineCancel -> {
                // With no backend id, nothing is queued, but the orchestrator is still notified
                // and the cancel is reported as completed.
                session.backendSessionId?.let { backendId ->
                    enqueueCancelMapping(backendId, reason)
                }
                notifyOrchestrator(localSessionId, reason)
                reportCancelled(localSessionId, session.backendSessionId, reason, startedAt)
                logCancelPath(session)
                return
            }

            is PreServiceCancel -> {
                // The verification cancel is launched on the verifier's own scope and not awaited,
                // so it may still be running when the RPC below is sent.
                if (session.requiresVerificationAbort) {
                    val verifier = screenActionInitializer()
                    if (verifier != null) {
                        verifier as VerificationManager
                        if (verifier.verification.state.value is VerifyingState) {
                            verifier.scope.launch {
                                runLogged({ verifier.cancelVerification() }, "cancel verification")
                            }
                        }
                    }
                    if (Verbose.verboseEnabled) {
                        try {
                            Verbose.logInternal(
                                "[CANCEL_GATEWAY] Cancelled verification",
                                Verbose.LogLevel.DEBUG,
                                Verbose.LogTag.SESSION
                            )
                        } catch (e: Exception) { e.printStackTrace() }
                    }
                }

                // The RPC is awaited here, unlike the offline and active paths, which only queue a
                // mapping.
                session.backendSessionId?.let { backendId ->
                    sendCancelRpc(backendId, reason)
                }

                // Promote the next pending local session (if any) after cancelling this one.
                val promoted = remoteSessions.cancelCompleted(localSessionId)
                // A non-null value is only logged here; promotion itself happened inside
                // cancelCompleted.
                if (promoted != null) {
                    if (Verbose.verboseEnabled) {
                        try {
                            Verbose.logInternal(
                                "[CANCEL_GATEWAY] Pre-service cancel freed slot, pending session $promoted promoted to Verifying",
                                Verbose.LogLevel.INFO,
                                Verbose.LogTag.SESSION
                            )
                        } catch (e: Exception) { e.printStackTrace() }
                    }
                }

                notifyOrchestrator(localSessionId, reason)
                // Reports session.key as the backend id rather than backendSessionId, which is the
                // value the RPC used.
                reportCancelled(localSessionId, session.key, reason, startedAt)
                logCancelPath(session)
                return
            }

            is ActiveSession -> {
                session.backendSessionId?.let { backendId ->
                    enqueueCancelMapping(backendId, reason)
                }
                // Returns false when the gateway is missing or the stop throws; finishStop turns
                // false into a retryable failure.
                val stopped = stopActiveSession(session)
                finishStop(stopped, localSessionId, session.key, reason, startedAt, session)
                return
            }

            is JoinExistingStop -> {
                session.backendSessionId?.let { backendId ->
                    enqueueCancelMapping(backendId, reason)
                }
                // A missing gateway counts as a failed stop, so this path then reports FAILED
                // instead of CANCELLED.
                val manager = gatewayProvider() as StopGateway?
                val stopped = if (manager != null) manager.stopSession(localSessionId) else false
                finishStop(
                    stopped,
                    localSessionId,
                    session.key,
                    reason,
                    startedAt,
                    session
                )
                return
            }

            else -> {
                return
            }
        }
    }

    /**
     * Never throws by design of its catch. A failed result is queued for retry only when its error
     * is a RecordingException; a thrown exception is always queued.
     */
    suspend fun sendCancelRpc(backendId: String, reason: SessionReason) {
        if (Verbose.verboseEnabled) {
            try {
                Verbose.logInternal(
                    "[CANCEL_GATEWAY] Executing immediate cancel RPC for backend=$backendId, reason=$reason",
                    Verbose.LogLevel.INFO,
                    Verbose.LogTag.SESSION
                )
            } catch (e: Exception) { e.printStackTrace() }
        }

        try {
            val result = sessionApi.b(backendId, reason)
            if (result.isSuccess) {
                if (Verbose.verboseEnabled) {
                    try {
                        Verbose.logInternal(
                            "[CANCEL_GATEWAY] Cancel RPC succeeded for backend=$backendId",
                            Verbose.LogLevel.INFO,
                            Verbose.LogTag.SESSION
                        )
                    } catch (e: Exception) { e.printStackTrace() }
                }
                return
            }

            // This read assumes a Result-style value with isSuccess and exceptionOrNull.
            val error = result.exceptionOrNull()
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.logInternal(
                        "[CANCEL_GATEWAY] Cancel RPC failed for backend=$backendId: ${error?.message}",
                        Verbose.LogLevel.WARNING,
                        Verbose.LogTag.SESSION
                    )
                } catch (e: Exception) { e.printStackTrace() }
            }

            // A Throwable that is not an Exception, or a missing error, becomes a plain Exception,
            // so it is not queued for retry.
            val effectiveError = error as? Exception ?: Exception("Unknown error")
            if (effectiveError is RecordingException) {
                if (Verbose.verboseEnabled) {
                    try {
                        Verbose.logInternal(
                            "[CANCEL_GATEWAY] Enqueueing for retry via upload flow",
                            Verbose.LogLevel.INFO,
                            Verbose.LogTag.SESSION
                        )
                    } catch (e: Exception) { e.printStackTrace() }
                }
                enqueueCancelMapping(backendId, reason)
            }
        } catch (e: Exception) {
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.logInternal(
                        "[CANCEL_GATEWAY] Exception during cancel RPC: ${e.message}",
                        Verbose.LogLevel.ERROR,
                        Verbose.LogTag.SESSION
                    )
                } catch (inner: Exception) { inner.printStackTrace() }
            }
            // Once the mapping is stored, the cancel can be retried through the upload flow; if
            // enqueueing itself throws, the exception leaves this method.
            enqueueCancelMapping(backendId, reason)
        }
    }

    /**
     * Shared ending for the two stop paths: success notifies the orchestrator and reports
     * CANCELLED, failure reports a retryable FAILED, and the path is logged in both cases.
     */
    suspend fun finishStop(
        success: Boolean,
        localSessionId: String,
        backendId: String?,
        reason: SessionReason,
        startedAt: Long,
        session: NamedValue
    ) {
        if (success) {
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.logInternal(
                        "[CANCEL_GATEWAY] Stop completed successfully for session $localSessionId",
                        Verbose.LogLevel.INFO,
                        Verbose.LogTag.SESSION
                    )
                } catch (e: Exception) { e.printStackTrace() }
            }
            notifyOrchestrator(localSessionId, reason)
            reportCancelled(localSessionId, backendId, reason, startedAt)
        } else {
            reportFailure(localSessionId, backendId, reason, "Stop did not complete for cancelled session", true)
        }
        logCancelPath(session)
    }

    /**
     * The state is written under the same per-session mutex that cancelSession decides under, so
     * the two do not interleave.
     */
    suspend fun reportCancelled(localSessionId: String, backendId: String?, reason: SessionReason, startedAt: Long) {
        val entry = sessionStates.getOrPut(localSessionId) { SessionCancelEntry() }
        entry.mutex.withLock { setSessionState(localSessionId, CancelState.CANCELLED) }
        // Measured from the startedAt captured in cancelSession. For example, startedAt 1000 and
        // now 1750 gives a duration of 750 ms.
        val cancelDuration = System.currentTimeMillis() - startedAt
        analytics.track(CancelCompleted(localSessionId, backendId, reason, cancelDuration))
    }

    suspend fun reportFailure(localSessionId: String, backendId: String?, reason: SessionReason, message: String, retry: Boolean) {
        val entry = sessionStates.getOrPut(localSessionId) { SessionCancelEntry() }
        // Records FAILED under the per-session mutex; the retry flag is passed to the event
        // unchanged.
        entry.mutex.withLock { setSessionState(localSessionId, CancelState.FAILED) }
        analytics.track(CancelFailed(localSessionId, backendId, reason, message, retryable = retry))
    }

    suspend fun stopActiveSession(session: ActiveSession): Boolean {
        // Returns false without stopping when the provider gives null.
        val manager = gatewayProvider() as StopGateway?
        if (manager == null) {
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.logInternal(
                        "[CANCEL_GATEWAY] stopGateway unavailable for ${session.localSessionId}",
                        Verbose.LogLevel.WARNING,
                        Verbose.LogTag.SESSION
                    )
                } catch (e: Exception) { e.printStackTrace() }
            }
            return false
        }

        return try {
            // The stop runs as a manual plan with an empty crash log and skipUpload set, so
            // cancelling does not upload the recording.
            val stopped = manager.execute(
                ManualStopPlan(
                    sessionContext = session.sessionContext,
                    isManual = true,
                    crashLog = "",
                    skipUpload = true
                )
            )
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.logInternal(
                        "[CANCEL_GATEWAY] Stop completed for session ${session.localSessionId}, success=$stopped (no upload)",
                        Verbose.LogLevel.INFO,
                        Verbose.LogTag.SESSION
                    )
                } catch (e: Exception) { e.printStackTrace() }
            }
            stopped
        } catch (e: Exception) {
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.logInternal(
                        "[CANCEL_GATEWAY] Failed to execute cancel-stop: ${e.message}",
                        Verbose.LogLevel.WARNING,
                        Verbose.LogTag.SESSION
                    )
                } catch (inner: Exception) { inner.printStackTrace() }
            }
            false
        }
    }

    fun notifyOrchestrator(localSessionId: String, reason: SessionReason) {
        if (orchestrator != null) {
            // Hands a BackgroundTask to the orchestrator's executor and does not wait for it; with
            // no orchestrator only the log line runs.
            orchestrator.executor.execute(
                BackgroundTask(orchestrator, localSessionId, reason.code, 2)
            )
        }
        if (Verbose.verboseEnabled) {
            try {
                Verbose.logInternal(
                    "[CANCEL_GATEWAY] Notified orchestrator of cancel for local=$localSessionId",
                    Verbose.LogLevel.DEBUG,
                    Verbose.LogTag.SESSION
                )
            } catch (e: Exception) { e.printStackTrace() }
        }
    }

    fun enqueueCancelMapping(backendSessionId: String, reason: SessionReason) {
        // Not wrapped in try, so a store failure propagates to the caller, and from
        // cancelSession's path to reportFailure.
        cancelStore.cancelIds.putCancelSessionId(backendSessionId, reason.code)
        if (Verbose.verboseEnabled) {
            try {
                Verbose.logInternal(
                    "[CANCEL_GATEWAY] Enqueued cancel mapping for backend=$backendSessionId, reason=$reason",
                    Verbose.LogLevel.DEBUG,
                    Verbose.LogTag.SESSION
                )
            } catch (e: Exception) { e.printStackTrace() }
        }
    }

    /**
     * Is called both while the per-session mutex is held and outside it. It takes only the map's
     * monitor, never the mutex, so a caller that already holds the mutex does not deadlock.
     */
    fun setSessionState(localSessionId: String, state: CancelState) {
        try {
            val terminal = (state == CancelState.CANCELLED || state == CancelState.FAILED)
            synchronized(sessionStates) {
                val current = sessionStates[localSessionId]
                val updated = current ?: SessionCancelEntry()
                // The shared stateFlow is updated in place, so collectors of the old entry's flow
                // see the new state.
                updated.stateFlow.value = state
                // Only CANCELLED and FAILED get a completion time; CANCELLING and other states
                // store null.
                val completedAt = if (terminal) System.currentTimeMillis() else null
                sessionStates[localSessionId] = SessionCancelEntry(
                    state = state,
                    mutex = updated.mutex,
                    stateFlow = updated.stateFlow,
                    completedAt = completedAt
                )
            }
            if (terminal) {
                // Only terminal states start cleanup, so an id that stays CANCELLING is never
                // passed to it from here.
                scheduleCleanup()
            }
        } catch (e: Exception) {
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.logInternal(
                        "[CANCEL_GATEWAY] Error updating state for session $localSessionId: ${e.message}",
                        Verbose.LogLevel.ERROR,
                        Verbose.LogTag.SESSION
                    )
                } catch (inner: Exception) { inner.printStackTrace() }
            }
        }
    }

    /**
     * Synchronized so two terminal updates racing here cannot both see no active job and launch
     * two cleanups.
     */
    @Synchronized
    fun scheduleCleanup() {
        // While a job is active, further terminal states do not start another; they rely on the
        // running job.
        if (scopeJob?.isActive == true) return
        scopeJob = scope.launch {
            SessionCleanup(this@Pipeline).run()
        }
    }

    companion object {
        /**
         * Labels known session types and falls back to the runtime class's simple name. The label,
         * value and key are logged only when verbose logging is on.
         */
        fun logCancelPath(session: NamedValue) {
            val pathName = when (session) {
                is OfflineCancel -> "OfflineSession"
                is PreServiceCancel -> "PreServiceSession"
                is ActiveSession -> "ActiveSession"
                is JoinExistingStop -> "JoinExistingStop"
                is NoOpAlreadyCancelled -> "AlreadyCancelled"
                is NotFound -> "NotFound"
                else -> session.javaClass.simpleName
            }
            if (Verbose.verboseEnabled) {
                try {
                    Verbose.logInternal(
                        "[CANCEL_GATEWAY] Cancel path: $pathName (local=${session.value}, backend=${session.key})",
                        Verbose.LogLevel.INFO,
                        Verbose.LogTag.SESSION
                    )
                } catch (e: Exception) { e.printStackTrace() }
            }
        }
    }
}
