package app.session2

import app.context.AppContextHolder
import app.info.AppInfoSource
import com.braintreepayments.api.m1_2
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.CancelState
import uploadserver.UploadServer

/** SessionCanceller's cancel of a session past verification, through the locator's cancel gateway. */
@RunWith(RobolectricTestRunner::class)
class SessionCancelTest {
    private val server = UploadServer()
    private val locator = ServiceLocator(m1_2(5), AppInfoSource())
    private val lifecycle = locator.getDispatcher()

    @After
    fun stop() {
        server.stop()
        ServiceLocator.instance = null
    }

    /** Cancels session [id] (s1, backend b1, when [start]: set up after verification, or running) and waits for the gateway. */
    private fun cancelSession(running: Boolean = false, start: Boolean = true, id: String = "s1") {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        ServiceLocator.instance = locator
        if (start) runBlocking {
            val context = SessionContext("s1", "b1")
            lifecycle.startSession2("s1")
            assertTrue(lifecycle.verificationCompleted(context))
            if (running) {
                lifecycle.contextPhaseCompleted(context)
                assertTrue(lifecycle.ackServiceStarted((lifecycle.serviceStartRequested(context) as Granted).lease))
            }
        }
        SessionCanceller.cancel(FailureReason.INTERNAL_ERROR, ApiCallTrigger, id)
        val states = locator.getVideoController().sessionStates
        val deadline = System.currentTimeMillis() + 10_000
        while (states[id]?.state != CancelState.CANCELLED && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(CancelState.CANCELLED, states[id]?.state)
        assertEquals(if (start) StoppedState.INSTANCE else IdleState.INSTANCE, lifecycle.stateFlow.value)
        // The cancel registry the uploader checks: the session is not uploaded.
        assertEquals(mapOf(id to 1), locator.getPreferenceStore().readCancelledReasons())
    }

    private fun queuedCancels() = locator.getVideoController().cancelStore.cancelIds.cancelSessionIds

    @Test
    fun verifiedSessionsCancelIsPostedToTheBackend() {
        // The settings a verified session gets: its upload tokens' cancel URL, pointed at the stand-in.
        (locator.s3ConfigResolver.value as EndpointResolver).verified = SuccessResult(
            VerifiedSettings("b1", true, true, null, null, null),
            UploadTokens(Long.MAX_VALUE, server.url()),
            VerificationMetadata(isOfflineSession = false),
            null
        )
        cancelSession()
        assertEquals(mapOf("sessionId" to "b1", "reason" to "1"), server.uploads.single().fields)
        assertTrue(queuedCancels().isEmpty())
    }

    @Test
    fun cancelThatCannotBeSentIsQueuedForTheUploadFlow() {
        cancelSession()
        assertTrue(server.uploads.isEmpty())
        assertEquals(mapOf("b1" to 1), queuedCancels())
    }

    @Test
    fun runningSessionIsStoppedWithoutUploadAndItsCancelQueued() {
        cancelSession(running = true)
        assertTrue(server.uploads.isEmpty())
        assertEquals(mapOf("b1" to 1), queuedCancels())
    }

    @Test
    fun sessionNoLongerActiveIsCancelledOffline() {
        cancelSession(start = false, id = "s0")
        assertTrue(server.uploads.isEmpty() && queuedCancels().isEmpty())
    }
}
