package com.uxcam

import app.session2.FailedState2
import app.session2.NewAppProcess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The recorder at the app's start: its provider from the manifest, then the launcher activity's start. */
@RunWith(RobolectricTestRunner::class)
class AppStartCheckTest : NewAppProcess() {
    @Test
    fun theStartCheckAtAnActivityStartWithTheKeyRefused() {
        launch()
        assertTrue(UXCamContentProvider.coreModuleInitialized)
        val lifecycle = locator.getDispatcher()
        val deadline = System.currentTimeMillis() + 10_000
        while (lifecycle.state.value !is FailedState2 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // The session's verification reached the stand-in, was refused, and the lifecycle failed: nothing records.
        assertTrue(lifecycle.state.value is FailedState2)
        assertEquals(1, server.verifications.size)
        assertFalse(locator.getUserIdentity().appInitialized.get())
        assertNull(locator.getUserIdentity().activeSession)
    }
}
