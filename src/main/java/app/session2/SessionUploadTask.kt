/*
 * Applies the outcome of one upload attempt to the session record returned by owner.store.A and,
 * on failure, arranges a delayed retry. On success it merges the retain and final flags into the
 * record, resets its retry fields, passes COMPLETED to owner.store.s and hands the record to the
 * session repository. On failure it raises the retry count, derives a backoff delay, stores the
 * error message and passes FAILED. It then schedules a retry by session key through whichever
 * upload scheduler is available. A null record skips the related updates without error.
 */
package app.session2

import android.content.Context
import com.uxcam.screenaction.log.Verbose
import io.sentry.i3_2
import app.session.settings.SettingsSessionHandler as LegacyUploadScheduler
import app.context.AppContextHolder
import core.ScheduleResult
import core.ScheduleSuccess
import kotlin.math.max
import kotlin.math.min

/**
 * retainSession and finalSession are used only when success is true, and errorMessage only when it
 * is false.
 */
internal class SessionUploadTask(
    val owner: FileStateManager,
    val success: Boolean,
    val sessionId: String,
    val retainSession: Boolean,
    val finalSession: Boolean,
    val errorMessage: String?
) : Runnable {

    override fun run() {
        if (success) {
            val session = owner.store.A(sessionId)
            session?.let {
                // Both flags are OR-ed into the stored values, so once true they stay true, and a
                // false argument never clears them.
                it.uploaded = retainSession.or(it.uploaded)
                it.failed = finalSession.or(it.failed)
                it.label = null
                it.retryCount = 0
                it.lastActivityMs = 0
                // Clear the stored failure reason
                UploadHelper.updateMessage(sessionId, null)
                owner.store.s(sessionId, RecordingState.COMPLETED)
            }

            // owner.store.A is called again after COMPLETED has been passed, and only a non-null
            // result reaches onSessionComplete.
            owner.store.A(sessionId)?.also {
                owner.sessionRepository.onSessionComplete(it)
            }
        } else {
            // Stays at 5 s when no record is returned.
            var delayMillis = 5_000L
            val session = owner.store.A(sessionId)
            session?.let {
                delayMillis =
                    min(30_000L, (5_000L * ++it.retryCount))
                it.label = errorMessage
                // Store the failure reason
                UploadHelper.updateMessage(sessionId, errorMessage)
                // Set to the wall-clock time at which the delay ends, for example now plus 10 s on
                // the second failure.
                it.lastActivityMs = System.currentTimeMillis() + delayMillis
                owner.store.s(sessionId, RecordingState.FAILED)
            }

            owner.store.A(sessionId)?.also {
                val retryScheduler = owner.retryScheduler
                // Never below 1 s. From here on the retry is keyed by the record's sessionKey, not
                // by sessionId.
                val minDuration = max(1_000L, delayMillis)
                val sessionKey = it.sessionKey

                // Prefer the legacy delegate when set, else WorkManager; a failed WorkManager enqueue switches to legacy
                val context: Context? = AppContextHolder.getContext()
                // Without an application context nothing is scheduled, but the debug record below
                // is still logged.
                context?.let { ctx ->
                    var scheduleResult: ScheduleResult
                    val legacyScheduler = UxCamUtils.legacyScheduler
                    if (legacyScheduler != null) {
                        scheduleResult = legacyScheduler.scheduleDelayedUpload(minDuration, sessionKey, ctx)
                    } else {
                        val workManagerScheduler = UxCamUtils.workManagerScheduler
                        if (workManagerScheduler != null) {
                            scheduleResult = workManagerScheduler.enqueueDelayedUpload(minDuration, sessionKey)
                            if (scheduleResult !is ScheduleSuccess) {
                                val tag = Verbose.LogTag.DEFAULT
                                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                    try {
                                        val failure = scheduleResult as? FailureResult
                                        val message = failure?.error?.message ?: "unknown"
                                        Verbose.logInternal(
                                            "[SCHEDULER] WorkManager delayed enqueue failed, switching to legacy: " + message,
                                            Verbose.LogLevel.WARNING,
                                            tag
                                        )
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                // The switch is global: WorkManager is marked inactive and
                                // dropped, so later tasks go straight to the legacy scheduler
                                // created here.
                                UxCamUtils.workManagerActive = false
                                UxCamUtils.workManagerScheduler = null
                                UxCamUtils.legacyScheduler = LegacyUploadScheduler(ctx, 9)
                                val fallbackScheduler = UxCamUtils.legacyScheduler
                                scheduleResult = if (fallbackScheduler != null) {
                                    fallbackScheduler.scheduleDelayedUpload(minDuration, sessionKey, ctx)
                                } else {
                                    FailureResult(IllegalStateException("WorkManager scheduling failed and no legacy delegate available"))
                                }
                            }
                        } else {
                            val tag = Verbose.LogTag.DEFAULT
                            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                                try {
                                    Verbose.logInternal(
                                        "[SCHEDULER] Not initialized, attempting initialization",
                                        Verbose.LogLevel.WARNING,
                                        tag
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // When neither scheduler exists, initialization is tried once and the
                            // scheduler it leaves is used, legacy first. If neither appears, the
                            // attempt ends as a FailureResult.
                            UxCamUtils.initializeScheduler(ctx)
                            val initializedLegacyScheduler = UxCamUtils.legacyScheduler
                            if (initializedLegacyScheduler != null) {
                                scheduleResult = initializedLegacyScheduler.scheduleDelayedUpload(minDuration, sessionKey, ctx)
                            } else {
                                val initializedWorkManagerScheduler = UxCamUtils.workManagerScheduler
                                scheduleResult = if (initializedWorkManagerScheduler != null) {
                                    initializedWorkManagerScheduler.enqueueDelayedUpload(minDuration, sessionKey)
                                } else {
                                    FailureResult(IllegalStateException("Upload scheduler not properly initialized"))
                                }
                            }
                        }
                    }
                    // SCHEDULED is passed only for a ScheduleSuccess. Any other result leaves the
                    // record at FAILED, with no further retry arranged here.
                    if (scheduleResult is ScheduleSuccess) {
                        (retryScheduler.store as i3_2).s(sessionKey, RecordingState.SCHEDULED)
                    }
                }
                Verbose.debugD(
                    DroppedEventRecord(sessionKey, minDuration, it, 1),
                    Verbose.LogTag.SESSION_UPLOAD
                )
            }
        }
    }
}
