package app.session2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.view.Surface
import app.support.FrameFilter
import java.io.DataInputStream
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowSurface

/**
 * The encoders into their writers. Robolectric's MediaCodec shadow configures and starts the codec and
 * reports its output format, but has no input surface and no end of stream: [DeviceCodec] and
 * [PostingSurface] add those as the device does (each posted frame becomes a 4-byte output buffer).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [VideoEncoderTest.DeviceCodec::class, VideoEncoderTest.PostingSurface::class])
class VideoEncoderTest {
    @Implements(MediaCodec::class)
    class DeviceCodec : ShadowMediaCodec() {
        @RealObject
        lateinit var codec: MediaCodec

        @Implementation
        fun createInputSurface(): Surface = Surface(SurfaceTexture(0)).also { current = codec }

        @Implementation
        fun signalEndOfInputStream() = queue(0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)

        companion object {
            lateinit var current: MediaCodec
            fun queue(size: Int, flags: Int) = current.queueInputBuffer(current.dequeueInputBuffer(0), 0, size, 0, flags)
        }
    }

    @Implements(Surface::class)
    class PostingSurface : ShadowSurface() {
        @Implementation
        override fun unlockCanvasAndPost(canvas: Canvas) {
            super.unlockCanvasAndPost(canvas)
            DeviceCodec.queue(4, 0)
        }
    }

    @get:Rule
    val folder = TemporaryFolder()
    private val sink = object : SessionController {
        var frames = 0
        var flushes = 0
        override fun configure(config: FramePacket) { frames++ }
        override suspend fun readChunk(): FramePacket? = null
        override fun flush() { flushes++ }
    }
    private val results = mutableListOf<Any>()
    private val listener = object : FrameFilter(null, 5) {
        override fun onComplete(file: File) { results += file }
        override fun onError(error: Exception) { results += error }
    }
    private val config by lazy {
        VideoEncoderConfig().apply {
            width = 32; height = 32; bitrate = 500_000; frameRate = 10; keyFrameInterval = 1
            outputFile = File(folder.root, "s1/video.mp4")
        }
    }

    @After
    fun clearFlags() = FeatureFlags.cache.clear()

    private fun run(encoder: VideoRecorder, vararg frames: FramePacket): File {
        encoder.setListener(listener)
        encoder.startEncoding()
        frames.forEach(encoder::encode)
        encoder.stop()
        encoder.release()
        assertEquals(frames.size, sink.frames)
        assertEquals(1, sink.flushes)
        assertThrows(IllegalStateException::class.java) { encoder.startEncoding() }
        return results.single() as File
    }

    /** The raw file's records after its header: each frame's time, flags and bytes, then the trailer. */
    private fun records(file: File): DataInputStream = DataInputStream(file.inputStream()).apply {
        skipBytes(24)
        skipBytes(readInt())
        skipBytes(readInt())
    }

    @Test
    fun surfaceEncoderMuxesEachPostedFrame() {
        val file = run(MediaCodecSurfaceEncoder(config, sink, EncodingTelemetry()), FramePacket(1500L))
        assertEquals(config.outputFile, file)
        // Robolectric's MediaMuxer writes the sample's bytes as they come.
        assertEquals(4L, file.length())
    }

    @Test
    fun surfaceEncoderRecordsAgainAfterItsFirstRecordingFinished() {
        val encoder = MediaCodecSurfaceEncoder(config, sink, EncodingTelemetry())
        encoder.setListener(listener)
        repeat(2) {
            encoder.startEncoding()
            encoder.encode(FramePacket(1500L))
            encoder.stop()
            assertEquals(config.outputFile, results.last())
            assertEquals(4L, config.outputFile.length())
        }
        encoder.release()
    }

    @Test
    fun crashSafeSurfaceEncoderWritesFramesAtTheirCaptureTime() {
        FeatureFlags.cache["crash_safe_video"] = true
        val file = run(MediaCodecSurfaceEncoder(config, sink, EncodingTelemetry()), FramePacket(1500L), FramePacket(1600L))
        assertEquals("recording.h264", file.name)
        records(file).use {
            assertEquals(1_500_000L, it.readLong())
            it.skipBytes(4 + 4 + 4)
            assertEquals(1_600_000L, it.readLong())
            it.skipBytes(4 + 4 + 4)
            assertEquals(2, it.readInt())
        }
    }

    @Test
    fun crashSafeJCodecEncoderWritesLengthPrefixedSlices() {
        FeatureFlags.cache["crash_safe_video"] = true
        val frame = FramePacket(100L).copy(bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888))
        val file = run(VideoEncoder(config, sink, EncodingTelemetry()), frame)
        // The header holds the first frame's SPS.
        DataInputStream(file.inputStream()).use { it.skipBytes(24); assertTrue(it.readInt() > 0) }
        records(file).use {
            assertEquals(100_000L, it.readLong())
            assertEquals(MediaCodec.BUFFER_FLAG_KEY_FRAME, it.readInt())
            val size = it.readInt()
            assertEquals(size - 4, it.readInt())
            assertEquals(5, it.readByte().toInt() and 0x1F)
        }
    }

    @Test
    fun jcodecEncoderKeepsEncodingAfterTheFrameSizeChanges() {
        FeatureFlags.cache["crash_safe_video"] = true
        fun frame(time: Long, width: Int, height: Int) = FramePacket(time).copy(bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))
        // The second frame comes after the window grew.
        val file = run(VideoEncoder(config, sink, EncodingTelemetry()), frame(100L, 32, 32), frame(200L, 64, 64))
        records(file).use {
            assertEquals(100_000L, it.readLong())
            it.skipBytes(4)
            it.skipBytes(it.readInt())
            assertEquals(200_000L, it.readLong())
        }
    }

    @Test
    fun jcodecEncoderWritesABlankFrameWhenNoneCame() {
        val file = run(VideoEncoder(config, sink, EncodingTelemetry()))
        assertEquals(config.outputFile, file)
        assertTrue(file.length() > 0)
    }
}
