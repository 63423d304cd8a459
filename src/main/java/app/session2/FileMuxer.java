package app.session2;

import android.media.MediaFormat;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Where the encoder's output goes: Mp4Muxer (MediaMuxer, an MP4) or Mp4TrackWriter (the
 * crash-safe raw H.264 file). The track's format comes first, then the samples, then finish.
 */
public interface FileMuxer extends Closeable {
    File getFile();

    void addTrack(MediaFormat format) throws IOException;

    void writeSample(long presentationTimeUs, ByteBuffer sample, int flags) throws IOException;

    void finish() throws IOException;

    @Override
    void close();
}
