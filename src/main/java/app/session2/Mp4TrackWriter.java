package app.session2;

import android.media.MediaFormat;

import app.callbacks.FailureMessage;
import com.uxcam.screenaction.log.Verbose;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes encoded frames to a file. Every access to the writer's state is synchronized on the
 * writer.
 */
public final class Mp4TrackWriter implements FileMuxer {
    public boolean closed;
    public final File file;
    public final UxFileWriter muxer;

    public Mp4TrackWriter(File file, int width, int height, int bitRate) throws IOException {
        super();
        this.file = file;
        closed = false;
        // Missing parent directories are created first, so the writer is opened inside an existing
        // directory.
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

    @Override
    public final void finish() throws IOException {
        // Once closed is set, repeated finish calls do nothing.
        if (!this.closed) {
            UxFileWriter muxer = this.muxer;
            synchronized (muxer) {
                // The finished flag keeps the trailer from being written twice when the writer is
                // shared.
                if (!muxer.finished) {
                    // Trailer: frame count and last timestamp, only once a header exists
                    if (muxer.headerWritten) {
                        muxer.output.writeInt(muxer.frameCount);
                        muxer.output.writeLong(muxer.lastTimestampUs);
                        muxer.output.write(UxFileWriter.TRAILER);
                    }
                    muxer.finished = true;
                    // Drops the frame buffer so its memory can be reclaimed after the last frame.
                    muxer.frameBuffer = null;
                    // Syncs the file descriptor so the trailer is on disk before the stream
                    // closes.
                    muxer.output.getFD().sync();
                    muxer.output.close();
                }
            }
            this.closed = true;
        }
    }

    @Override
    public final void close() {
        // Close errors are logged and not thrown, so close never fails its caller.
        if (!this.closed) {
            try {
                this.muxer.close();
            } catch (Exception e) {
                Verbose.debugW(new FailureMessage(7, e), Verbose.LogTag.SCREEN_RECORDING);
            }

        }
    }

    @Override
    public final void writeSample(long timeUs, ByteBuffer buffer, int flags) throws IOException {
        UxFileWriter muxer = this.muxer;
        synchronized (muxer) {
            if (muxer.headerWritten) {
                // Empty buffers are skipped and do not count as frames.
                if (!buffer.hasRemaining()) {
                    return;
                }
                int remaining = buffer.remaining();
                byte[] frameBuffer = muxer.frameBuffer;
                if (frameBuffer == null || frameBuffer.length < remaining) {
                    // Grows to the next power of two, at least 64 KiB. Example: 70000 bytes gives
                    // highestOneBit(69999)=65536, doubled to 131072; 1 byte gives 65536.
                    muxer.frameBuffer = new byte[Math.max(65536, Integer.highestOneBit(remaining - 1) << 1)];
                }
                // Copies through a slice, so the caller's buffer position does not move.
                buffer.slice().get(muxer.frameBuffer, 0, remaining);
                // Frame record: timestamp, flags, size, data
                muxer.output.writeLong(timeUs);
                muxer.output.writeInt(flags);
                muxer.output.writeInt(remaining);
                muxer.output.write(muxer.frameBuffer, 0, remaining);
                muxer.frameCount++;
                muxer.lastTimestampUs = timeUs;
                return;
            }
            // Frames that arrive before writeFormat has written the header are logged and dropped.
            Verbose.debugW(new RecordingLogMessage(1), Verbose.LogTag.SCREEN_RECORDING);
        }
    }

    @Override
    public final void writeFormat(MediaFormat format) throws IOException {
        ByteBuffer csd0 = format.getByteBuffer("csd-0");
        ByteBuffer csd1 = format.getByteBuffer("csd-1");
        byte[] spsData;
        if (csd0 == null) {
            spsData = new byte[0];
        } else {
            // Uses a duplicate so reading does not move the format's own buffer position. A
            // missing csd entry becomes a zero-length field.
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
            if (!muxer.headerWritten) {
                muxer.output.write(UxFileWriter.HEADER);
                muxer.output.writeShort(1);
                muxer.output.writeInt(muxer.width);
                muxer.output.writeInt(muxer.height);
                muxer.output.writeInt(muxer.bitRate);
                muxer.output.writeInt(1000000);
                muxer.output.writeInt(spsData.length);
                muxer.output.write(spsData);
                muxer.output.writeInt(ppsData.length);
                muxer.output.write(ppsData);
                muxer.headerWritten = true;
            }
        }
    }
}
