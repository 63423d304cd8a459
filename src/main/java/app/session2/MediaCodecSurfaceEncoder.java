/*
 * Records frames into an H.264 video file through a MediaCodec input surface, and separately
 * builds a shape outline Path from four corner treatments. start leads to stop2 and
 * configureCodec, which create the codec, its input surface and a muxer. addListener then draws
 * each frame onto the surface, queues its timestamp and drains ready output into the muxer. resume
 * signals end of stream, finishes the muxer and reports the file to the FrameFilter callback, and
 * pause calls resume before releasing everything. buildRoundedRectPath places corners with
 * reusable matrices, joins them with edges tested by cornerIntersects, and records clip operations
 * through setup and setupEdge.
 */
package app.session2;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.view.Surface;

import app.callbacks.FailureMessage;
import app.callbacks.SessionRecoveryMessage;
import app.callbacks.SessionTimer;
import app.shape.ClipState;
import app.shape.CornerPath;
import app.shape.CornerSize;
import app.shape.EdgeOperation;
import app.shape.ShapeAppearance;
import app.support.FrameFilter;
import app.support2.CornerTreatment;
import input.LogUtils;

import com.braintreepayments.api.z1;
import com.uxcam.screenaction.log.Verbose;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Frames are encoded only while encoding is set and released is not; otherwise addListener just
 * hands each frame to the sink.
 */
public final class  MediaCodecSurfaceEncoder implements VideoRecorder {

    private final VideoEncoderConfig config;
    /**
     * Receives every frame passed to addListener, whether or not it was encoded, and is flushed by
     * pause.
     */
    private final SessionController sink;
    /**
     * Optional: it is null-checked before frame counts and timings are added.
     */
    private final EncodingTelemetry stats;

    /**
     * Set by stop2 before the codec is configured and cleared by resume, so each method acts only
     * on the call that flips it.
     */
    private final AtomicBoolean encoding = new AtomicBoolean(false);
    private final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Set by the first pause and never cleared; after it, stop2 throws and frames are no longer
     * encoded.
     */
    private final AtomicBoolean released = new AtomicBoolean(false);

    private MediaCodec codec;
    private Surface inputSurface;
    private FileMuxer muxer;
    /**
     * Reused for every dequeue and created anew by configureCodec, so drainEncoder relies on
     * configureCodec having run.
     */
    private MediaCodec.BufferInfo bufferInfo;
    /**
     * Receives onComplete or onError; when null, outcomes are only logged.
     */
    private FrameFilter callback;

    /**
     * FIFO of presentation times in microseconds: addListener adds one per posted frame and
     * drainEncoder takes one per non-empty sample, so the nth written sample gets the nth frame's
     * time. It is locked on itself because drainEncoder is public and unsynchronized.
     */
    private final ArrayDeque<Long> timestampQueue = new ArrayDeque<>();

    public MediaCodecSurfaceEncoder(VideoEncoderConfig config, SessionController provider, EncodingTelemetry stats) {
        this.config = config;
        this.sink = provider;
        this.stats = stats;
    }

    /**
     * Fills the four corner paths and both matrix arrays used by buildRoundedRectPath, and leaves
     * config, sink and stats null.
     */
    public MediaCodecSurfaceEncoder() {
        this.config = null;
        this.sink = null;
        this.stats = null;
        for (int i = 0; i < 4; i++) {
            cornerPaths[i] = new CornerPath();
            cornerTransforms[i] = new Matrix();
            edgeTransforms[i] = new Matrix();
        }
    }

    /**
     * Delegates to stop2, which configures a codec only when not already encoding.
     */
    @Override public void start() {
        stop2();
    }

