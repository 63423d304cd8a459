package app.session2

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.context.AppContextHolder
import app.info.AppInfoSource
import app.layout.SessionFiles
import com.braintreepayments.api.m1_2
import com.uxcam.service.UploadService
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import uploadserver.UploadServer

/** Each action the upload service hands to UploadTask, with the settings a verified session gets pointed at the stand-in. */
@RunWith(RobolectricTestRunner::class)
class UploadServiceTest {
    private val server = UploadServer()
    private val app = RuntimeEnvironment.getApplication()
    private val store = FileStateManager.getInstance().store

    @Before
    fun context() {
        // What the recorder's content provider does at the app's start, with a locator of this process's own.
        AppContextHolder.appContext = app
        ServiceLocator.instance = ServiceLocator(m1_2(5), AppInfoSource())
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    @After
    fun stop() = server.stop()

    private fun s3() = JSONObject().apply {
        for (type in listOf("data", "video")) put(type, JSONObject().put("url", server.url()).put("body", JSONObject().put("key", "s/$type")))
    }

    private fun start(action: String, sessionId: String? = null) {
        val intent = Intent(app, UploadService::class.java).putExtra("arg_which_service", action)
        if (sessionId != null) intent.putExtra("session_id", sessionId)
        Robolectric.buildService(UploadService::class.java, intent).create().startCommand(0, 1)
    }

    private fun await(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    /** A session folder on disk with its id file (backend id) and the named files, registered in the store. */
    private fun storedSession(id: String, vararg files: String): File {
        val folder = File(SessionFiles.sessionPath(id)!!).apply { mkdirs() }
        File(folder, "$id.usid").writeText("backend-$id")
        for (name in files) File(folder, name).writeBytes(byteArrayOf(1, 2, 3))
        store.l(System.currentTimeMillis(), folder, id)
        return folder
    }

    @Test
    fun batchAndOfflineActionsUploadReadySessions() {
        useVerifiedAnswer()
        for ((action, id) in listOf("upload_batch" to "batch1", "send_offline_data" to "offline1")) {
            storedSession(id, "data.zip")
            store.s(id, RecordingState.READY)
            start(action)
            await { server.uploads.size == 1 && store.A(id) == null }
            server.uploads.clear()
        }
    }

    /** The verified session's answer (its S3 upload settings, tokens valid a minute), handed on as the verifier does. */
    private fun useVerifiedAnswer() {
        (HashUtil.getInstance().s3ConfigResolver.value as EndpointResolver).verified = SuccessResult(
            VerifiedSettings("backend-s1", true, true, null, null, null),
            UploadTokens(System.currentTimeMillis() + 60_000, null),
            VerificationMetadata(isOfflineSession = false),
            JSONObject().put("data", JSONObject().put("s3", s3()))
        )
    }

    @Test
    fun sessionUploadSendsTheSessionFilesAndRemovesIt() {
        useVerifiedAnswer()
        val folder = storedSession("s1", "data.zip", "video.zip")
        start("session_upload", "s1")
        // The folder goes with the upload; the store drops the session after, on the file state manager's thread.
        await { !folder.exists() && store.A("s1") == null }
        assertTrue(server.uploads.map { it.fileName }.containsAll(listOf("data.zip", "video.zip")))
        assertEquals(null, store.A("s1"))
    }

    @Test
    fun failedSessionUploadIsRetriedLater() {
        useVerifiedAnswer()
        storedSession("retry1", "data.zip")
        server.failNext(3)
        start("session_upload", "retry1")
        // A failure is retried through the upload tiers after its backoff (5 s for the first).
        await { store.A("retry1")?.retryCount == 1 && store.A("retry1")?.state == RecordingState.SCHEDULED }
    }

    @Test
    fun sessionLeftByACrashIsRecoveredThenUploaded() {
        useVerifiedAnswer()
        val folder = storedSession("crash1", "data.zip", "video.mp4")
        DiagnosticUtils.saveCrashRecovery(app, "crash1", File(folder, "video.mp4"), false, 2)
        // The upload's result is recorded on the file state manager's results thread, held until the session is checked.
        val held = CountDownLatch(1)
        FileStateManager.getInstance().scheduler.execute { held.await() }
        SessionUploader(app).processPendingSessions()

        assertEquals(File(folder, "video.zip"), store.A("crash1")!!.secondaryFile)
        assertEquals(null, app.getSharedPreferences("uxcam_video_crash_recovery", 0).getString("session_id", null))
        held.countDown()
        // Enqueued with no WorkManager, the session goes up at once (the direct tier), then is removed.
        await { !folder.exists() }
        assertTrue(server.uploads.map { it.fileName }.containsAll(listOf("data.zip", "video.zip")))
    }

    @Test
    fun screenUploadSendsTheCurrentRecordingAndStopEndsIt() = runBlocking {
        HashUtil.getInstance().uploadSettings = core.UploadSettings(s3(), 0, false, true, 1, 32)
        val lifecycle = HashUtil.getInstance().getDispatcher()
        val context = SessionContext("run1", "b1")
        lifecycle.startSession2("run1")
        lifecycle.verificationCompleted(context)
        lifecycle.contextPhaseCompleted(context)
        lifecycle.ackServiceStarted((lifecycle.serviceStartRequested(context) as Granted).lease)
        File(File(SessionFiles.sessionPath("run1")!!).apply { mkdirs() }, "video.zip").writeBytes(byteArrayOf(4, 5))

        start("screen_upload")
        await { server.uploads.size == 1 }
        assertEquals("video.zip", server.uploads.single().fileName)
        start("value_stop_uxcam")
        await { lifecycle.stateFlow.value == StoppedState.INSTANCE }
    }
}
