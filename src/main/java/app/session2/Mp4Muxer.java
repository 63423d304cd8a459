/*
 * Writes one encoded track into an MP4 file through Android's MediaMuxer, with every call
 * serialized on a private lock. Calls must go in order: addTrack once, which also starts the
 * muxer, then writeSample any number of times, then finish and close. The started and stopped
 * flags, together with the muxer being nulled on close, decide which calls throw, log or do
 * nothing.
 */
package app.session2;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.uxcam.screenaction.log.Verbose;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class Mp4Muxer implements FileMuxer {
    public final File file;
    public MediaMuxer muxer;
    public final Object lock;
    /**
     * Stays -1 until addTrack stores the index that MediaMuxer assigns.
     */
    public int trackIndex;
    public boolean started;
    public boolean stopped;

    public Mp4Muxer(final File file) throws IOException {
        this.lock = new Object();
        this.trackIndex = -1;
        this.file = file;
        final File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        // Format 0 is MediaMuxer's MPEG-4 output. The parent directories are made first, and a
        // file that can't be created surfaces as IOException.
        this.muxer = new MediaMuxer(file.getAbsolutePath(), 0x0);
    }

    @Override
    public File getFile() {
        return this.file;
    }

    @Override
    public void writeSample(final long n, final ByteBuffer byteBuffer, final int flags) {
        synchronized (this.lock) {
            // Writing before addTrack, or after finish or close has reset started, throws.
            if (!this.started) {
                throw new IllegalStateException("Cannot write sample before muxer is started");
            }
            if (this.muxer != null) {
                final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                // The sample is the bytes between the buffer's position and its limit, stamped
                // with the given time in microseconds.
                bufferInfo.offset = byteBuffer.position();
                bufferInfo.size = byteBuffer.remaining();
                bufferInfo.presentationTimeUs = n;
                bufferInfo.flags = flags;
                this.muxer.writeSampleData(this.trackIndex, byteBuffer, bufferInfo);
            }
            else {
                Verbose.debugW(new RenameFailureLog(11), Verbose.LogTag.SCREEN_RECORDING);
            }
        }
    }
    @Override
    public void addTrack(final MediaFormat mediaFormat) {
        synchronized (this.lock) {
            // Once started, addTrack throws, since the muxer is started right after adding the
            // first track.
            if (this.started) {
                throw new IllegalStateException("Output format changed after muxer already started");
            }
            if (this.muxer != null) {
                this.trackIndex = this.muxer.addTrack(mediaFormat);
                this.muxer.start();
                this.started = true;
            }
            else {
                Verbose.debugW(new RenameFailureLog(12), Verbose.LogTag.SCREEN_RECORDING);
            }
        }
    }

    @Override
    public void finish() {
        synchronized (this.lock) {
            // A repeated finish returns at once.
            if (this.stopped) {
                return;
            }
            if (this.muxer != null && this.started) {
                try {
                    // If stop throws, started is still cleared but stopped stays false, so a later
                    // finish skips stop and only sets stopped.
                    this.muxer.stop();
                }
                finally {
                    this.started = false;
                }
            }
            this.stopped = true;
        }
    }

    @Override
    public void close() {
        synchronized (this.lock) {
            if (this.muxer != null) {
                // Stops only if finish has not already done so. Stop and release failures are
                // logged, not thrown, so close goes on to release and clear the muxer.
                if (this.started && !this.stopped) {
                    try {
                        this.muxer.stop();
                    }
                    catch (Exception ex2) {
                        Verbose.debugW(new CrashRecoveryError(2, ex2), Verbose.LogTag.SCREEN_RECORDING);
                    }
                    finally {
                        this.started = false;
                    }
                }
                try {
                    this.muxer.release();
                }
                catch (Exception ex) {
                    Verbose.debugW(new CrashRecoveryError(3, ex), Verbose.LogTag.SCREEN_RECORDING);
                }
                // With the muxer null, a second close does nothing.
                this.muxer = null;
            }
        }
    }
}
