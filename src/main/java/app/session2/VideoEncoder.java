package app.session2;

import android.graphics.Bitmap;
import android.media.MediaFormat;

import app.callbacks.FailureMessage;
import app.callbacks.SessionRecoveryMessage;
import app.encoding.ActivityObserver;
import app.support.FrameFilter;

import com.braintreepayments.api.z1;
import com.google.android.material.textfield.p_2;
import com.uxcam.screenaction.log.Verbose;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Video encoder with two backends: a {@link FileMuxer} fed by an H.264 encoder
 * (used when the crash-safe video feature is enabled), or a {@link Mp4VideoWriter}
 * (JCodec) otherwise.
 */
public final class VideoEncoder implements VideoRecorder {
    public final VideoEncoderConfig config;
    public FileMuxer mediaEncoder;
    public Mp4VideoWriter frameWriter;
    public final EncodingTelemetry stats;
    public final AtomicBoolean running = new AtomicBoolean(false);
    public final AtomicBoolean released = new AtomicBoolean(false);
    public FrameFilter listener;

    // Reusable buffers for YUV color conversion
    public p_2 yuvFrame;
    public ByteBuffer yuvBuffer;
    public ActivityObserver colorConverter;
    public SelectionChangeListener yuvConverter;
    public final SessionController frameSink;

    // Frame counter for timing and empty-file prevention
    public final AtomicInteger frameCount = new AtomicInteger(0);

    // Reusable lists for the SPS/PPS parameter sets of the encoded stream
    public final ArrayList spsBuffers = new ArrayList<>();
    public final ArrayList ppsBuffers = new ArrayList<>();
    public boolean headerWritten = false;

    public VideoEncoder(VideoEncoderConfig config, SessionController frameSink,
                                 EncodingTelemetry stats) {
        this.config = config;
        this.frameSink = frameSink;
        this.stats = stats;
    }

    /**
     * Initialization happens in stop2(). After pause() this throws IllegalStateException, because
     * the encoder is already released.
     */
    @Override
    public void start() {
        stop2();
    }

    /**
     * Adds a frame to the encoder.
     */
    @Override
    public synchronized void addListener(final FramePacket packet) {
        // Frames that arrive before start or after release are not encoded, but they are still
        // handed to frameSink, as encoded frames are in the finally block.
        if (!running.get() || released.get()) {
            frameSink.configure(packet);
            return;
        }

        try {
            if (packet.bitmap == null || !packet.bitmap.isRecycled()) {
                // Use monotonic frameCount for timing
                int currentFrameNumber = frameCount.getAndIncrement();
                encodeTimedFrame(packet, currentFrameNumber);
            }
        } catch (Exception e) {
            Verbose.debugE(new FailureMessage(19, e), Verbose.LogTag.SCREEN_RECORDING);
            HashMap<String, String> attributes = new HashMap<>();
            String eventName = "[ #event# ]".replace("#event#", "EXCEPTION");
            attributes.put("site_of_error", "JCodecEncoder::encodeFrame()");
            attributes.put("reason", e.getMessage());
            HashUtil.logError(eventName, attributes);
        } finally {

            // Runs on success and on failure alike, so each packet reaches frameSink exactly once.
            frameSink.configure(packet);
        }
    }

    public final void encodeTimedFrame(FramePacket packet, int currentFrameNumber) throws IOException {
        final long encodeStartTime = System.currentTimeMillis();

        // Guard against zero/negative timestamps.
        // Use captured frame time when available; fallback derived from current encoder FPS.
        long pts;
        // A capture time of 0 or less falls back to the frame number times the frame interval.
        if (packet.captureTimeRelativeMs > 0) {
            pts = packet.captureTimeRelativeMs;
        } else {
            // This holds the frame interval in milliseconds. At 15 fps, round(66.7) = 67, so frame
            // 3 gets pts 201. The max keeps it at 1 ms or more.
            int fps = Math.max(1, Math.round((float) 1000 / (float) config.frameRate));
            pts = (long) currentFrameNumber * fps;
        }

        Bitmap bitmap = packet.bitmap != null ? packet.bitmap : blackFrame();
        pictureWidth = bitmap.getWidth();
        pictureHeight = bitmap.getHeight();
        if (mediaEncoder != null) {
            encodeBitmap(bitmap, pts);
        } else if (frameWriter != null) {
            // JCodec fallback
            frameWriter.encodeFrame(bitmap, pts);
        }
        // Telemetry counts the frame even when neither backend exists and nothing was written.
        final long encodeTime = System.currentTimeMillis() - encodeStartTime;
        EncodingTelemetry statsRef = stats;
        if (statsRef != null) {
            statsRef.frameCount.incrementAndGet();
            statsRef.encodeTimeTotal.addAndGet(encodeTime);
        }
    }