    /**
     * Only the first call does work: it finishes any running recording, releases codec, surface
     * and muxer in separate try blocks so one failure does not skip the rest, then flushes the
     * sink.
     */
    @Override public synchronized void pause() {

        if (released.compareAndSet(false, true)) {
            // Must come before the releases, because resume still drains the codec and finishes
            // the muxer.
            resume();

            try { if (codec != null) { codec.stop(); codec.release(); codec = null; } }
            catch (Exception e) { Verbose.debugE(new FailureMessage(28, e), Verbose.LogTag.SCREEN_RECORDING); }

            try { if (inputSurface != null) { inputSurface.release(); inputSurface = null; } }
            catch (Exception e) { Verbose.debugE(new FailureMessage(29, e), Verbose.LogTag.SCREEN_RECORDING); }

            try { if (muxer != null) { muxer.close(); muxer = null; } }
            catch (Exception e) { Verbose.debugE(new CrashRecoveryError(0, e), Verbose.LogTag.SCREEN_RECORDING); }

            sink.flush();
        }
    }

    /**
     * Only the call that flips encoding from true to false drains to end of stream, finishes the
     * muxer and reports one outcome to the callback. The codec, surface and muxer stay allocated
     * until configureCodec or pause releases them.
     */
    @Override public synchronized void resume() {

        if (encoding.compareAndSet(true, false)) {

            try {
                // Signals end of input and loops until the end-of-stream buffer arrives, so every
                // posted frame is written before the muxer finishes.
                if (codec != null) { drainEncoder(true); }

                // Finalize the sink
                Exception sinkException = null;
                try {

                    if (muxer != null) {
                        muxer.finish();
                    }
                } catch (Exception e) {
                    // Kept rather than rethrown so the file size is still checked; an empty file
                    // is reported ahead of this exception.
                    sinkException = e;
                    Verbose.debugE(new RenameFailureLog(4), Verbose.LogTag.SCREEN_RECORDING);
                }

                // Check if file exists and has content before calling onComplete
                File resultFile = (muxer != null) ? muxer.getFile() : config.outputFile;
                // -1 marks a missing file, so the check below treats a missing file like an empty
                // one.
                long fileLength = resultFile.exists() ? resultFile.length() : -1;

                Verbose.debugD(new SessionRecoveryMessage(
                        "MediaCodecSurface encoding finished - " +
                        "fileSize=" + fileLength + " bytes, " +
                        "file=" + resultFile.getAbsolutePath() + ", " +
                        "sinkException=" + (sinkException != null ? sinkException.getMessage() : "none"), 2),
                        Verbose.LogTag.SCREEN_RECORDING);

                // Validate file has content
                if (fileLength <= 0) {
                    // Reached for -1 or 0 bytes; the error goes to the log, to HashUtil.logError
                    // as a key/value map, and to the callback.
                    String errorMsg = String.format("Video file is %d bytes after encoding (expected > 0). File: %s, SinkException: %s",
                            fileLength, resultFile.getAbsolutePath(), sinkException != null ? sinkException.getMessage() : "none");

                    Verbose.debugE(new SessionRecoveryMessage(errorMsg, 2), Verbose.LogTag.SCREEN_RECORDING);

                    Map<String, String> logs = new HashMap<>();
                    String event = "[ #event# ]".replace("#event#", "MediaCodecSurfaceEncoder::stop()");
                    logs.put("reason", "Video file has 0 bytes after sink finish");
                    logs.put("file_size", String.valueOf(fileLength));
                    logs.put("file_path", resultFile.getAbsolutePath());
                    logs.put("sink_exception", sinkException != null ? sinkException.getMessage() : "none");
                    HashUtil.logError(event, logs);

                    if (callback != null) { callback.onError(new z1(errorMsg, 0)); }
                } else if (sinkException != null) {

                    // A non-empty file whose finish failed is still reported as an error, not as a
                    // completion.
                    Verbose.debugW(new MetricsUploadLogMessage(2, fileLength), Verbose.LogTag.SCREEN_RECORDING);
                    if (callback != null) { callback.onError(sinkException); }

                } else {

                    if (callback != null) { callback.onComplete(resultFile); }
                }

            } catch (Exception e) {

                // Catches failures from draining or checking, such as a RuntimeException thrown by
                // drainEncoder, so the callback still hears of them.
                Verbose.debugE(new FailureMessage(26, e), Verbose.LogTag.SCREEN_RECORDING);
                if (callback != null) { callback.onError(e); }
            }
        }
    }

