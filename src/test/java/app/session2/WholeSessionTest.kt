package app.session2

import app.support2.UxCamBridge
import io.sentry.internal.debugmeta.c_2
import java.util.UUID
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.RecorderExample.await
import start.RecorderExample.handInVerifiedAnswer
import start.RecorderExample.idle
import start.RecorderExample.readSessionData
import start.RecorderExample.tap

/** A whole session behind the refused start check, from the app's launch to its upload (as bin/example). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the recorder captures the screen by drawing its views
class WholeSessionTest : NewAppProcess() {
    @Test
    fun sessionBehindTheCheckRecordsATapAndEndsInAnUpload() {
        // The process start creates the recorder's provider, then the launcher activity starts: its check is refused.
        val main = launch().windowFocusChanged(true)
        val lifecycle = locator.getDispatcher()
        await("the refused start check", 30) { lifecycle.state.value is FailedState2 }

        // Behind the check: a verified answer (video on, S3 form posts to the stand-in), where the recorder's code takes it.
        handInVerifiedAnswer(locator, server, "backend-1")
        locator.debugMeta = c_2(null, "Home")
        // What StartRecordingCoroutine does with a verified answer; the activity phase runs on the main thread.
        val id = UUID.randomUUID().toString()
        runBlocking { lifecycle.startSession2(id) }
        val start = thread { runBlocking { locator.getSessionController().startSession3(SessionContext(id, "backend-1"), main.get()) } }
        await("the session's start", 30) { !start.isAlive }
        await("the screen's tag", 30) { locator.getTimerHolder().entries.isNotEmpty() }
        idle(1000)
        tap(main.get(), 100f, 100f)
        idle(100)
        assertEquals(listOf(0), locator.getTimerHolder().entries.single().c.filter { it.type != 10 }.map { it.type })
        UxCamBridge.logEvent("cart_opened", mapOf("items" to 2))

        // The app goes to the background: the session stops and its archive (data and key) and video go to the upload stand-in.
        main.pause().stop()
        await("the session's stop", 30) { lifecycle.state.value is StoppedState }
        await("the upload", 30) { synchronized(server) { server.uploads.size >= 2 } }
        val uploads = synchronized(server) { server.uploads.associateBy { it.fileName } }
        assertEquals(setOf("bundle.zip", "video.zip"), uploads.keys)
        for (name in uploads.keys) {
            assertTrue(uploads.getValue(name).fileBytes.isNotEmpty())
            // The answer's form fields, the key naming the file as the uploader does.
            assertEquals(mapOf("key" to "sessions/backend-1/$name", "success_action_status" to "201"), uploads.getValue(name).fields)
        }
        // The archive's data decrypts with the key its metadata carries, to the event the app logged.
        val event = JSONObject(readSessionData(uploads.getValue("bundle.zip").fileBytes)).getJSONArray("events").getJSONObject(0)
        assertEquals("cart_opened" to 2, event.getString("name") to event.getJSONObject("properties").getInt("items"))
    }
}
