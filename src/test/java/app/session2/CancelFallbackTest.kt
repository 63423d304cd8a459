package app.session2

import app.context.AppContextHolder
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uploadserver.UploadServer

@RunWith(RobolectricTestRunner::class)
class CancelFallbackTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = UploadServer()

    /** Cancels a session whose verification has given it a backend id, before its service runs. */
    private fun cancelStarting(id: String) = runBlocking {
        val lifecycle = HashUtil.getInstance().getDispatcher()
        lifecycle.startSession2(id)
        lifecycle.verificationCompleted(SessionContext(id, "backend-$id"))
        SessionCanceller.cancel(FailureReason.INTERNAL_ERROR, ApiCallTrigger, id)
        await { lifecycle.stateFlow.value == StoppedState.INSTANCE }
    }

    private fun await(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    @Test
    fun cancelGoesToTheCancelEndpointAndFallsBackToOfflineWhenItIsDown() {
        // What the recorder's content provider does at the app's start.
        AppContextHolder.appContext = app
        // The verified session's answer, handed on as the verifier does: its tokens name the cancel URL.
        (HashUtil.getInstance().s3ConfigResolver.value as EndpointResolver).verified = SuccessResult(
            VerifiedSettings("backend-c1", true, true, null, null, null),
            UploadTokens(System.currentTimeMillis() + 60_000, server.cancelUrl()),
            VerificationMetadata(isOfflineSession = false),
            JSONObject()
        )
        cancelStarting("c1")
        assertTrue(server.cancels.single().contains("backend-c1"))

        // With the endpoint down, the cancel waits in the pending cancels for the upload flow.
        server.stop()
        cancelStarting("c2")
        await { SessionStore(app, 0).getCancelSessionIds().keys == setOf("backend-c2") }
    }
}
