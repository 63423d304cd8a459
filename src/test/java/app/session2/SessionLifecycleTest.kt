package app.session2

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SessionLifecycleTest {
    private val lifecycle = SessionLifecycle()

    private suspend fun startRunning(id: String, backendId: String?): SessionContext {
        val context = SessionContext(id, backendId)
        assertEquals(ProceedingState.INSTANCE, lifecycle.startSession2(id))
        assertTrue(lifecycle.verificationCompleted(context))
        assertTrue(lifecycle.contextPhaseCompleted(context))
        val lease = (lifecycle.serviceStartRequested(context) as Granted).lease
        assertTrue(lifecycle.ackServiceStarted(lease))
        return context
    }

    @Test
    fun sessionRunsThroughVerificationToStop() = runBlocking {
        val context = startRunning("s1", "b1")
        assertEquals(RunningState(context), lifecycle.stateFlow.value)
        assertEquals(AlreadyRunningResult, lifecycle.startSession2("s1"))

        assertEquals(SessionStopping(context), lifecycle.stopSession(StopReason.UNKNOWN))
        assertEquals(StoppingSessionEvent("s1", "b1", StopReason.UNKNOWN), lifecycle.stateFlow.value)
        // A start asked for while stopping waits and becomes the next verification.
        assertEquals(QueuedState.INSTANCE, lifecycle.startSession2("s2"))
        assertEquals("s2", lifecycle.stopCompleted())
        assertEquals(VerifyingState("s2"), lifecycle.stateFlow.value)
    }

    @Test
    fun refusedVerificationFailsAndAllowsANewStart() = runBlocking {
        lifecycle.startSession2("s1")
        lifecycle.onVerificationFailed("s1", FailureReason.PRECONDITION_FAILED, "app key refused")
        assertEquals(FailedState2(FailureReason.PRECONDITION_FAILED, "app key refused"), lifecycle.stateFlow.value)
        assertFalse(lifecycle.verificationCompleted(SessionContext("s1", null)))
        assertEquals(ProceedingState.INSTANCE, lifecycle.startSession2("s1"))
    }

    @Test
    fun cancelRecordsAStopPlanAndVoidsTheStartLease() = runBlocking {
        val context = SessionContext("s1", "b1")
        lifecycle.startSession2("s1")
        lifecycle.verificationCompleted(context)
        lifecycle.contextPhaseCompleted(context)
        val lease = (lifecycle.serviceStartRequested(context) as Granted).lease

        assertEquals(StartOrRunningCancel("s1", context, "b1"), lifecycle.requestSession("s1", 0))
        assertFalse(lifecycle.ackServiceStarted(lease))
        assertEquals(JoinExistingStop("s1", "b1"), lifecycle.requestSession("s1", 0))
        assertTrue(lifecycle.requestSession("s9", 0) is NotFound)

        assertEquals(null, lifecycle.cancelCompleted("s1"))
        assertEquals(StoppedState.INSTANCE, lifecycle.stateFlow.value)
        // Once stopped, the plan is released and the id is no longer known.
        assertTrue(lifecycle.requestSession("s1", 0) is NotFound)
    }

    @Test
    fun shortBreakResumesWithinTheDelayAndStopsAfterIt() = runBlocking {
        startRunning("s1", null)
        lifecycle.applyLease(ConfigureShortBreak(10_000L))
        assertEquals(listOf(SetScreenshotWaiting(true)), lifecycle.applyLease(AppMovedToBackgroundEvent(5_000L)).effects)
        // Back after 4000 ms: the pause and the black gap filled are both 4000 ms.
        assertEquals(
            listOf(SetScreenshotWaiting(false), ResumeShortBreak(4_000L, 10_000L), FillBlackFrameGap(4_000L)),
            lifecycle.applyLease(AppMovedToForeground(9_000L)).effects
        )
        lifecycle.applyLease(AppMovedToBackgroundEvent(20_000L))
        // Away exactly the delay: the break has expired.
        assertEquals(
            listOf(SetScreenshotWaiting(false), StopSessionState(false), ScreenshotIdle.INSTANCE),
            lifecycle.applyLease(AppMovedToForeground(30_000L)).effects
        )
    }
}
