/*
 * Runs CoordinatorContext.stopSession against a shared SessionLifecycle. With no session it
 * returns false, a running session is stopped with upload skipped, and a session still verifying
 * is cancelled; both stops end in StoppedState.
 */
package app.session2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StopGatewayTest {
    private val lifecycle = SessionLifecycle()
    private val gateway = CoordinatorContext(RuntimeEnvironment.getApplication(), CoroutineScope(Dispatchers.IO), lifecycle)

    @Test
    fun runningSessionStopsThroughItsPlanAndVerifyingOneIsCancelled() = runBlocking {
        // Nothing has started, so there is nothing to stop and false is returned.
        assertFalse(gateway.stopSession())

        val context = SessionContext("s1", "b1")
        lifecycle.startSession2("s1")
        lifecycle.verificationCompleted(context)
        lifecycle.contextPhaseCompleted(context)
        // The same start order as in the lifecycle tests brings s1 to running before the gateway
        // stops it.
        assertTrue(lifecycle.ackServiceStarted((lifecycle.serviceStartRequested(context) as Granted).lease))
        assertTrue(gateway.stopSession(skipUpload = true))
        assertEquals(StoppedState.INSTANCE, lifecycle.stateFlow.value)

        // s2 is only started, not verified, so it is stopped with isCancelled set.
        lifecycle.startSession2("s2")
        assertTrue(gateway.stopSession(isCancelled = true))
        assertEquals(StoppedState.INSTANCE, lifecycle.stateFlow.value)
    }
}
