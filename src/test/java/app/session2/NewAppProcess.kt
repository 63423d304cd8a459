package app.session2

import android.net.Uri
import app.context.AppContextHolder
import app.info.AppInfoSource
import com.braintreepayments.api.m1_2
import com.solbetec.mobile.MainActivity
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import uploadserver.UploadServer

/**
 * A new process for the recorder's start: no recorder state yet, and the verify endpoint is the
 * stand-in, which refuses every key.
 */
abstract class NewAppProcess {
    protected val server = UploadServer()
    protected val locator = ServiceLocator(m1_2(5), AppInfoSource()).also {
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

    /**
     * The process start and the launch: Android creates the manifest's provider at the process start
     * (Robolectric at the first use of its authority), then the launcher activity starts.
     */
    protected fun launch(): ActivityController<MainActivity> {
        RuntimeEnvironment.getApplication().contentResolver.query(Uri.parse("content://com.solbetec.mobile.uxcamcontentprovider"), null, null, null, null)
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }
}
