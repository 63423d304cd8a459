package app.session2;

/**
 * One entry of the sample-to-chunk table ('stsc'): from firstChunk on, each chunk holds
 * samplesPerChunk samples described by sample entry descriptionIndex.
 */
public final class ChunkInfo {
    public final long firstChunk;
    public final int samplesPerChunk;
    public final int descriptionIndex;

    public ChunkInfo(long firstChunk, int samplesPerChunk, int descriptionIndex) {
        this.firstChunk = firstChunk;
        this.samplesPerChunk = samplesPerChunk;
        this.descriptionIndex = descriptionIndex;
    }
}
