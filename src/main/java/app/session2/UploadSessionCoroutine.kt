/*
 * Coroutine helpers for session recording and upload: running a session manager and then
 * cancelling its store's scope, sending session JSON, uploading a session directly or from
 * UploadService, and polling a network client until its scope is cancelled. Uploads go through
 * SessionUploader. Service uploads pass their UploadResult to reportUploadResult, which logs it
 * and, for success, failure or missing tokens, queues a task on FileStateManager's scheduler. Each
 * debug log is gated on both Verbose flags and wrapped in its own try, so a logging failure cannot
 * interrupt the surrounding work.
 */
package app.session2

import android.content.Context
import app.callbacks.SessionTimer as IImageClient
import app.info.AppInfoSource
import app.session2.SessionStopCalls as RecordingUtils
import app.session2.SessionUploadTask as UploadResultTask
import com.braintreepayments.api.m1_2
import com.paypal.pyplcheckout.data.api.callbacks.a_2
import com.uxcam.screenaction.log.Verbose
import com.uxcam.service.UploadService
import et.r1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.json.JSONObject

/**
 * Exceptions from M are printed and swallowed. The finally block cancels sessionStore.scope
 * whether M returns or throws, so coroutines in that scope end with it.
 */
internal suspend fun runSessionManager(sessionManager: r1_2, sessionStore: RecordingSession2) {
    try {
        sessionManager.M()
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        sessionStore.scope.cancel(null)
    }
}

/**
 * The JSON is sent as a string with immediate set to false.
 */
suspend fun sendSessionJson(coordinatorContext: CoordinatorContext, sessionJson: JSONObject) =
    RecordingUtils.sendPayload(coordinatorContext, immediate = false, payload = sessionJson.toString())

suspend fun uploadDirect(context: Context, sessionId: String) {
    val logTag = Verbose.LogTag.SESSION_UPLOAD
    // Logs only when verbose and debug are both on; the upload below runs either way.
    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
        try {
            Verbose.logInternal("[TIER-2-DirectCoroutine] Executing direct upload for session $sessionId", Verbose.LogLevel.DEBUG, logTag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    val uploader = SessionUploader(context)
    uploader.uploadSession(sessionId)
}

suspend fun pollNetwork(scope: CoroutineScope, backoffPolicy: RetryPolicy) {
    // Each pass polls once and then waits delayMillis. Cancelling scope ends the loop at the next
    // check, or sooner, because delay throws when cancelled.
    while (scope.isActive) {
        // Lazily creates the shared ServiceLocator (double-checked locking)
        val serviceLocator = ServiceLocator.instance ?: synchronized(ServiceLocator::class.java) {
            // The second null check under the lock stops two threads that both saw null from each
            // building a locator.
            ServiceLocator.instance ?: run {
                // m1_2.l and AppInfoSource.instance are also created only when null, so existing
                // instances are reused.
                if (m1_2.l == null) {
                    m1_2.l = m1_2(5)
                }
                val threadPool = m1_2.l!!
                if (AppInfoSource.instance == null) {
                    AppInfoSource.instance = AppInfoSource()
                }
                val appInfoSource = AppInfoSource.instance!!
                ServiceLocator(threadPool, appInfoSource).also { ServiceLocator.instance = it }
            }
        }
        val networkClient: IImageClient = serviceLocator.getNetworkClient()
        networkClient.poll()
        delay(backoffPolicy.delayMillis)
    }
}

// Lifecycle management functions
suspend fun runLogged(block: suspend () -> Unit, actionDescription: String) {
    // Only Exception subclasses are caught. The failure is logged when both Verbose flags are on
    // and otherwise dropped, and the caller carries on either way.
    try {
        block()
    } catch (e: Exception) {
        val logTag = Verbose.LogTag.DEFAULT
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.logInternal("[LIFECYCLE] Failed to $actionDescription: ${e.message}", Verbose.LogLevel.ERROR, logTag)
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }
}

/**
 * Upload session from UploadService and report the result to FileStateManager
 */
suspend fun uploadFromService(service: UploadService, sessionId: String) {
    val appContext = service.applicationContext
    // Unlike uploadDirect, this calls uploadSessionResult so that the outcome can be reported.
    val uploader = SessionUploader(appContext)
    reportUploadResult(sessionId, uploader.uploadSessionResult(sessionId))
}

/** Hands one session's upload result to the file state manager (the service's and the direct tier's uploads). */
fun reportUploadResult(sessionId: String, result: UploadResult) {
    val fileStateManager = FileStateManager.getInstance()
    
    // Schedule result processing on file state manager thread
    when (result) {
        is UploadSuccess -> {
            val logTag = Verbose.LogTag.DEFAULT
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal("[SERVICE] Session upload successful for $sessionId", Verbose.LogLevel.DEBUG, logTag)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Success and failure tasks both carry the dataUploaded and videoUploaded flags; only
            // failure passes an error message, and success passes null.
            fileStateManager.scheduler.execute(
                UploadResultTask(fileStateManager, true, sessionId, result.dataUploaded, result.videoUploaded, null)
            )
        }
        is Failure -> {
            val logTag = Verbose.LogTag.DEFAULT
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal("[SERVICE] Session upload failed for $sessionId: ${result.errorMessage}", Verbose.LogLevel.WARNING, logTag)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            fileStateManager.scheduler.execute(
                UploadResultTask(fileStateManager, false, sessionId, result.dataUploaded, result.videoUploaded, result.errorMessage)
            )
        }
        is NoTokensAvailableResult -> {
            val logTag = Verbose.LogTag.DEFAULT
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal("[SERVICE] No tokens available for session $sessionId - terminal failure: Backend verification succeeded but did not provide upload tokens (session may be too old or rejected by policy)", 
                        Verbose.LogLevel.WARNING, logTag)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // This runnable gets only the manager and session id, with no upload flags or message.
            fileStateManager.scheduler.execute(
                com.paypal.pyplcheckout.data.api.callbacks.DelegatingRunnable(27, fileStateManager, sessionId)
            )
        }
        is NotReadyState -> {
            // NotReadyState and InvalidInputError only log; nothing is scheduled, so
            // FileStateManager gets no task for these outcomes.
            val logTag = Verbose.LogTag.DEFAULT
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal("[SERVICE] Session $sessionId not ready: ${result.reason}", Verbose.LogLevel.DEBUG, logTag)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        is InvalidInputError -> {
            val logTag = Verbose.LogTag.DEFAULT
            if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                try {
                    Verbose.logInternal("[SERVICE] Invalid input for session $sessionId: Session ID is blank", Verbose.LogLevel.WARNING, logTag)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