    // The size of the last frame encoded, and the black frame of that size.
    public int pictureWidth;
    public int pictureHeight;
    public Bitmap blackFrame;

    /**
     * A packet without a picture (the scheduler's ticks while paused, its replayed gaps) is a black
     * frame, at the last frame's size (the video's before any frame).
     */
    public final Bitmap blackFrame() {
        int width = pictureWidth > 0 ? pictureWidth : Math.max(2, config.width);
        int height = pictureHeight > 0 ? pictureHeight : Math.max(2, config.height);
        if (blackFrame == null || blackFrame.getWidth() != width || blackFrame.getHeight() != height) {
            blackFrame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        return blackFrame;
    }

    /**
     * Encode bitmap using unified encoder.
     */
    public final void encodeBitmap(Bitmap bitmap, long pts) throws IOException {
        // Does nothing unless the crash-safe backend was fully set up. A missing RGB to YUV420J
        // converter leaves yuvConverter null and lands here.
        if (mediaEncoder == null || colorConverter == null || yuvConverter == null || yuvBuffer == null) {
            return;
        }

        p_2 source = HashUtil.bitmapToRgb(bitmap);

        // 1. Lazy-allocate the reusable YUV frame
        if (yuvFrame == null || yuvFrame.b != source.b || yuvFrame.c != source.c) {
            ColorSpace[] targets = new ColorSpace[]{ColorSpace.YUV420J};
            // Sized from the current bitmap. It is allocated again whenever the bitmap
            // dimensions change.
            yuvFrame = p_2.b(source.b, source.c, targets[0]);
        }

        // 2. Convert into the reusable YUV frame
        yuvConverter.onSelectionChanged(source, yuvFrame);

        // 3. Encode into the reusable NIO buffer
        yuvBuffer.clear();
        // The output is written into the 4 MiB buffer that every frame reuses, so the next call
        // overwrites it.
        ByteBuffer encoded = colorConverter.encodeSurface(yuvFrame, yuvBuffer);

        // 4. Parse NAL units and extract SPS/PPS data (reuse class-level lists)
        spsBuffers.clear();
        ppsBuffers.clear();
        // Both lists were just cleared, so only this frame's parameter sets reach the header step.
        DiagnosticUtils.extractParameterSets(encoded, spsBuffers, ppsBuffers);

        // 5. Convert Annex B to length-prefixed format for AVC muxer
        //    AVC MP4 format uses 4-byte big-endian length followed by NAL data (no start codes)
        ByteBuffer lengthPrefixed = encoded.duplicate();
        ByteBuffer readPtr = encoded.duplicate();

        // Process NALs in-place: replace start code with 4-byte length
        int writeOffset = lengthPrefixed.position();
        while (true) {
            Buffer nal = DiagnosticUtils.findNalUnit(readPtr);
            if (nal == null) {
                break;
            }
            // Write 4-byte length prefix at current position
            lengthPrefixed.position(writeOffset);
            lengthPrefixed.putInt(nal.remaining());

            // Each NAL is taken to follow a 4-byte start code, and its length overwrites that
            // start code in place.
            writeOffset += 4 + nal.remaining();
        }

        // 6. Write header if needed using config (MUST happen before any writeSample)
        if (!headerWritten) {
            // Only the first SPS and PPS of the first encoded frame are used. If none were found,
            // empty csd buffers go into the track and the header is not retried.
            byte[] sps = spsBuffers.isEmpty() ? new byte[0] : new byte[((ByteBuffer) spsBuffers.get(0)).remaining()];
            if (!spsBuffers.isEmpty()) {
                ByteBuffer spsBuf = (ByteBuffer) spsBuffers.get(0);
                spsBuf.duplicate().get(sps);
            }

            byte[] pps = ppsBuffers.isEmpty() ? new byte[0] : new byte[((ByteBuffer) ppsBuffers.get(0)).remaining()];
            if (!ppsBuffers.isEmpty()) {
                ByteBuffer ppsBuf = (ByteBuffer) ppsBuffers.get(0);
                ppsBuf.duplicate().get(pps);
            }

            VideoEncoderConfig config = this.config;
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, config.width, config.height);
            format.setByteBuffer("csd-0", java.nio.ByteBuffer.wrap(sps));
            format.setByteBuffer("csd-1", java.nio.ByteBuffer.wrap(pps));
            // The guard on headerWritten adds the track once, before the first writeSample.
            mediaEncoder.addTrack(format);
            headerWritten = true;
        }

        // Converts milliseconds to microseconds: pts 201 becomes 201000.
        mediaEncoder.writeSample(pts * 1000, encoded, 1);
    }

