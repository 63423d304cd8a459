/*
 * Records three samples through Mp4TrackWriter into the raw file that DiagnosticUtils derives from
 * an MP4 path, then muxes that file into the MP4. It checks the sample bytes arrive in order and
 * that an empty recording yields null.
 */
package app.session2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.media.MediaCodec;
import android.media.MediaFormat;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MuxH264ToMp4Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void rawRecordingIsMuxedSampleBySample() throws Exception {
        File mp4 = new File(folder.getRoot(), "s1/video.mp4");
        // The raw recording file is named recording.h264 and is derived from the MP4 path.
        File raw = DiagnosticUtils.toH264File(mp4);
        assertEquals("recording.h264", raw.getName());
        FileMuxer writer = new Mp4TrackWriter(raw, 64, 48, 500000);
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 48);
        // Both codec-config buffers start with the 0,0,0,1 start code, and the NAL header bytes
        // 0x67 and 0x68 mark an H.264 SPS and PPS.
        format.setByteBuffer("csd-0", ByteBuffer.wrap(new byte[] {0, 0, 0, 1, 0x67, 66, 0, 30}));
        format.setByteBuffer("csd-1", ByteBuffer.wrap(new byte[] {0, 0, 0, 1, 0x68, (byte) 0xce}));
        writer.addTrack(format);
        // The first sample carries the key-frame flag, so the recording opens on a key frame.
        writer.writeSample(0L, ByteBuffer.wrap(new byte[] {5, 5, 5}), MediaCodec.BUFFER_FLAG_KEY_FRAME);
        writer.writeSample(33333L, ByteBuffer.wrap(new byte[] {1, 1}), 0);
        // A repeated timestamp is moved one microsecond on; the sample is still written.
        writer.writeSample(33333L, ByteBuffer.wrap(new byte[] {2}), 0);
        writer.finish();

        // On success the returned file is the same MP4 path that was passed in.
        assertEquals(mp4, DiagnosticUtils.muxH264ToMp4(raw, mp4));
        // Robolectric's MediaMuxer writes each sample's bytes as they come (the MP4 boxes and the
        // SPS/PPS of csd-0/csd-1 are the device's).
        assertArrayEquals(new byte[] {5, 5, 5, 1, 1, 2}, Files.readAllBytes(mp4.toPath()));
        // An empty recording gives nothing.
        File empty = folder.newFile("empty.h264");
        // A zero-byte recording returns null, so no MP4 is reported.
        assertNull(DiagnosticUtils.muxH264ToMp4(empty, new File(folder.getRoot(), "e.mp4")));
    }
}
