/*
 * Re-verifies a batch of recording sessions that lack a session ID by asking the SessionVerifier2
 * sender for a backend ID, one session at a time, and collects the IDs that come back.
 * invokeSuspend walks the list in order, skips sessions that already report a session ID, and
 * stores each non-empty returned ID under the session's localSessionId. The requestKey given at
 * construction is passed unchanged to every reverifySession call. A failure on one session is
 * logged and the loop moves on, while coroutine cancellation is rethrown. All logging runs only
 * when both the verbose and debug flags are on.
 */
package app.session2

import app.session2.SessionVerifier2 as BuiltEvent
import com.uxcam.screenaction.log.Verbose
import kotlin.coroutines.cancellation.CancellationException

/**
 * The class keeps no state between calls: each invokeSuspend run builds a fresh result map, so
 * running it again on the same list verifies the still-pending sessions once more.
 */
internal class ReverifySessionsBatch(
    private val offsets: ArrayList<RecordingSession>, 
    private val sender: BuiltEvent,
    private val requestKey: String
) {
	/**
	 * The returned map holds only sessions verified in this call, keyed by localSessionId, in the
	 * order of offsets. An empty list, or one where every session already has an ID, gives an
	 * empty map. A later session with the same localSessionId overwrites the earlier entry.
	 */
	suspend fun invokeSuspend() : Map<String, String> {
        val verificationResults = LinkedHashMap<String, String>()
        // Counts only the sessions without a session ID, which are the ones the loop sends to the
        // verifier; the count is used just for the start log.
        val pendingCount = offsets.count { !it.hasSessionId() }
        
        // Each log call is guarded by both flags and wrapped in try/catch, so an Exception thrown
        // while logging is printed and does not stop verification.
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                Verbose.logInternal(
                    "Starting batch re-verification: $pendingCount sessions with backend ID needing re-verification",
                    Verbose.LogLevel.INFO,
                    Verbose.LogTag.DEFAULT
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        // Sessions are verified one after another: the next reverifySession call starts only after
        // the previous one has returned.
        offsets.forEach { sessionInfo ->
            try {
                // Sessions that already have an ID are left out of the result map, so the caller
                // sees them as neither successes nor failures.
                if (sessionInfo.hasSessionId()) {
                    // Session already has a backend ID
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal(
                                "Session ${sessionInfo.localSessionId} is already ready for upload, skipping re-verification",
                                Verbose.LogLevel.WARNING,
                                Verbose.LogTag.DEFAULT
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else if (sessionInfo.hasSessionId()) {
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal(
                                "Session ${sessionInfo.localSessionId} is neither offline nor needs re-verification - unexpected state!",
                                Verbose.LogLevel.ERROR,
                                Verbose.LogTag.DEFAULT
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // Session has no backend ID - needs re-verification
                    val status = if (!sessionInfo.hasSessionId()) "offline (no backend ID)"
                        else "has backend ID '${sessionInfo.backendSessionId}', needs re-verification"
                    
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.logInternal(
                                "Re-verifying session ${sessionInfo.localSessionId}: $status",
                                Verbose.LogLevel.DEBUG,
                                Verbose.LogTag.DEFAULT
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    
                    // A null or empty return counts as a failure: nothing is stored for this
                    // session, and only a warning is logged.
                    val backendId: String? = sender.reverifySession(requestKey, sessionInfo)
                    
                    if (backendId != null && backendId.isNotEmpty()) {
                        verificationResults[sessionInfo.localSessionId] = backendId
                        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                            try {
                                Verbose.logInternal(
                                    "✓ Session ${sessionInfo.localSessionId} → backend $backendId",
                                    Verbose.LogLevel.INFO,
                                    Verbose.LogTag.DEFAULT
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                            try {
                                Verbose.logInternal(
                                    "Verification failed for session ${sessionInfo.localSessionId} (empty or null backend ID)",
                                    Verbose.LogLevel.WARNING,
                                    Verbose.LogTag.DEFAULT
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                
            } catch (e: CancellationException) {
                // Cancellation must propagate so the enclosing coroutine stops. If the generic
                // Exception handler below caught it, the batch would keep running after being
                // cancelled.
                throw e
            } catch (e: Exception) {
                // Any other exception affects only the current session: it is logged and the loop
                // continues with the next one.
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            " $e: Failed to re-verify session ${sessionInfo.localSessionId}",
                            Verbose.LogLevel.ERROR,
                            Verbose.LogTag.DEFAULT
                        )
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }
            }
        }
        
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            try {
                // The ratio divides by offsets.size, which includes the skipped sessions. With 5
                // sessions, 2 of which already have IDs, and 2 of the remaining 3 verifying, the
                // log reads 2/5.
                Verbose.logInternal(
                    "Batch re-verification complete: ${verificationResults.size}/${offsets.size} succeeded",
                    Verbose.LogLevel.INFO,
                    Verbose.LogTag.DEFAULT
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        return verificationResults
    }
}