    /**
     * released is set before stopping, so addListener starts dropping frames at once.
     * frameSink.flush runs only on the first call.
     */
    @Override
    public synchronized void pause() {
        // Use compareAndSet to atomically check and set released flag
        // This prevents double-release when multiple threads release concurrently
        if (released.compareAndSet(false, true)) {
            // Stop the encoder first
            resume();
            frameSink.flush();
        }
        // If already released by another thread, we safely do nothing
    }

    /**
     * Only the call that flips running from true to false finalizes the file. Every later call
     * returns immediately.
     */
    @Override
    public synchronized void resume() {
        // Use compareAndSet to atomically check and set running flag
        // This ensures only one thread can enter the stop logic
        if (!running.compareAndSet(true, false)) {
            // Already stopped or being stopped by another thread
            return;
        }

        try {
            if (mediaEncoder != null) {
                // Write at least 1 frame to prevent an empty video file
                if (frameCount.get() == 0) {
                    // Write a blank frame to ensure the container is valid
                    writeBlankFrame();
                }
                mediaEncoder.finish();
            } else if (frameWriter != null) {
                // JCodec: video-only fallback
                if (frameCount.get() == 0) {
                    // Dimensions are floored at 2 pixels, so a zero width or height still gives a
                    // 2×2 bitmap. A new ARGB_8888 bitmap starts with all pixels zero.
                    Bitmap blank = Bitmap.createBitmap(
                            Math.max(2, config.width),
                            Math.max(2, config.height),
                            Bitmap.Config.ARGB_8888);
                    frameWriter.encodeFrame(blank, 0);
                    blank.recycle();
                }
                frameWriter.finish();
            }

            // Get file: try muxer first, fall back to config for encoder-only backends (JCodec)
            File file = (mediaEncoder != null) ? mediaEncoder.getFile() : config.outputFile;
            long fileSize = file.exists() ? file.length() : -1;
            Verbose.debugD(new FileReadyNotificationMessage(this, fileSize, file, 0), Verbose.LogTag.SCREEN_RECORDING);

            // A missing file gives -1 and an empty one gives 0. Both go to onError instead of
            // onFileReady.
            if (fileSize <= 0) {
                // File is empty or missing - report error instead of success
                String errorMsg = String.format(
                        "Video file is %d bytes after encoding %d frames (expected > 0). File: %s",
                        fileSize, frameCount.get(), file.getAbsolutePath());
                Verbose.debugE(new SessionRecoveryMessage(errorMsg, 2), Verbose.LogTag.SCREEN_RECORDING);

                HashMap<String, String> attributes = new HashMap<>();
                String eventName = "[ #event# ]".replace("#event#", "JCodecEncoder::finishEncoding()");
                attributes.put("reason", "Video file has 0 bytes despite encoding frames");
                attributes.put("frame_count", String.valueOf(frameCount.get()));
                attributes.put("file_size", String.valueOf(fileSize));
                attributes.put("file_path", file.getAbsolutePath());
                HashUtil.logError(eventName, attributes);

                if (listener != null) {
                    listener.onError(new z1(errorMsg, 0));
                }
            } else {
                if (listener != null) {
                    listener.onFileReady(file);
                }
            }
        } catch (Exception e) {
            Verbose.debugE(new FailureMessage(18, e), Verbose.LogTag.SCREEN_RECORDING);
            if (listener != null) {
                listener.onError(e);
            }

            HashMap<String, String> attributes = new HashMap<>();
            String eventName = "[ #event# ]".replace("#event#", "EXCEPTION");
            attributes.put("site_of_error", "JCodecEncoder::finishEncoding()");
            attributes.put("reason", e.getMessage());
            HashUtil.logError(eventName, attributes);
        } finally {
            // The muxer is closed and cleared even after a failure. If close throws, the field
            // keeps its value. frameWriter is never cleared here.
            if (mediaEncoder != null) {
                try {
                    mediaEncoder.close();
                    mediaEncoder = null;
                } catch (Exception e) {
                    Verbose.debugW(new FailureMessage(17, e), Verbose.LogTag.SCREEN_RECORDING);
                }
            }
        }
    }

