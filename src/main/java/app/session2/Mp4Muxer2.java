/*
 * Writes a QuickTime-style movie file in two stages. The constructor writes the format header, an
 * 8-byte wide box and an mdat header whose 64-bit size is left at zero, and it records where that
 * size sits; media bytes then follow on the same channel. writeMoov runs at the end. It builds a
 * moov tree with one movie header and one trak per TrackWriter from that track's accumulated
 * sample tables, appends the tree after the media, and seeks back to fill in the mdat size. Each
 * track is then marked finished, so a second writeMoov call throws.
 */
package app.session2;

import androidx.recyclerview.widget.BoxHeader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

public final class Mp4Muxer2 {
    /**
     * Channel wrapper that receives every box; writeMoov leaves its position just after the
     * patched mdat size, not at the file end.
     */
    public final FileChannelWrapper out;
    public final long mdatSizePos;
    /**
     * Order matters: the first track supplies the fallback time base, and moov lists the traks in
     * this order.
     */
    public final ArrayList<TrackWriter> tracks = new ArrayList<>();
    /**
     * Starts at 1 and is passed to the movie header when writeMoov runs.
     */
    public int nextTrackId = 1;

    public Mp4Muxer2(FileChannelWrapper output, ContainerFormat format) throws IOException {
        Box header = format.header;
        this.out = output;
        // The format header plus the 24 fixed bytes that follow must fit in 1024 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        header.write(buffer);
        buffer.putInt(8);
        buffer.put(DiagnosticUtils.stringToBytes("wide"));
        // Size field 1 means the mdat uses the 64-bit size that follows its type, so it can exceed
        // 4 GiB.
        buffer.putInt(1);
        buffer.put(DiagnosticUtils.stringToBytes("mdat"));
        // Offset of that 64-bit size within the bytes written here; writeMoov seeks to it as a
        // channel position.
        this.mdatSizePos = (long) buffer.position();
        buffer.putLong(0L);
        buffer.flip();
        this.out.channel.write(buffer);
    }

