package app.session2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * Opens a raw H.264 recording that Mp4TrackWriter wrote (UxFileWriter's layout): reads its header
 * into {@link #streamInfo} and leaves {@link #input} at the first sample. The samples end where
 * the trailer (frame count, last timestamp, "UXEND") starts, or at the end of a file that a crash
 * left without one; the trailer's count and the first and last timestamps give the frame rate.
 */
public final class H264Reader {
    private static final int TRAILER_SIZE = 4 + 8 + 5;

    public final RandomAccessFile input;
    public final StreamInfo streamInfo;
    public final long dataLength;

    /** The recorded stream: picture size, parameter sets as written, frames per second (0 unknown). */
    public static final class StreamInfo {
        public final int width;
        public final int height;
        public final byte[] sps;
        public final byte[] pps;
        public final int frameRate;

        StreamInfo(int width, int height, byte[] sps, byte[] pps, int frameRate) {
            this.width = width;
            this.height = height;
            this.sps = sps;
            this.pps = pps;
            this.frameRate = frameRate;
        }
    }

    public H264Reader(File file) throws IOException {
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            byte[] magic = new byte[UxFileWriter.headerMagic.length];
            in.readFully(magic);
            if (!Arrays.equals(magic, UxFileWriter.headerMagic)) {
                throw new IOException("Not a raw H.264 recording: " + file);
            }
            in.readShort();
            int width = in.readInt();
            int height = in.readInt();
            in.readInt();
            int timescale = in.readInt();
            byte[] sps = new byte[in.readInt()];
            in.readFully(sps);
            byte[] pps = new byte[in.readInt()];
            in.readFully(pps);
            long dataStart = in.getFilePointer();

            long end = in.length();
            int frameRate = 0;
            if (end - dataStart >= TRAILER_SIZE) {
                byte[] endMagic = new byte[UxFileWriter.endMagic.length];
                in.seek(end - endMagic.length);
                in.readFully(endMagic);
                if (Arrays.equals(endMagic, UxFileWriter.endMagic)) {
                    end -= TRAILER_SIZE;
                    in.seek(end);
                    int frameCount = in.readInt();
                    long lastTimestamp = in.readLong();
                    in.seek(dataStart);
                    long span = end - dataStart >= 8 ? lastTimestamp - in.readLong() : 0L;
                    if (span > 0 && frameCount > 1) {
                        frameRate = (int) Math.round((frameCount - 1) * (double) timescale / span);
                    }
                }
            }
            in.seek(dataStart);
            this.input = in;
            this.streamInfo = new StreamInfo(width, height, sps, pps, frameRate);
            this.dataLength = end;
        } catch (IOException | RuntimeException e) {
            in.close();
            throw e;
        }
    }
}