    @Override
    public void setFilter(FrameFilter filter) {
        this.callback = filter;
    }

    /**
     * Whether through the early return or the finally block, each frame reaches sink.configure
     * exactly once; encoding exceptions are logged and not rethrown.
     */
    @Override public synchronized void addListener(FramePacket frame) {

        if (!encoding.get() || released.get()) { sink.configure(frame); return; }

        Canvas canvas = null;
        long s = System.currentTimeMillis();
        try {

            // With no input surface the frame is not encoded but still goes to the sink.
            if (inputSurface != null) {

                canvas = inputSurface.lockCanvas(null);
                if (canvas != null) {

                    try {

                        // Scales the frame to the configured output size on the locked canvas.
                        HashUtil.drawBitmapScaled(frame, canvas, config.width, config.height);

                        long presentationTimeUs;
                        // For example, a captureTimeRelativeMs of 1500 gives 1,500,000 µs;
                        // otherwise startRealtime 10,000 with elapsedRealtime 12,500 gives
                        // 2,500,000 µs. The nanoTime fallback uses a different base.
                        if (frame.captureTimeRelativeMs > 0) {
                            // Use the frame's capture time when available
                            presentationTimeUs = frame.captureTimeRelativeMs * 1000L;
                        } else if (SessionTimer.startRealtime > 0) {
                            // Fallback to recording-relative time
                            long elapsedMs = SystemClock.elapsedRealtime() - SessionTimer.startRealtime;
                            presentationTimeUs = elapsedMs * 1000L; // Convert to microseconds
                        } else {
                            // Last resort fallback
                            presentationTimeUs = System.nanoTime() / 1000L;
                        }

                        // Queued before posting so the time is already present when drainEncoder
                        // meets this frame's output.
                        synchronized (timestampQueue) { timestampQueue.add(presentationTimeUs); }

                        // Posting hands the drawn frame to the encoder; the non-blocking drain
                        // then moves any ready output to the muxer.
                        inputSurface.unlockCanvasAndPost(canvas);
                        drainEncoder(false);

                        if (stats != null) {

                            // Measured from before locking the canvas, so the time covers drawing,
                            // posting and draining.
                            long encodeTime = System.currentTimeMillis() - s;
                            stats.frameCount.incrementAndGet();
                            stats.encodeTimeTotal.addAndGet(encodeTime);
                        }

                    } catch (Exception e) {

                        // Releases the locked canvas before rethrowing; a failure here is only
                        // logged, so the original exception propagates.
                        try { inputSurface.unlockCanvasAndPost(canvas); } catch (Exception ignored) { Verbose.debugW(new RenameFailureLog(7), Verbose.LogTag.SCREEN_RECORDING); }
                        throw e;
                    }
                }
            }

        } catch (Exception e) {

            Verbose.debugE(new CrashRecoveryError(1, e), Verbose.LogTag.SCREEN_RECORDING);
            Map<String, String> logs = new HashMap<>();
            String event = "[ #event# ]".replace("#event#", "EXCEPTION");
            logs.put("site_of_error", "MediaCodecSurfaceEncoder::encodeFrame()");
            logs.put("reason", e.getMessage());
            HashUtil.logError(event, logs);

        } finally { sink.configure(frame); }
    }

