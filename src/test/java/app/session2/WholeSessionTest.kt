package app.session2

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.session.settings.SettingsSessionHandler
import io.sentry.internal.debugmeta.c_2
import java.time.Duration
import java.util.UUID
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import occlusion.OcclusionStore
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Issue 13: a whole session behind the refused start check, from the app's launch to its upload (as bin/example). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the recorder captures the screen by drawing its views
class WholeSessionTest : NewAppProcess() {
    /** Time passes: the main looper runs (captures and screen tagging run there), and so do the recorder's threads. */
    private fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
    }

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) { assertTrue("timed out waiting for $what", System.currentTimeMillis() < end); idle(50) }
    }

    @Test
    fun sessionBehindTheCheckRecordsATapAndEndsInAnUpload() {
        val app = RuntimeEnvironment.getApplication()
        // The process start creates the recorder's provider, then the launcher activity starts: its check is refused.
        val main = launch().windowFocusChanged(true)
        val lifecycle = locator.getDispatcher()
        await("the refused start check") { lifecycle.state.value is FailedState2 }

        // Behind the check: a verified answer (video on, S3 form posts to the stand-in), where the recorder's code takes it.
        val s3 = JSONObject()
        for (type in listOf("data", "video")) s3.put(type, JSONObject().put("url", server.url())
            .put("body", JSONObject().put("key", "sessions/backend-1/$type").put("success_action_status", "201")))
        val data = JSONObject().put("videoRecording", true).put("s3", s3).put("settings", JSONObject().put("videoQuality", 3).put("encrypt", false))
        val answer = JSONObject().put("status", true).put("data", data)
        (locator.s3ConfigResolver.value as EndpointResolver).verified = SuccessResult(SessionVerifier2.parseRecordingSettings("backend-1", answer)!!,
            SessionVerifier2.parseUploadExpiry(answer), VerificationMetadata(isOfflineSession = false), answer)
        SettingsSessionHandler(OcclusionStore(), data, "backend-1", app).applySettings()
        locator.debugMeta = c_2(null, "Home")
        // What StartRecordingCoroutine does with a verified answer; the activity phase runs on the main thread.
        val id = UUID.randomUUID().toString()
        runBlocking { lifecycle.startSession2(id) }
        val start = thread { runBlocking { locator.getSessionController().startSession3(SessionContext(id, "backend-1"), main.get()) } }
        await("the session's start") { !start.isAlive }
        await("the screen's tag") { locator.getTimerHolder().entries.isNotEmpty() }
        idle(1000)
        val window = main.get().window.decorView
        val down = SystemClock.uptimeMillis()
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        idle(40)
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100f, 100f, 0))
        idle(500)
        assertEquals(listOf(0), locator.getTimerHolder().entries.single().c.filter { it.type != 10 }.map { it.type })

        // The app goes to the background: the session stops and its data and video go to the upload stand-in.
        main.pause().stop()
        await("the session's stop") { lifecycle.state.value is StoppedState }
        await("the upload") { synchronized(server) { server.uploads.size >= 2 } }
        val uploads = synchronized(server) { server.uploads.associateBy { it.fileName } }
        assertEquals(setOf("data.zip", "video.zip"), uploads.keys)
        for (name in uploads.keys) {
            assertTrue(uploads.getValue(name).fileBytes.isNotEmpty())
            // The answer's form fields, the key naming the file as the uploader does.
            assertEquals(mapOf("key" to "sessions/backend-1/$name", "success_action_status" to "201"), uploads.getValue(name).fields)
        }
    }
}
