/*
 * Writes encoded video into a file through a UxFileWriter, using its own record layout. addTrack
 * writes a header once, writeSample appends one record per frame, and finish adds a trailer and
 * closes the file. Frames passed in before addTrack are logged and dropped. Every write holds the
 * UxFileWriter's lock, so calls made on different threads do not interleave their bytes.
 */
package app.session2;

import android.media.MediaFormat;

import app.callbacks.FailureMessage;
import com.uxcam.screenaction.log.Verbose;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class Mp4TrackWriter implements FileMuxer {
    public boolean closed;
    public final File file;
    public final UxFileWriter muxer;

    /**
     * Creates a missing parent directory before UxFileWriter opens the file.
     */
    public Mp4TrackWriter(File file, int width, int height, int bitRate) throws IOException {
        super();
        this.file = file;
        closed = false;
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }

        this.muxer = new UxFileWriter(this.file, width, height, bitRate);
    }

    @Override
    public final File getFile() {
        return this.file;
    }

    /**
     * Runs only once. The trailer is written only if a header was written, then the file
     * descriptor is synced and the file closed; later calls do nothing.
     */
    @Override
    public final void finish() throws IOException {
        if (!this.closed) {
            UxFileWriter muxer = this.muxer;
            synchronized (muxer) {
                if (!muxer.closed) {
                    // Trailer: frame count and last timestamp, only once a header exists
                    if (muxer.started) {
                        muxer.file.writeInt(muxer.frameCount);
                        muxer.file.writeLong(muxer.lastTimestampUs);
                        muxer.file.write(UxFileWriter.endMagic);
                    }
                    muxer.closed = true;
                    muxer.pendingBytes = null;
                    muxer.file.getFD().sync();
                    muxer.file.close();
                }
            }
            this.closed = true;
        }
    }

    /**
     * Closes the UxFileWriter directly without writing a trailer; any exception is logged at debug
     * level instead of being thrown.
     */
    @Override
    public final void close() {
        if (!this.closed) {
            try {
                this.muxer.close();
            } catch (Exception e) {
                Verbose.debugW(new FailureMessage(7, e), Verbose.LogTag.SCREEN_RECORDING);
            }

        }
    }

    /**
     * Requires the header from addTrack first; empty buffers are ignored.
     */
    @Override
    public final void writeSample(long timeUs, ByteBuffer buffer, int flags) throws IOException {
        UxFileWriter muxer = this.muxer;
        synchronized (muxer) {
            if (muxer.started) {
                if (!buffer.hasRemaining()) {
                    return;
                }
                int remaining = buffer.remaining();
                byte[] frameBuffer = muxer.pendingBytes;
                // The scratch buffer grows to the next power of two at or above the frame size,
                // and never below 64 KiB. A 100000-byte frame gives 131072, while 65536 stays at
                // 65536.
                if (frameBuffer == null || frameBuffer.length < remaining) {
                    muxer.pendingBytes = new byte[Math.max(65536, Integer.highestOneBit(remaining - 1) << 1)];
                }
                // Copying from a slice leaves the caller's buffer position unchanged.
                buffer.slice().get(muxer.pendingBytes, 0, remaining);
                // Frame record: timestamp, flags, size, data
                muxer.file.writeLong(timeUs);
                muxer.file.writeInt(flags);
                muxer.file.writeInt(remaining);
                muxer.file.write(muxer.pendingBytes, 0, remaining);
                muxer.frameCount++;
                muxer.lastTimestampUs = timeUs;
                return;
            }
            Verbose.debugW(new RenameFailureLog(1), Verbose.LogTag.SCREEN_RECORDING);
        }
    }

    /**
     * Copies the codec-specific data csd-0 and csd-1 from duplicates, so the format's own buffers
     * keep their positions; a missing buffer becomes zero length.
     */
    @Override
    public final void addTrack(MediaFormat format) throws IOException {
        ByteBuffer csd0 = format.getByteBuffer("csd-0");
        ByteBuffer csd1 = format.getByteBuffer("csd-1");
        byte[] spsData;
        if (csd0 == null) {
            spsData = new byte[0];
        } else {
            ByteBuffer sps = csd0.duplicate();
            spsData = new byte[sps.remaining()];
            sps.get(spsData);
        }

        byte[] ppsData;
        if (csd1 == null) {
            ppsData = new byte[0];
        } else {
            ByteBuffer pps = csd1.duplicate();
            ppsData = new byte[pps.remaining()];
            pps.get(ppsData);
        }

        UxFileWriter muxer = this.muxer;
        synchronized (muxer) {
            // The header is written only once, before any frame
            if (!muxer.started) {
                // Header layout: magic, a short 1, width, height, bitrate, the constant 1000000,
                // then csd-0 and csd-1, each as a length followed by its bytes.
                muxer.file.write(UxFileWriter.headerMagic);
                muxer.file.writeShort(1);
                muxer.file.writeInt(muxer.width);
                muxer.file.writeInt(muxer.height);
                muxer.file.writeInt(muxer.bitrate);
                muxer.file.writeInt(1000000);
                muxer.file.writeInt(spsData.length);
                muxer.file.write(spsData);
                muxer.file.writeInt(ppsData.length);
                muxer.file.write(ppsData);
                muxer.started = true;
            }
        }
    }
}