    /**
     * Moves encoded buffers from codec to muxer. With endOfStream false it returns at the first 10
     * ms wait with no output; with true it first signals end of input and loops until a buffer
     * carries the end-of-stream flag.
     */
    public void drainEncoder(boolean endOfStream) {
        if (this.muxer == null) {

            Verbose.debugW(new RenameFailureLog(5), Verbose.LogTag.SCREEN_RECORDING);
            return;
        }

        final int TIMEOUT_USEC = 10000;
        if (endOfStream && codec != null) {
            // Valid for surface-input encoders, which createInputSurface sets up in
            // configureCodec.
            codec.signalEndOfInputStream();
        }

        while (codec != null) {
            int encoderStatus = codec.dequeueOutputBuffer(bufferInfo, TIMEOUT_USEC);

            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (endOfStream) {
                    // keep looping until we receive BUFFER_FLAG_END_OF_STREAM
                } else {
                    break;
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {

                // One format change per codec is expected; a second one ends the drain with an
                // exception because the muxer already has a track.
                if (this.formatChanged) {throw new RuntimeException("format changed twice"); }

                try {

                    MediaFormat newFormat = codec.getOutputFormat();
                    // The track is built from the output format, which is why codec-config buffers
                    // below are not written as samples.
                    muxer.addTrack(newFormat);
                    this.formatChanged = true;

                } catch (IOException e) { Verbose.debugE(new RenameFailureLog(6), Verbose.LogTag.SCREEN_RECORDING); }

            } else if (encoderStatus < 0) {
                // other status codes are ignored
            } else {
                ByteBuffer encodedData = codec.getOutputBuffer(encoderStatus);
                if (encodedData == null) { throw new RuntimeException(LogUtils.formatMessage(encoderStatus, "encoderOutputBuffer ", " was null")); }

                // Zeroing the size skips writing this buffer, and it takes no timestamp from the
                // queue.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) { bufferInfo.size = 0; }

                if (bufferInfo.size != 0) {
                    long pts;
                    synchronized (timestampQueue) {
                        // Pairs the sample with the oldest queued frame time; an empty queue falls
                        // back to nanoTime in microseconds.
                        Long t = timestampQueue.pollFirst();
                        pts = (t != null) ? t.longValue() : (System.nanoTime() / 1000);
                    }
                    bufferInfo.presentationTimeUs = pts;

                    // Restricts the buffer to the sample's valid bytes before the muxer reads it.
                    encodedData.position(bufferInfo.offset);
                    encodedData.limit(bufferInfo.offset + bufferInfo.size);

                    try {

                        muxer.writeSample(bufferInfo.presentationTimeUs, encodedData, bufferInfo.flags);

                    } catch (IOException e) { Verbose.debugW(new IoErrorLog(e, 4), Verbose.LogTag.SCREEN_RECORDING); }
                }

                // Every dequeued buffer, skipped ones included, must be returned or the codec runs
                // out of output buffers.
                codec.releaseOutputBuffer(encoderStatus, false);

                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) { break; }
            }
        }
    }

    /**
     * Set once the muxer track has been added, and cleared when a new codec is configured.
     */
    boolean formatChanged = false;
    /**
     * Throws once released; otherwise only the call that flips encoding to true configures the
     * codec. A configure failure goes to the callback but leaves encoding set, so later calls do
     * not retry until resume clears it.
     */
    @Override public void stop2() {
        if (released.get()) { throw new IllegalStateException("Encoder has been released"); }
        if (encoding.compareAndSet(false, true)) {
            try {

                configureCodec();
            } catch (Exception e) {

                Verbose.debugE(new FailureMessage(27, e), Verbose.LogTag.SCREEN_RECORDING);
                if (callback != null) { callback.onError(e); }
            }
        }
    }

    /**
     * Builds an AVC surface-input format from config, replaces any previous codec, surface and
     * muxer, then creates new ones in MediaCodec's required order: configure, createInputSurface,
     * start.
     */
    public void configureCodec() throws IOException {

        bufferInfo = new MediaCodec.BufferInfo();
        String mime = MediaFormat.MIMETYPE_VIDEO_AVC;

        MediaFormat format = MediaFormat.createVideoFormat(mime, config.width, config.height);

        // Frames arrive through the input surface, not byte buffers, so the surface color format
        // is requested.
        int colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.keyFrameInterval);

