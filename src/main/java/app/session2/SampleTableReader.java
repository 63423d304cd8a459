/*
 * Walks a block from a BitReader. It reads an Exp-Golomb count, then entryCount + 1 entries, each
 * made of two Exp-Golomb values and a flag, with further reader calls before and after. The arrays
 * are filled but never returned, so the method's only effect is through the reader.
 */
package app.session2;

import androidx.compose.runtime.BitReader;

public final class SampleTableReader {
    public SampleTable table;
    public boolean enabled;
    public boolean hasAudio;

    public int width = 0;
    public int height = 0;
    public int rotation = 0;
    public int trackId;
    public int version = 0;
    public int flags;

    /**
     * Reads and discards a block of Exp-Golomb coded entries and fixed-width fields.
     */
    public static void readSampleTables(BitReader reader) {
        int entryCount = HashUtil.readExpGolomb(reader);
        reader.m(4);
        reader.m(4);
        int[] sampleDeltas = new int[entryCount + 1];
        int[] sampleSizes = new int[entryCount + 1];
        boolean[] isSyncSample = new boolean[entryCount + 1];
        // The bound is inclusive: an entryCount of 2 reads three entries, which fits arrays sized
        // entryCount + 1.
        for (int i = 0; i <= entryCount; i++) {
            sampleDeltas[i] = HashUtil.readExpGolomb(reader);
            sampleSizes[i] = HashUtil.readExpGolomb(reader);
            // Any nonzero value from reader.l() marks the entry as a sync sample.
            isSyncSample[i] = reader.l() != 0;
        }
        reader.m(5);
        reader.m(5);
        reader.m(5);
        reader.m(5);
    }
}
