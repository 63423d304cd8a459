/*
 * Writes a track's media data to a file channel chunk by chunk and collects the tables that
 * describe those chunks. Pending ByteBuffers wait in buffers. flushChunk writes them back to back
 * at the channel's current position and stores that start offset in sampleTable. It also adds each
 * buffer's byte count to bytesInChunk and records a ChunkInfo run whenever the number of buffers
 * per chunk changes. readPixelAspect takes pixel spacing from the first item of sampleSizes when
 * that item is a PaspBox.
 */
package app.session2;

import androidx.compose.runtime.GrowableIntList;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;

public final class TrackWriter {
    public final int trackId;
    public final FileChannelWrapper output;
    public final boolean enabled;
    public final SampleBuffer metadata;
    public final int version;
    public final ArrayList buffers;
    public long baseTimeUs;
    public final ArrayList chunkInfo;
    public int lastChunkSize;
    public int chunkCount;
    public final ArrayList sampleSizes;
    public long chunkStartUs;
    public final LongArrayHolder sampleTable;
    public ArrayList pendingSamples;
    public final GrowableIntList bytesInChunk;
    public final GrowableIntList samplesInChunk;
    public final ArrayList pendingChunks;
    public long startTimeUs;
    public long endTimeUs;
    public int syncCount;
    public boolean hasKeyframe;
    public final ArrayList sampleList;
    public int flushCount;
    public int lastKeyframeIndex;
    public long durationUs;
    public int frameCount;
    public final int timescale;
    public final int stepSize;
    public long targetChunkDuration;

    public TrackWriter(final FileChannelWrapper output, final int trackId) {
        this.buffers = new ArrayList();
        this.chunkInfo = new ArrayList();
        // The value -1 means no chunk has been flushed yet, which makes the first flush record a
        // ChunkInfo run.
        this.lastChunkSize = -1;
        this.chunkCount = 0;
        this.sampleSizes = new ArrayList();
        this.trackId = trackId;
        this.stepSize = 1;
        this.timescale = 1000;
        this.sampleList = new ArrayList();
        final LongArrayHolder sampleTable = new LongArrayHolder();
        // Starts with room for 128 chunk offsets; flushChunk grows the array by 128 slots at a
        // time.
        sampleTable.values = new long[128];
        this.sampleTable = sampleTable;
        this.bytesInChunk = new GrowableIntList(1, false);
        this.samplesInChunk = new GrowableIntList(1, false);
        this.pendingChunks = new ArrayList();
        this.startTimeUs = 0L;
        this.endTimeUs = -1L;
        this.hasKeyframe = false;
        this.lastKeyframeIndex = -1;
        this.enabled = true;
        this.output = output;
        this.metadata = new SampleBuffer();
        this.version = 1;
    }

    public final void flushChunk(final int n) throws IOException {
        // With nothing buffered, no offset or run entry is written, so empty chunks never enter
        // the tables.
        if (this.buffers.size() == 0) {
            return;
        }
        final FileChannelWrapper output = this.output;
        // Read before any write, this is the file offset where the chunk's first byte lands.
        final long position = output.channel.position();
        final LongArrayHolder sampleTable = this.sampleTable;
        final int count = sampleTable.count;
        long[] values = sampleTable.values;
        // When the array is full, its contents are copied into one 128 slots larger; for example,
        // the 129th offset grows the capacity from 128 to 256.
        if (count >= values.length) {
            final long[] values2 = new long[values.length + 128];
            System.arraycopy(values, 0, values2, 0, values.length);
            sampleTable.values = values2;
        }
        int n2 = sampleTable.count++;
        sampleTable.values[n2] = position;
        for (final ByteBuffer byteBuffer : (ArrayList<ByteBuffer>) this.buffers) {
            // The size is taken before the write because writing advances the buffer's position
            // and shrinks remaining.
            final int remaining = byteBuffer.remaining();
            final GrowableIntList bytesInChunk = this.bytesInChunk;
            bytesInChunk.a(remaining);
            output.channel.write(byteBuffer);
        }
        final int lastChunkSize = this.lastChunkSize;
        // A run is stored only when the count changes: chunks holding 3, 3 and 2 buffers give
        // ChunkInfo(1, 3, n) and ChunkInfo(3, 2, n), where the first value is the 1-based chunk
        // number.
        if (lastChunkSize == -1 || lastChunkSize != this.buffers.size()) {
            this.chunkInfo.add(new ChunkInfo(this.chunkCount + 1, this.buffers.size(), n));
        }
        this.lastChunkSize = this.buffers.size();
        ++this.chunkCount;
        this.chunkStartUs = 0L;
        // Clearing the list lets the next chunk start empty, and chunkCount has already advanced
        // for the run numbering.
        this.buffers.clear();
    }

    public final IntPair readPixelAspect() {
        final ArrayList sampleSizes = this.sampleSizes;
        short hSpacing;
        short vSpacing;
        // sampleSizes.get(0) throws IndexOutOfBoundsException on an empty list, and a first item
        // other than a PaspBox gives spacing (0, 0).
        if (sampleSizes.get(0) instanceof PaspBox) {
            final PaspBox paspBox = (PaspBox)sampleSizes.get(0);
            final String[] array = {"pasp"};
            final LinkedList list = new LinkedList();
            final LinkedList<String> list2 = new LinkedList<String>();
            list2.add(array[0]);
            // Collects the boxes under paspBox whose type matches "pasp"; a non-null first match
            // ends in a ClassCastException, and otherwise the spacing comes from paspBox's own
            // fields.
            Box.collectMatching(paspBox, list2, list);
            final Object[] array2 = list.toArray(new AbstractDataBox[0]);
            if (((array2.length > 0) ? array2[0] : null) != null) {
                throw new ClassCastException();
            }
            hSpacing = paspBox.hSpacing;
            vSpacing = paspBox.vSpacing;
        }
        else {
            hSpacing = 0;
            vSpacing = 0;
        }
        return new IntPair(hSpacing, vSpacing);
    }
}
