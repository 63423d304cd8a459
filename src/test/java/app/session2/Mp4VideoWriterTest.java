package app.session2;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Mp4VideoWriterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The payload of the box at the given path of types, from the file's top level. */
    private static ByteBuffer find(ByteBuffer in, String... path) {
        ByteBuffer level = in.duplicate();
        for (int i = 0; i < path.length; i++) {
            ByteBuffer found = null;
            while (found == null && level.remaining() >= 8) {
                int start = level.position();
                long size = level.getInt() & 0xffffffffL;
                byte[] type = new byte[4];
                level.get(type);
                int header = 8;
                if (size == 1) {
                    size = level.getLong();
                    header = 16;
                }
                ByteBuffer payload = level.duplicate();
                payload.limit(start + (int) size);
                level.position(start + (int) size);
                if (new String(type).equals(path[i])) {
                    found = payload.slice();
                }
            }
            level = found;
            // The sample description's entries follow its version word and count, the video
            // entry's children its 78 bytes of fields.
            if (path[i].equals("stsd")) {
                level.position(8);
            } else if (path[i].equals("avc1")) {
                level.position(78);
            }
        }
        return level;
    }

    @Test
    public void framesReadBackAsOneSamplePerFrame() throws Exception {
        File file = new File(folder.getRoot(), "video/video.mp4");
        Mp4VideoWriter writer = new Mp4VideoWriter(file, 1000);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 5; i++) {
            bitmap.eraseColor(Color.rgb(40 * i, 100, 200 - 30 * i));
            writer.encodeFrame(bitmap, 1000 + 100L * i);
        }
        writer.finish();

        ByteBuffer mp4 = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
        ByteBuffer stbl = find(mp4, "moov", "trak", "mdia", "minf", "stbl");
        // stsz: version word, fixed size 0, then the count of samples.
        assertEquals(5, find(stbl, "stsz").getInt(8));
        // stts: the first frame lasts one timescale, the next four the 100 ms between them.
        ByteBuffer stts = find(stbl, "stts");
        assertEquals(2, stts.getInt(4));
        assertEquals(1, stts.getInt(8));
        assertEquals(1000, stts.getInt(12));
        assertEquals(4, stts.getInt(16));
        assertEquals(100, stts.getInt(20));
        ByteBuffer mvhd = find(mp4, "moov", "mvhd");
        assertEquals(1000, mvhd.getInt(12));
        assertEquals(1400, mvhd.getInt(16));
        // The sample entry carries the picture size read back from the SPS, and the avcC its
        // parameter sets.
        ByteBuffer avc1 = find(stbl, "stsd", "avc1");
        assertEquals(40, avc1.getShort(24));
        assertEquals(30, avc1.getShort(26));
        ByteBuffer avcC = find(stbl, "stsd", "avc1", "avcC");
        assertEquals(0x67, avcC.get(8) & 0xff);
    }
}