    /**
     * Must run once, after all samples are written; any failure, including IOException, is
     * rethrown unchanged through sneakyThrow.
     */
    public final void writeMoov() {
        try {
            LinkedList boxes = new LinkedList();
            int defaultFlags = FullBox.defaultFlags;
            // Defaults come from the first track, so an empty track list throws
            // IndexOutOfBoundsException here.
            int timescale = this.tracks.get(0).timescale;
            long duration = this.tracks.get(0).baseTimeUs;

            // The first video track, if any, defines the movie time base
            TrackWriter origin = null;
            Iterator<TrackWriter> trackIterator = this.tracks.iterator();
            while (trackIterator.hasNext()) {
                TrackWriter candidate = trackIterator.next();
                // stepSize holds the track type, and 1 means video, as the handler switch below
                // shows.
                if (candidate.stepSize == 1) {
                    origin = candidate;
                    break;
                }
            }

            if (origin != null) {
                duration = origin.baseTimeUs;
                timescale = origin.timescale;
            }

            long created = (new Date()).getTime();
            long modified = (new Date()).getTime();
            // Identity matrix: 65536 is 1.0 in 16.16 fixed point and 1073741824 is 1.0 in 2.30.
            int[] matrix = new int[]{65536, 0, 0, 0, 65536, 0, 0, 0, 1073741824};
            MovieHeaderBox box = new MovieHeaderBox(timescale, duration, created, modified, matrix, this.nextTrackId);
            boxes.add(0, box);

            for (TrackWriter track : this.tracks) {
                // hasKeyframe serves as this track's finished flag; it is set below, so muxing the
                // same tracks twice fails here.
                if (track.hasKeyframe) {
                    throw new IllegalStateException("The muxer track has finished muxing");
                }

                track.flushChunk(track.lastKeyframeIndex);

                long startTime = track.startTimeUs;
                ArrayList sampleList = track.sampleList;
                // A positive start time appends one extra (startTimeUs, endTimeUs) entry to the
                // list that is later written as the time-to-sample table.
                if (startTime > 0L) {
                    int endTime = (int) track.endTimeUs;
                    DimensionsPair lastSample = new DimensionsPair((int) startTime, endTime);
                    sampleList.add(lastSample);
                }
                track.hasKeyframe = true;

                ContainerBox trackBox = new TrackBox(new BoxHeader("trak"));
                IntPair aspect = track.readPixelAspect();

                // Converts the track duration to the movie timescale: 48000 units at timescale
                // 48000 become 600 when the movie uses 600.
                long trackDuration = box.timescale * track.baseTimeUs / track.timescale;
                float aspectWidth = aspect.first;
                float aspectHeight = aspect.second;
                long trackCreated = (new Date()).getTime();
                long trackModified = (new Date()).getTime();
                int trackId = track.trackId;

                VersionedBox trackHeader = new TrackHeaderBox(trackId, trackDuration, aspectWidth, aspectHeight,
                        trackCreated, trackModified, new int[]{65536, 0, 0, 0, 65536, 0, 0, 0, 1073741824});
                trackHeader.version = 15;

                LinkedList trackChildren = trackBox.children;
                trackChildren.add(trackHeader);

                IntPair dimensions = track.readPixelAspect();
                int trackType = track.stepSize;
                // Only video tracks get the tapt aperture box, and its three children are sized
                // from readPixelAspect.
                if (trackType == 1) {
                    ContainerBox apertureBox = new ContainerBox(new BoxHeader("tapt"));
                    int width = dimensions.first;
                    int height = dimensions.second;
                    ClefBox clefBox = new ClefBox(width, height);
                    LinkedList apertureChildren = apertureBox.children;
                    apertureChildren.add(clefBox);
                    apertureChildren.add(new ClefBoxVariant(new BoxHeader("prof"), width, height));
                    apertureChildren.add(new ClefBoxEnof(new BoxHeader("enof"), width, height));
                    trackChildren.add(apertureBox);
                }

                ContainerBox mediaBox = new ReorderableAdapter(new BoxHeader("mdia"));
                trackChildren.add(mediaBox);
                long mediaDuration = track.baseTimeUs;
                long mediaCreated = (new Date()).getTime();
                long mediaModified = (new Date()).getTime();
                int mediaTimescale = track.timescale;
                MediaHeaderBox mediaHeader = new MediaHeaderBox(mediaTimescale, mediaDuration, mediaCreated, mediaModified);
                LinkedList mediaChildren = mediaBox.children;
                mediaChildren.add(mediaHeader);

                // Types 1 to 4 map to a handler name; any other stepSize throws
                // NullPointerException through throw null.
                String handler = switch (trackType) {
                    case 1 -> "vide";
                    case 2 -> "soun";
                    case 3 -> "tmcd";
                    case 4 -> "hint";
                    default -> throw null;
                };
                mediaChildren.add(new HandlerBox("mhlr", handler));

                ContainerBox mediaInfoBox = new BoxContainer(new BoxHeader("minf"));
                mediaChildren.add(mediaInfoBox);
                if (trackType == 0) {
                    throw null;
                }
                LinkedList infoChildren = mediaInfoBox.children;
                // Shifted to zero-based, so case 0 is video (vmhd), 1 is sound (smhd) and 2 is
                // timecode (gmhd); type 4, hint, falls to default and aborts writeMoov with
                // IllegalStateException.
                switch (trackType - 1) {
                    case 0: {
                        VersionedBox videoHeader = new PaddingBox(new BoxHeader("vmhd"));
                        videoHeader.version = 1;
                        infoChildren.add(videoHeader);
                        break;
                    }
                    case 1: {
                        VersionedBox soundHeader = new SoundMediaHeaderBox(new BoxHeader("smhd"));
                        soundHeader.version = 1;
                        infoChildren.add(soundHeader);
                        break;
                    }
                    case 2: {
                        ContainerBox containerBox = new ContainerBox(new BoxHeader("gmhd"));
                        GenericMediaInfoBox gminBox = new GenericMediaInfoBox(new BoxHeader("gmin"));
                        LinkedList genericChildren = containerBox.children;
                        genericChildren.add(gminBox);
                        ContainerBox tmcdBox = new ContainerBox(new BoxHeader("tmcd"));
                        genericChildren.add(tmcdBox);
                        short[] foreground = new short[]{0, 0, 0};
                        ColorTableBox colorTableBox = new ColorTableBox(foreground, new short[]{255, 255, 255});
                        tmcdBox.children.add(colorTableBox);
                        infoChildren.add(containerBox);
                        break;
                    }
                    default: {
                        String type = switch (trackType) {
                            case 1 -> "vide";
                            case 2 -> "soun";
                            case 3 -> "tmcd";
                            case 4 -> "hint";
                            default -> throw null;
                        };
                        String message = unnamed.Strings.concat(new StringBuilder("Handler "), type, " not supported");
                        throw new IllegalStateException(message);
                    }
                }

                // Every supported track gets the same data handler and a dinf/dref holding one
                // alis entry built from four fixed bytes.
                infoChildren.add(new HandlerBox("dhlr", "url "));
                ContainerBox dataInfoBox = new DataInfoBox(new BoxHeader("dinf"));
                infoChildren.add(dataInfoBox);
                ContainerBox dataReferenceBox = new DataReferenceBox(new BoxHeader("dref"));
                dataInfoBox.children.add(dataReferenceBox);
                BoxHeader aliasHeader = new BoxHeader("alis", 0);
                ByteBuffer aliasData = ByteBuffer.wrap(new byte[]{0, 0, 0, 1});
                AliasBox aliasBox = new AliasBox(aliasHeader, aliasData);
                dataReferenceBox.children.add(aliasBox);
                ContainerBox sampleTableBox = new ContainerBox(new BoxHeader("stbl"));
                infoChildren.add(sampleTableBox);

                // pendingChunks holds the composition-offset entries; the ctts box and any
                // edit-list shift are produced only when it is non-empty.
                ArrayList pendingChunks = track.pendingChunks;
                int pendingCount = pendingChunks.size();
                LinkedList tableChildren = sampleTableBox.children;
                if (pendingCount > 0) {
                    int frameCount = track.frameCount;
                    int syncCount = track.syncCount;
                    // Appends the current frameCount and syncCount as a final entry, which takes
                    // part in the minimum search and the shift below.
                    pendingChunks.add(new CompositionEntry(frameCount, syncCount));
                    // Example: offsets 3, 1, 4 give a minimum of 1 and become 2, 0, 3; a negative
                    // minimum leaves all offsets unchanged.
                    int minOffset = Integer.MAX_VALUE;

                    for (CompositionEntry entry : (ArrayList<CompositionEntry>) pendingChunks) {
                        int offset = entry.offset;
                        if (offset < minOffset) {
                            minOffset = offset;
                        }
                    }

                    // Shift all composition offsets so that the smallest one is zero
                    if (minOffset > 0) {
                        Iterator entries = pendingChunks.iterator();
                        while (entries.hasNext()) {
                            ((CompositionEntry) entries.next()).offset -= minOffset;
                        }
                    }

                    // Checked after the shift, so it is positive only when the first entry was not
                    // the minimum, as with the 2 in the example.
                    CompositionEntry first = (CompositionEntry) pendingChunks.get(0);
                    if (first.offset > 0) {
                        ArrayList editList = track.pendingSamples;
                        // With no edit list yet, one TimeWindow is created from baseTimeUs and the
                        // first offset; otherwise each existing window's endTimeMs grows by that
                        // offset.
                        if (editList == null) {
                            ArrayList createdList = track.pendingSamples = new ArrayList<>();
                            long baseTime = track.baseTimeUs;
                            int shift = first.offset;
                            createdList.add(new TimeWindow(baseTime, shift));
                        } else {
                            Iterator items = editList.iterator();
                            while (items.hasNext()) {
                                ((TimeWindow) items.next()).endTimeMs += (long) first.offset;
                            }
                        }
                    }

                    CompositionEntry[] arrays = (CompositionEntry[]) pendingChunks.toArray(new CompositionEntry[0]);
                    tableChildren.add(new CompositionOffsetBox(arrays));
                }

                // A list created above, or one set before writeMoov, yields an edts box placed
                // after mdia in the trak.
                if (track.pendingSamples != null) {
                    ContainerBox editBox = new ContainerBox(new BoxHeader("edts"));
                    ArrayList editEntries = track.pendingSamples;
                    EditListBox editListBox = new EditListBox(editEntries);
                    editBox.children.add(editListBox);
                    trackChildren.add(editBox);
                }

                // The sample description, sample-to-chunk, sample size and time-to-sample tables
                // are copied from the track's lists in this order.
                SampleBox[] samples = (SampleBox[]) track.sampleSizes.toArray(new SampleBox[0]);
                ContainerBox descriptionBox = new SampleDescriptionBox(new BoxHeader("stsd"));
                for (SampleBox sample : samples) {
                    descriptionBox.children.add(sample);
                }
                tableChildren.add(descriptionBox);

                ChunkInfo[] chunks = (ChunkInfo[]) track.chunkInfo.toArray(new ChunkInfo[0]);
                tableChildren.add(new SampleToChunkBox(chunks));
                int[] sizes = track.bytesInChunk.b();
                tableChildren.add(new SampleSizeBox(sizes));
                DimensionsPair[] durations = (DimensionsPair[]) sampleList.toArray(new DimensionsPair[0]);
                tableChildren.add(new TimeToSampleBox(durations));

                LongArrayHolder holder = track.sampleTable;
                int offsetCount = holder.count;
                // Copies only the first count values of the holder's array into the chunk-offset
                // table.
                long[] chunkOffsets = new long[offsetCount];
                System.arraycopy(holder.values, 0, chunkOffsets, 0, offsetCount);
                tableChildren.add(new ChunkOffsetBox(chunkOffsets));

                // The sync-sample table is written only for tracks whose enabled flag is false,
                // and only when the list's field b is positive.
                if (!track.enabled) {
                    androidx.compose.runtime.GrowableIntList syncSamples = track.samplesInChunk;
                    if (syncSamples.b > 0) {
                        int[] syncIndices = syncSamples.b();
                        tableChildren.add(new SyncSampleBox(syncIndices));
                    }
                }

                // The traks follow the movie header, which was inserted at index 0.
                boxes.add(trackBox);
            }

            FileChannelWrapper output = this.out;
            long position = output.channel.position();
            long mdatStart = this.mdatSizePos;
            // mdat spans from its 8-byte header just before mdatSizePos to the current end: with
            // mdatSizePos 40 and position 1040 the size is 1008.
            long mdatSize = 8L + position - mdatStart;
            int codecVersion = CodecFourCc.defaultVersion;

            // moov must fit in 4 MiB; headerBuffer shares the same content and stays at offset 0
            // so it can receive the moov header later.
            ByteBuffer moovBuffer = ByteBuffer.allocate(4194304);
            ByteBuffer headerBuffer = moovBuffer.duplicate();
            // Reserves the 8 header bytes before the children are written.
            int skip = Math.min(moovBuffer.remaining(), 8);
            moovBuffer.position(moovBuffer.position() + skip);
            Iterator boxIterator = boxes.iterator();

            while (boxIterator.hasNext()) {
                Box child = (Box) boxIterator.next();
                child.write(moovBuffer);
            }

            // Reduces to the buffer position, which is the full moov size including its header:
            // 1200 bytes of children give 1208.
            long chunkSize = 8L + ((long) moovBuffer.position() - (long) headerBuffer.position()) - 8L;
            long headerSize = 8L;
            if (chunkSize > 4294967296L) {
                headerSize = 8L + 8L;
            }

            // Only an 8-byte header was reserved, so a size that needs the 64-bit form stops with
            // AssertionError.
            if (headerSize != 8L) {
                throw new AssertionError();
            }

            if (chunkSize > 4294967296L) {
                headerBuffer.putInt(1);
            } else {
                headerBuffer.putInt((int) chunkSize);
            }

            headerBuffer.put(DiagnosticUtils.stringToBytes("moov"));
            if (chunkSize > 4294967296L) {
                headerBuffer.putLong(chunkSize);
            }

            // Flip makes the header plus children the range to write, and moov lands at the
            // channel's current position, right after the media.
            moovBuffer.flip();
            FileChannel channel = output.channel;
            channel.write(moovBuffer);
            // Seeks back to patch the mdat size placeholder; this must come after the moov write,
            // which used the end position.
            channel.position(mdatStart);
            ByteBuffer sizeBuffer = ByteBuffer.allocate(8);
            ByteBuffer filled = sizeBuffer.putLong(mdatSize);
            filled.flip();
            channel.write(sizeBuffer);
        } catch (Throwable thrown) {
            // Rethrows the original Throwable, checked ones included, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to T is erased, so any Throwable passes through while callers see a
     * RuntimeException return type to throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
