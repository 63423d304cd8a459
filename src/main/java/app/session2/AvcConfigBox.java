/*
 * Serializes an AVC decoder configuration record as the payload of an avcC box. It writes a fixed
 * header of version, profile, a zero byte, level and an all-ones byte. Then it writes the SPS list
 * and the PPS list, each as a count followed by length-prefixed entries. Each entry gets a NAL
 * header byte prepended before its stored bytes.
 */
package app.session2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AvcConfigBox extends Box {
    public final int level;
    public final int profile;
    public ArrayList spsList = new ArrayList<>();
    public final ArrayList ppsList;

    public AvcConfigBox(int profile, int level, ArrayList spsList, ArrayList ppsList) {
        super(new androidx.recyclerview.widget.BoxHeader("avcC"));
        new ArrayList<>();
        this.profile = profile;
        this.level = level;
        this.spsList = spsList;
        this.ppsList = ppsList;
    }

    @Override
    public final void readPayload(ByteBuffer byteBuffer) {
        // Configuration version is always written as 1, ahead of profile and level, so the byte
        // order here is fixed.
        byteBuffer.put((byte) 1);
        byteBuffer.put((byte) profile);
        byteBuffer.put((byte) 0);
        byteBuffer.put((byte) level);
        byteBuffer.put((byte) -1);
        List list = spsList;
        // The SPS count fills the low bits and 224 sets the top three bits; for example one SPS
        // gives 0xE1.
        byteBuffer.put((byte) (list.size() | 224));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ByteBuffer sps = (ByteBuffer) it.next();
            // The length counts the prepended NAL header byte too, so an SPS with 20 remaining
            // bytes is written with length 21.
            byteBuffer.putShort((short) (sps.remaining() + 1));
            // NAL header byte for a sequence parameter set
            byteBuffer.put((byte) 103);
            DiagnosticUtils.copyRemaining(byteBuffer, sps);
        }
        List ppsEntries = ppsList;
        byteBuffer.put((byte) ppsEntries.size());
        Iterator ppsIterator = ppsEntries.iterator();
        while (ppsIterator.hasNext()) {
            ByteBuffer pps = (ByteBuffer) ppsIterator.next();
            byteBuffer.putShort((short) (pps.remaining() + 1));
            // NAL header byte for a picture parameter set
            byteBuffer.put((byte) 104);
            DiagnosticUtils.copyRemaining(byteBuffer, pps);
        }
    }
}
