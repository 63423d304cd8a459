/*
 * Runs the session start continuation for the given activity on the main dispatcher and, if it
 * throws anything other than cancellation, launches a guarded markStartFailed call on the session
 * handler's scope.
 */
package app.session2

import android.app.Activity
import app.session2.SessionContext as AppSettings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MarkStartCoroutine(
    private val sessionHolder: StarterContext,
    private val settings: AppSettings,
    private val activity: Activity
) {
    suspend fun run() {
        try {
            withContext(Dispatchers.Main, SessionStartContinuation(sessionHolder, settings, activity, null))
        } catch (e: CancellationException) {
            // Rethrown so that cancellation still propagates instead of being reported as a failed
            // start.
            throw e
        } catch (e: Exception) {
            // Report the failure on the session handler's own scope
            val handler = sessionHolder.handler as SessionHandler
            handler.scope.launch { handler.runGuarded("mark start failed") { handler.markStartFailed() } }
        }
    }
}
