package app.session2

import android.app.Activity
import android.graphics.Color
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Looper
import android.view.Surface
import android.view.View
import app.callbacks.ActiveStateSetter
import app.context.AppContextHolder
import callback.RecordingCallback
import com.braintreepayments.api.i0_2
import encoder.EncodingBackendCache
import java.nio.ByteBuffer
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaCodec

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenRecordingTest {
    private val errors = mutableListOf<Exception>()

    @Test
    fun shortRecordingOfTheActivityInFrontWritesAnMp4WithFrames() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(View(activity).apply { setBackgroundColor(Color.BLUE) })
        AppContextHolder.setCurrentActivity(activity)

        assertTrue(samples(record("s1") {}) in 3..15)
    }

    @Test
    fun aCapturedFrameCarriesItsWallClockTime() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContextHolder.setCurrentActivity(activity)
        val before = System.currentTimeMillis()

        var frame: FramePacket? = null
        // The capture draws on the main thread.
        val capture = thread { frame = kotlinx.coroutines.runBlocking { FrameCapturer(32, 32).readChunk() } }
        while (capture.isAlive) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(frame!!.wallClockMs in before..System.currentTimeMillis())
        // Not the bitmap's byte count (32 x 32 x 4).
        assertTrue(frame!!.captureDurationMs < 4096)
    }

    @Test
    fun pausedRecordingGetsBlackFrames() {
        // No activity in front: only the paused ticks give frames (else one blank frame at stop).
        AppContextHolder.context = null
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()

        assertTrue(samples(record("s2") { ActiveStateSetter(true).invoke(it) }) > 1)
    }

    /** A device whose H.264 encoder refuses the recording's format. */
    @Implements(MediaCodec::class)
    class RefusingCodec : ShadowMediaCodec() {
        @Implementation
        fun configure(format: MediaFormat?, surface: Surface?, crypto: MediaCrypto?, flags: Int): Unit =
            throw IllegalStateException("configure refused")
    }

    @Test
    @Config(shadows = [RefusingCodec::class])
    fun refusedMediaCodecFallsBackToThePureJavaWriter() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(View(activity).apply { setBackgroundColor(Color.BLUE) })
        AppContextHolder.setCurrentActivity(activity)
        // The backend the detector picks on a device that lists an H.264 encoder.
        val detected = SdkHelper.encodingBackendCache
        SdkHelper.encodingBackendCache = EncodingBackendCache(18, EncodingBackendCache(14), Backend.MEDIA_CODEC)
        try {
            var controller: ScreenVideoController? = null
            assertTrue(samples(record("s3") { controller = it }) in 3..15)
            assertEquals(Backend.JCODEC, controller!!.backend)
            assertTrue((controller!!.encoder as VideoEncoder).frameWriter != null)
        } finally {
            SdkHelper.encodingBackendCache = detected
        }
    }

    /** Records the session at 10 fps for about a second (3 to 15 frames), as a verified session's settings give it. */
    private fun record(id: String, then: (ScreenVideoController) -> Unit): java.io.File {
        val controller = ScreenVideoController()
        controller.startRecording(SessionContext(id, null, VideoConfig(0, 160, 240, 10f, 100_000, 10)), i0_2(object : RecordingCallback {
            override fun onError(error: Exception) { errors += error }
        }, 10))
        then(controller)
        // Captures draw on the main thread, so it keeps running while another thread stops.
        val stop = thread { Thread.sleep(1000); controller.stopRecording() }
        while (stop.isAlive) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(emptyList<Exception>(), errors)
        return SdkHelper.getVideoFile(id)
    }

    /** The sample count of the MP4's stsz box (after its version word and fixed sample size). */
    private fun samples(file: java.io.File): Int {
        val bytes = file.readBytes()
        return ByteBuffer.wrap(bytes).getInt(String(bytes, Charsets.ISO_8859_1).lastIndexOf("stsz") + 12)
    }
}