        // Stride and slice height equal the frame size, so no row or plane padding is requested.
        format.setInteger(MediaFormat.KEY_STRIDE, config.width);
        format.setInteger(MediaFormat.KEY_SLICE_HEIGHT, config.height);

        // A codec, surface and muxer left by a recording that resume() finished go before the new
        // ones replace them, and the new codec's track is yet to be added.
        if (codec != null) { codec.stop(); codec.release(); }
        if (inputSurface != null) { inputSurface.release(); }
        if (muxer != null) { muxer.close(); }
        formatChanged = false;

        // Create encoder and configure
        codec = MediaCodec.createEncoderByType(mime);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // Must fall between configure and start, as MediaCodec requires for an input surface.
        inputSurface = codec.createInputSurface();
        codec.start();
        // The muxer comes last; the "crash_safe_video" flag is passed on to choose the writer.
        muxer = HashUtil.createVideoWriter(config, FeatureFlags.isEnabled("crash_safe_video"));
    }

    /**
     * Per-corner scratch indexed 0 top-right, 1 bottom-right, 2 bottom-left, 3 top-left, rewritten
     * on every buildRoundedRectPath call.
     */
    private final CornerPath[] cornerPaths = new CornerPath[4];
    private final Matrix[] cornerTransforms = new Matrix[4];
    private final Matrix[] edgeTransforms = new Matrix[4];
    private final PointF tempPoint = new PointF(); // Reused for each corner
    /**
     * Collects edges that cross a corner; they are merged into the outline at the end.
     */
    private final Path overlapPath = new Path();
    /**
     * The plain bounds rectangle.
     */
    private final Path shapePath = new Path();
    private final CornerPath edgePath = new CornerPath();
    private final float[] pC = new float[2];   // corner point
    private final float[] pN = new float[2];   // next corner point
    private final float[] sB = new float[2];   // edge start point

    /**
     * Holds each edge mapped into bounds space for the overlap test.
     */
    private final Path scratchEdgePath = new Path();
    private final float[] pS = new float[2]; // start
    /**
     * When false, every edge goes straight into boundsPath.
     */
    private boolean edgeIntersectionCheckEnabled = true;

    /**
     * Rewinds boundsPath and fills it in two passes: place each corner, then join the corners
     * clockwise from top-right with straight edges. A non-null clip receives snapshots of each
     * corner and edge, and scratch results are valid only until the next call.
     */
    public void buildRoundedRectPath(ShapeAppearance shape,
                              float progress,
                              RectF bounds,
                              ClipHolder clip,
                              Path boundsPath) {

        boundsPath.rewind();
        overlapPath.rewind();
        shapePath.rewind();
        shapePath.addRect(bounds, Path.Direction.CW);

        for (int i = 0; i < 4; i++) {
            CornerTreatment treatment = treatment(shape, i);
            CornerSize cornerSize = cornerSize(shape, i);

            CornerPath path = this.cornerPaths[i];
            // The corner size is resolved against bounds, and progress is passed through to the
            // treatment.
            treatment.getCornerPath(path, progress, cornerSize.getCornerSize(bounds));

            // i=0 gives 90, 1 gives 180, 2 gives 270 and 3 gives 0 degrees.
            float edgeAngle = 90 * ((i + 1) % 4);
            Matrix matrix = this.cornerTransforms[i];
            matrix.reset();
            PointF point = tempPoint;
            cornerCoordinates(i, bounds, point);
            // setTranslate followed by preRotate rotates local points first, then moves them to
            // the bounds corner.
            matrix.setTranslate(point.x, point.y);
            matrix.preRotate(edgeAngle);

            // The corner's end point in bounds space is where edge i starts; edgeTransforms[i]
            // puts the edge's local origin there with the same rotation.
            pC[0] = path.x;
            pC[1] = path.y;
            matrix.mapPoints(pC);
            Matrix em = this.edgeTransforms[i];
            em.reset();
            em.setTranslate(pC[0], pC[1]);
            em.preRotate(edgeAngle);
        }

        // Connect the corners with the edges between them
        for (int i = 0; i < 4; i++) {
            CornerPath path = this.cornerPaths[i];
            // start of the corner
            pS[0] = 0f;
            // Each corner starts at local (0, length), mapped into bounds space.
            pS[1] = path.length;
            cornerTransforms[i].mapPoints(pS);
            // The first corner opens the contour; each later one is joined to the previous edge by
            // a line.
            if (i == 0) {
                boundsPath.moveTo(pS[0], pS[1]);
            } else {
                boundsPath.lineTo(pS[0], pS[1]);
            }

            int next = (i + 1) % 4;
            path.addTo(cornerTransforms[i], boundsPath);
            if (clip != null) {
                Matrix mt = cornerTransforms[i];
                CornerPath cp = this.cornerPaths[i];
                // Snapshots the corner only after it has been added to boundsPath.
                setup(clip.clip, i, cp, mt);
            }

            // distance from the end of this corner to the start of the next one
            pC[0] = this.cornerPaths[i].x;
            pC[1] = this.cornerPaths[i].y;
            cornerTransforms[i].mapPoints(pC);
            pN[0] = 0f;
            pN[1] = this.cornerPaths[next].length;
            cornerTransforms[next].mapPoints(pN);
            // For example, if this corner ends at (90, 10) and the next starts at (90, 70),
            // anchorDist is 60.
            float anchorDist = (float) Math.hypot(pC[0] - pN[0], pC[1] - pN[1]);

            // small epsilon so we don't exactly hit the corner
            float safetyMargin = 0.001f;
            // 60 becomes 59.999; any distance under 0.001 gives 0.
            float maxEdgeLength = Math.max(anchorDist - safetyMargin, 0f);

            // real mapped corner
            pC[0] = this.cornerPaths[i].x;
            pC[1] = this.cornerPaths[i].y;
            cornerTransforms[i].mapPoints(pC);

            float edgeCenter = (i == 1 || i == 3)
                    ? Math.abs(bounds.centerX() - pC[0])
                    : Math.abs(bounds.centerY() - pC[1]);

            // Build the edge as a straight line
            CornerPath ep = this.edgePath;
            // Reuses edgePath as a straight line along the edge's local x axis.
            ep.reset(0f, 270f, 0f);
            ep.lineTo(maxEdgeLength, 0f);

            Path eph = scratchEdgePath;
            eph.reset();
            // Mapped into bounds space for the overlap test against both neighbouring corners.
            ep.addTo(edgeTransforms[i], eph);

            // If this edge overlaps either neighbour corner, cut it here
            if (edgeIntersectionCheckEnabled && (cornerIntersects(eph, i) || cornerIntersects(eph, next))) {
                eph.op(eph, shapePath, Path.Op.DIFFERENCE);

                // An overlapping edge goes into overlapPath as its own contour, starting at its
                // mapped (0, length) point, instead of continuing boundsPath.
                sB[0] = 0f;
                sB[1] = ep.length;
                edgeTransforms[i].mapPoints(sB);
                overlapPath.moveTo(sB[0], sB[1]);
                ep.addTo(edgeTransforms[i], overlapPath);
            } else {
                ep.addTo(edgeTransforms[i], boundsPath);
            }
            // bookkeeping
            if (clip != null) {
                Matrix mt = edgeTransforms[i];
                // Snapshots the edge with its own transform.
                setupEdge(clip.clip, i, ep, mt);
            }
        }


        // Both paths are closed, and edges set aside in overlapPath are merged into the outline by
        // a union only when any exist.
        boundsPath.close();
        overlapPath.close();
        if (!overlapPath.isEmpty()) {
            boundsPath.op(overlapPath, Path.Op.UNION);
        }
    }


    /**
     * Clears flag index+4 (edges use 4..7, corners 0..3 in setup) and stores an EdgeOperation
     * built from a copied matrix and a copied operation list, because both sources are reused
     * fields rewritten by the next build.
     */
    private void setupEdge(ClipState clip, int index, CornerPath path, Matrix m) {
        // clear the flag for this edge
        clip.flags.set(index + 4, false);
        float angle = path.angle;
        path.updateAngle(angle);
        // build the op
        Matrix copy = new Matrix(m);
        ArrayList dst = new ArrayList<>(path.operations);
        EdgeOperation edgeOperation = new EdgeOperation(dst, copy);
        clip.edgeOps[index] = edgeOperation;
    }

    /**
     * Same as setupEdge but for a corner: clears flag index and fills cornerOps.
     */
    private void setup(ClipState clip, int index, CornerPath path, Matrix m) {
        // clear the flag for this corner
        clip.flags.set(index, false);
        float angle = path.angle;
        path.updateAngle(angle);
        // build an operation from the corner's operations + matrix
        Matrix copy = new Matrix(m);
        ArrayList dst = new ArrayList<>(path.operations);
        EdgeOperation cornerOp = new EdgeOperation(dst, copy);
        clip.cornerOps[index] = cornerOp;
    }

    /**
     * Sets output to the corner of the bounds at the specified index.
     */
    void cornerCoordinates(int index, RectF bounds, PointF output) {
        // Indices run clockwise; 0 and any value outside 1..3 give top-right.
        switch (index) {
            case 1:
                output.set(bounds.right, bounds.bottom);
                break;
            case 2:
                output.set(bounds.left, bounds.bottom);
                break;
            case 3:
                output.set(bounds.left, bounds.top);
                break;
            case 0:
            default:
                output.set(bounds.right, bounds.top);
                break;
        }
    }

    /**
     * Scratch for cornerIntersects, overwritten on every call.
     */
    private final Path overflowPath = new Path();

    /**
     * Builds corner index's path in the shared overflowPath and replaces it with its intersection
     * with edgePath, which stays as it was for the next check. The result is judged from the
     * bounds of that intersection.
     */
    public boolean cornerIntersects(Path edgePath, int index) {
        Path cornerPath = overflowPath;
        cornerPath.reset();

        CornerPath cp = this.cornerPaths[index];

        Matrix mt = cornerTransforms[index];
        cp.addTo(mt, cornerPath);

        RectF current = new RectF();
        edgePath.computeBounds(current, true);
        cornerPath.computeBounds(current, true);

        cornerPath.op(edgePath, cornerPath, Path.Op.INTERSECT);
        cornerPath.computeBounds(current, true);

        // The edge overlaps the corner if their intersection is not empty
        boolean hasLargeOverlap = !current.isEmpty() ||
                (current.width() > 1.0f && current.height() > 1.0f);

        // True exactly when the intersection bounds are non-empty, because an empty RectF has
        // width or height at most 0; for example, 0.5 by 0.5 bounds still return true.
        return hasLargeOverlap;
    }

    /**
     * Uses the same index order as cornerCoordinates; any index outside 1..3 falls to top-right.
     */
    private CornerTreatment treatment(ShapeAppearance shape, int corner) {
        if (corner == 1) { return shape.bottomRightTreatment; }
        else if (corner == 2) { return shape.bottomLeftTreatment; }
        else if (corner == 3) { return shape.topLeftTreatment; }
        return shape.topRightTreatment;
    }

    /**
     * Same mapping as treatment, so each corner's size matches its treatment.
     */
    private CornerSize cornerSize(ShapeAppearance shape, int corner) {
        if (corner == 1) { return shape.bottomRightSize; }
        else if (corner == 2) { return shape.bottomLeftSize; }
        else if (corner == 3) { return shape.topLeftSize; }
        return shape.topRightSize;
    }
}