    @Override
    public void stop2() {

        // Once released, the encoder cannot be started again.
        if (released.get()) {
            throw new IllegalStateException("Encoder has been released");
        }

        // Only the first start initializes. If initEncoder fails, running stays true, so frames
        // keep reaching encodeTimedFrame with no backend set.
        if (running.compareAndSet(false, true)) {
            try {
                initEncoder();
            } catch (Exception e) {
                Verbose.debugE(new FailureMessage(16, e), Verbose.LogTag.SCREEN_RECORDING);
                if (listener != null) {
                    listener.onError(e);
                }
            }
        }
    }

    public final void initEncoder() throws IOException {
        int actualFps = config.frameRate;
        // Frame interval in milliseconds: 30 fps gives round(33.3) = 33.
        int actualFrameIntervalMs = Math.max(1, Math.round((float) 1000 / (float) actualFps));

        // The flag picks the backend. Exactly one of mediaEncoder and frameWriter is created here.
        if (FeatureFlags.isEnabled("crash_safe_video")) {
            mediaEncoder = HashUtil.createVideoWriter(config, true);
            colorConverter = new ActivityObserver(13, false);
            ColorSpace[] targets = new ColorSpace[]{ColorSpace.YUV420J};
            // Look up the RGB -> YUV420J converter
            Map converters = (Map) ConverterRegistry.converters.get(ColorSpace.RGB);
            yuvConverter = converters == null ? null : (SelectionChangeListener) converters.get(targets[0]);
            // 4 MiB (4,194,304 bytes), allocated once and reused for every encoded frame.
            yuvBuffer = ByteBuffer.allocate(4 * 1024 * 1024);
        } else {
            frameWriter = new Mp4VideoWriter(config.outputFile, actualFrameIntervalMs);
        }
    }

    /**
     * Writes a single blank (black) frame to ensure the video file is valid.
     * This is called when no frames were captured.
     */
    public final void writeBlankFrame() throws IOException {
        VideoEncoderConfig config = this.config;
        // Create a minimal black frame at config resolution
        Bitmap blankFrame = Bitmap.createBitmap(
                Math.max(2, config.width),  // Minimum 2 pixels
                Math.max(2, config.height),
                Bitmap.Config.ARGB_8888);

        try {
            // Bitmap is blank by default - encode directly
            encodeBitmap(blankFrame, 0);
            // Set only after encodeBitmap returns. If it throws, the count stays 0.
            frameCount.set(1);
        } finally {
            blankFrame.recycle();
        }
    }

    @Override
    public void setFilter(FrameFilter filter) {
        // The listener receives onError and onFileReady. Setting null silences both.
        this.listener = filter;
    }
}
