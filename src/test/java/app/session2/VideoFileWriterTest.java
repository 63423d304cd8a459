/*
 * Checks two FileMuxer implementations. Mp4TrackWriter writes a raw file with a magic and a
 * header, then each sample's timestamp, flags, length and bytes, then a trailer, which the test
 * reads back field by field with DataInputStream. Mp4Muxer refuses samples until its track is
 * added and, under Robolectric, leaves only the sample bytes in the file.
 */
package app.session2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.media.MediaCodec;
import android.media.MediaFormat;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoFileWriterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static MediaFormat avcFormat() {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 48);
        // Both config blocks begin with the 0,0,0,1 start code, and the raw file stores each one
        // after its length.
        format.setByteBuffer("csd-0", ByteBuffer.wrap(new byte[] {0, 0, 0, 1, 0x67, 1}));
        format.setByteBuffer("csd-1", ByteBuffer.wrap(new byte[] {0, 0, 0, 1, 0x68}));
        return format;
    }

    @Test
    public void crashSafeWriterKeepsHeaderFramesAndTrailer() throws Exception {
        File file = new File(folder.getRoot(), "video/1.h264");
        FileMuxer writer = new Mp4TrackWriter(file, 64, 48, 500000);
        writer.addTrack(avcFormat());
        writer.writeSample(0L, ByteBuffer.wrap(new byte[] {5, 5, 5}), MediaCodec.BUFFER_FLAG_KEY_FRAME);
        writer.writeSample(33333L, ByteBuffer.wrap(new byte[] {1, 1}), 0);
        writer.finish();

        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] magic = new byte[6];
            in.readFully(magic);
            assertEquals("UXH264", new String(magic, "US-ASCII"));
            // After the magic come a short version 1, then width 64, height 48 and 500000 as
            // passed to the constructor, then 1000000.
            assertEquals(1, in.readShort());
            assertEquals(64, in.readInt());
            assertEquals(48, in.readInt());
            assertEquals(500000, in.readInt());
            assertEquals(1000000, in.readInt());
            // Each codec-config block is prefixed by its length, which is read here and used to
            // skip the block.
            in.skipBytes(in.readInt());
            in.skipBytes(in.readInt());
            // The first sample has timestamp 0, the key-frame flag and length 3, followed by its
            // three bytes.
            assertEquals(0L, in.readLong());
            assertEquals(MediaCodec.BUFFER_FLAG_KEY_FRAME, in.readInt());
            assertEquals(3, in.readInt());
            in.skipBytes(3);
            assertEquals(33333L, in.readLong());
            // The second sample's flags and length take 4 bytes each and its payload takes 2, so
            // 10 bytes are skipped to reach the trailer.
            in.skipBytes(4 + 4 + 2);
            // The trailer holds 2, matching the samples written, and 33333, the last timestamp,
            // before the closing UXEND.
            assertEquals(2, in.readInt());
            assertEquals(33333L, in.readLong());
            byte[] end = new byte[5];
            in.readFully(end);
            assertEquals("UXEND", new String(end, "US-ASCII"));
        }
    }

    @Test
    public void mediaMuxerTakesSamplesOnlyAfterTheTrack() throws Exception {
        // Robolectric's MediaMuxer writes each sample's bytes to the file as they come.
        File file = new File(folder.getRoot(), "video/1.mp4");
        FileMuxer muxer = new Mp4Muxer(file);
        // Writing before addTrack throws IllegalStateException, so a track must be added first.
        assertThrows(IllegalStateException.class,
                () -> muxer.writeSample(0L, ByteBuffer.wrap(new byte[] {9}), 0));
        muxer.addTrack(avcFormat());
        muxer.writeSample(0L, ByteBuffer.wrap(new byte[] {1, 2}), MediaCodec.BUFFER_FLAG_KEY_FRAME);
        muxer.writeSample(33333L, ByteBuffer.wrap(new byte[] {3}), 0);
        // finish is called before close, and the file then holds only the sample bytes 1, 2 and 3.
        muxer.finish();
        muxer.close();
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(file.toPath()));
    }
}
