package com.uxcam

import android.net.Uri
import app.context.AppContextHolder
import app.info.AppInfoSource
import app.session2.FailedState2
import app.session2.ForegroundStateTracker
import app.session2.RegionUrlResolver
import app.session2.ServiceLocator
import com.braintreepayments.api.m1_2
import com.solbetec.mobile.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uploadserver.UploadServer

/** The recorder at the app's start: its provider from the manifest, then the launcher activity's start. */
@RunWith(RobolectricTestRunner::class)
class AppStartCheckTest {
    private val server = UploadServer()
    // A new process: no recorder state yet, and the verify endpoint is the stand-in, which refuses every key.
    private val locator = ServiceLocator(m1_2(5), AppInfoSource()).also {
        it.regionUrlResolver = RegionUrlResolver(mapOf("production" to server.verifyUrl()))
        ServiceLocator.instance = it
        AppContextHolder.application = null
        AppContextHolder.appContext = null
    }

    @After
    fun stop() {
        server.stop()
        ServiceLocator.instance = null
        ForegroundStateTracker.observers.clear()
    }

    @Test
    fun theStartCheckAtAnActivityStartWithTheKeyRefused() {
        // Android creates the manifest's provider at the process start (Robolectric at the first use of its authority).
        RuntimeEnvironment.getApplication().contentResolver.query(Uri.parse("content://com.solbetec.mobile.uxcamcontentprovider"), null, null, null, null)
        assertTrue(UXCamContentProvider.coreModuleInitialized)
        Robolectric.buildActivity(MainActivity::class.java).setup()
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
