/*
 * Schedules background upload work for one recording session at a time, naming each request after
 * the session id and passing it with the REPLACE policy. enqueueUpload and enqueueDelayedUpload
 * share buildUploadRequest, which reads network settings from a lazily created shared environment
 * and adds constraints, exponential backoff and the session_upload entry. enqueueExpeditedUpload
 * builds a leaner request on its own. Every enqueue method catches any Throwable and returns
 * EnqueueFailure instead of throwing.
 */
package app.session2

import android.content.Context
import android.os.Build
import androidx.work.workDataOf
import app.info.AppInfoSource
import app.session2.ServiceLocator as UploadEnvironment
import com.braintreepayments.api.m1_2
import com.uxcam.screenaction.log.Verbose
import com.uxcam.upload.worker.SessionUploadWorker
import java.util.concurrent.TimeUnit

class SessionUploadScheduler(context: Context) {
    /**
     * Obtained once per scheduler from the given Context, and all three enqueue methods hand their
     * requests to it.
     */
    val workManager: i8.k_2 = i8.k_2.c(context)

    /**
     * Requests an upload with no initial delay. buildUploadRequest gets delayMs 0, so its delayMs
     * > 0 check skips setInitialDelay, while the network, backoff and holder setup still apply.
     */
    fun enqueueUpload(sessionId: String): core.ScheduleResult = try {
        val workRequest = buildUploadRequest(
            delayMs = 0,
            sessionId = sessionId,
        )

        // All three methods use the same name format and REPLACE policy, so an immediate, delayed
        // or expedited request for session abc all go in under session_upload_abc.
        workManager.b(
            "session_upload_$sessionId",
            h8.f_2.REPLACE,
            workRequest,
        )
        EnqueueSuccess
    } catch (throwable: Throwable) {
        // Errors and other non-Exception throwables are wrapped, so EnqueueFailure always carries
        // an Exception; an Exception is passed through as is.
        val exception = throwable as? Exception ?: Exception(throwable)
        val tag = Verbose.LogTag.DEFAULT
        // Logs only when both the verbose and debug flags are on; otherwise the failure is
        // returned without logging.
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.Companion.logInternal(
                    "[WRAPPER] Failed to enqueue upload for session $sessionId: ${exception.message}",
                    Verbose.LogLevel.ERROR,
                    tag,
                )
            } catch (logError: Exception) {
                // A failure while logging is printed and swallowed, so the method still returns
                // EnqueueFailure.
                logError.printStackTrace()
            }
        }
        EnqueueFailure(exception)
    }

    /**
     * Builds its request directly rather than through buildUploadRequest. It gets only the
     * session_id input data and an optional delay, with no network constraint, backoff policy or
     * session_upload holder entry.
     */
    fun enqueueExpeditedUpload(
        delayMs: Long,
        sessionId: String,
    ): core.ScheduleResult = try {
        val requestBuilder = androidx.compose.runtime.z0_2(SessionUploadWorker::class.java)
        val inputData = workDataOf("session_id" to sessionId)
        val workSpec = requestBuilder.secondary as q8.f_2
        workSpec.e = inputData

        // q and r are set only on S and later; on older releases the request goes out without that
        // quota policy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val quotaPolicy = h8.t_2.RUN_AS_NON_EXPEDITED_WORK_REQUEST
            workSpec.q = true
            workSpec.r = quotaPolicy
        }

        // A zero or negative delayMs leaves the request with no initial delay.
        if (delayMs > 0) {
            requestBuilder.setInitialDelay(delayMs, TimeUnit.MILLISECONDS)
        }

        val workRequest = requestBuilder.buildRequest()
        workManager.b(
            "session_upload_$sessionId",
            h8.f_2.REPLACE,
            workRequest,
        )
        EnqueueSuccess
    } catch (throwable: Throwable) {
        val exception = throwable as? Exception ?: Exception(throwable)
        val tag = Verbose.LogTag.DEFAULT
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.Companion.logInternal(
                    "[WRAPPER] Failed to enqueue expedited upload for session $sessionId: ${exception.message}",
                    Verbose.LogLevel.ERROR,
                    tag,
                )
            } catch (logError: Exception) {
                logError.printStackTrace()
            }
        }
        EnqueueFailure(exception)
    }

    /**
     * Same path as enqueueUpload but forwards delayMs. For example, 60000 reaches setInitialDelay
     * in buildUploadRequest as a 60000 ms initial delay.
     */
    fun enqueueDelayedUpload(
        delayMs: Long,
        sessionId: String,
    ): core.ScheduleResult = try {
        val workRequest = buildUploadRequest(
            delayMs = delayMs,
            sessionId = sessionId,
        )

        workManager.b(
            "session_upload_$sessionId",
            h8.f_2.REPLACE,
            workRequest,
        )
        EnqueueSuccess
    } catch (throwable: Throwable) {
        val exception = throwable as? Exception ?: Exception(throwable)
        val tag = Verbose.LogTag.DEFAULT
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.Companion.logInternal(
                    "[WRAPPER] Failed to enqueue delayed upload for session $sessionId: ${exception.message}",
                    Verbose.LogLevel.ERROR,
                    tag,
                )
            } catch (logError: Exception) {
                logError.printStackTrace()
            }
        }
        EnqueueFailure(exception)
    }

    companion object {
        /**
         * Static for Java callers. It reads the shared environment on every call, so network
         * settings changed between calls show up in the next request built.
         */
        @JvmStatic
        fun buildUploadRequest(
            delayMs: Long,
            sessionId: String,
        ): h8.o {
            val requestBuilder = androidx.compose.runtime.z0_2(SessionUploadWorker::class.java)

            // Lazily creates the shared upload environment
            val environment = UploadEnvironment.instance ?: synchronized(UploadEnvironment::class.java) {
                // The instance is checked without the lock and again inside it, so two threads
                // racing on a null instance build only one environment. The thread source and
                // AppInfoSource singletons are created here only if they are still missing.
                UploadEnvironment.instance ?: run {
                    if (m1_2.l == null) {
                        m1_2.l = m1_2(5)
                    }
                    val threadSource = m1_2.l!!
                    if (AppInfoSource.instance == null) {
                        AppInfoSource.instance = AppInfoSource()
                    }
                    val appInfo = AppInfoSource.instance!!
                    UploadEnvironment(threadSource, appInfo).also { UploadEnvironment.instance = it }
                }
            }
            val networkSettings = environment.networkSettings

            val triggers = h8.e_2()
            // Permission for any network or for mobile data is checked first. Only when both are
            // false can networkMode 1 narrow the type to UNMETERED. Example: false, false, mode 1
            // gives UNMETERED; false, false, mode 0 gives CONNECTED.
            val networkType = if (networkSettings.allowAnyNetwork) {
                h8.n.CONNECTED
            } else if (networkSettings.allowMobileData) {
                h8.n.CONNECTED
            } else if (networkSettings.networkMode == 1) {
                h8.n.UNMETERED
            } else {
                h8.n.CONNECTED
            }

            // Only the network requirement and battery-not-low differ from the defaults
            val constraints = h8.c_2(0)
            // a, f and g are assigned here and again below. The later assignments win, so a ends
            // up as networkType and f and g stay -1.
            constraints.a = h8.n.NOT_REQUIRED
            constraints.f = -1L
            constraints.g = -1L
            HashSet<Any>()
            constraints.b = false
            constraints.c = false
            constraints.a = networkType
            constraints.d = true
            constraints.e = false
            constraints.h = triggers
            constraints.f = -1L
            constraints.g = -1L

            val workSpec = requestBuilder.secondary as q8.f_2
            // Constraints are attached to the builder's work spec, the same object that later
            // receives the input data.
            workSpec.j = constraints

            val backoffPolicy = h8.a_2.EXPONENTIAL
            val unit = TimeUnit.MILLISECONDS
            requestBuilder.flag = true
            workSpec.l = backoffPolicy
            // Backoff starts at 10000 ms. requestedDelay is clamped to at most 18000000 ms with a
            // warning, and anything under 10000 keeps the 10000 default with a warning. With the
            // fixed 10000 input, neither branch fires and m becomes 10000.
            var backoffDelay = 10000L
            var requestedDelay = unit.toMillis(10000L)
            val logTag = q8.f_2.s
            if (requestedDelay > 18000000L) {
                h8.m_2.f().j(logTag, "Backoff delay duration exceeds maximum value")
                requestedDelay = 18000000L
            }
            if (requestedDelay < 10000L) {
                h8.m_2.f().j(logTag, "Backoff delay duration less than minimum value")
            } else {
                backoffDelay = requestedDelay
            }
            workSpec.m = backoffDelay

            val inputData = workDataOf("session_id" to sessionId)
            (requestBuilder.secondary as q8.f_2).e = inputData
            // Adds session_upload to the builder's holder set. Only requests built here get it;
            // the expedited path never adds it.
            @Suppress("UNCHECKED_CAST")
            (requestBuilder.holder as HashSet<String>).add("session_upload")

            // enqueueUpload passes 0 here, so only enqueueDelayedUpload sets an initial delay
            // through this method.
            if (delayMs > 0) {
                requestBuilder.setInitialDelay(delayMs, unit)
            }

            return requestBuilder.buildRequest()
        }
    }
}
