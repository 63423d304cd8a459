/*
 * Encodes a series of bitmaps into an MP4 file with one video track. The constructor opens the
 * output file, creates the muxer and registers the track. encodeFrame is called once per frame: it
 * converts the bitmap to YUV, encodes it, prefixes each NAL unit with its length and appends the
 * sample and its timing to the track. finish is called once at the end: it parses the last frame's
 * SPS for the picture size, adds the avc1 sample entry, writes the movie header and closes the
 * file. The surface, the SPS/PPS lists and lastTimestamp carry state from one encodeFrame call to
 * the next, and finish reads them.
 */
package app.session2;

import android.graphics.Bitmap;

import app.encoding.ActivityObserver;
import app.callbacks.SessionRecoveryMessage;

import com.uxcam.screenaction.log.Verbose;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;
import java.util.ArrayList;
import java.util.Map;

public final class Mp4VideoWriter {
    public final File file;

    /**
     * Owns the output channel and the track list; run calls its writeMoov after all samples are
     * in.
     */
    public final Mp4Muxer2 muxer;
    public final FileChannelWrapper fileChannel;
    /**
     * The single video track: encodeFrame appends samples and timing runs to it, and finish adds
     * its sample entry.
     */
    public final TrackWriter track;
    /**
     * Default sample duration, used for the first frame and whenever the timestamp does not
     * advance; it is mixed directly with millisecond timestamps.
     */
    public final int timescale;

    /**
     * A 4 MiB (4194304-byte) buffer that is handed to the encoder for every frame after being
     * cleared.
     */
    public final ByteBuffer buffer;
    public final ActivityObserver encoder;

    /**
     * RGB-to-YUV420J converter looked up in ConverterRegistry; it is null if the registry has no
     * RGB entry or no YUV420J target under it.
     */
    public final SelectionChangeListener converter;
    /**
     * YUV target surface, created on the first frame from that frame's RGB dimensions and reused
     * for every later frame.
     */
    public com.google.android.material.textfield.p_2 surface;
    /**
     * Parameter sets of the most recently encoded frame, cleared and refilled on every
     * encodeFrame; finish builds the decoder configuration from them.
     */
    public final ArrayList<ByteBuffer> spsUnits;
    public final ArrayList<ByteBuffer> ppsUnits;

    /**
     * Presentation time of the previous frame in milliseconds, or -1 before the first frame.
     */
    public long lastTimestamp = -1;

    public Mp4VideoWriter(File file, int timescale) throws IOException {
        this.timescale = timescale;
        this.file = file;

        // Missing parent directories are created so the FileOutputStream below can open the file.
        File folder = file == null ? null : file.getParentFile();
        if (folder != null && !folder.exists())
            folder.mkdirs();

        final FileChannel channel = new FileOutputStream(file).getChannel();
        fileChannel = new FileChannelWrapper(channel);
        muxer = new Mp4Muxer2(fileChannel, ContainerFormat.MP4);

        // register a new video track with the muxer
        final int trackId = muxer.nextTrackId;
        // Takes the muxer's next track id and advances the counter, so another track would get a
        // distinct id.
        muxer.nextTrackId = trackId + 1;
        final TrackWriter videoTrack = new TrackWriter(muxer.out, trackId);
        muxer.tracks.add(videoTrack);
        track = videoTrack;

        // setup encoder/converter
        buffer = ByteBuffer.allocate(4194304);
        encoder = new ActivityObserver(13, false);
        // YUV420J is the target colour space for both the converter lookup and the surface.
        final ColorSpace targetColorSpace = (new ColorSpace[]{ColorSpace.YUV420J})[0];
        final Map converters = (Map) ConverterRegistry.converters.get(ColorSpace.RGB);
        converter = converters != null ? (SelectionChangeListener) converters.get(targetColorSpace) : null;
        spsUnits = new ArrayList<>();
        ppsUnits = new ArrayList<>();
    }

    /**
     * Appends one frame whose timestamp is in milliseconds; it throws IllegalStateException once
     * the track reports hasKeyframe.
     */
    public void encodeFrame(Bitmap bitmap, long timestampMs) throws IOException {
        final com.google.android.material.textfield.p_2 rgb = HashUtil.bitmapToRgb(bitmap);

        // Later bitmaps are converted into a surface of the first frame's width and height.
        if (surface == null) {
            final ColorSpace surfaceColorSpace = (new ColorSpace[]{ColorSpace.YUV420J})[0];
            surface = com.google.android.material.textfield.p_2.b(rgb.b, rgb.c, surfaceColorSpace);
        }

        // update timestamp
        long pts = timestampMs > 0 ? timestampMs * 1000 / 1000L : 0;
        // pts equals timestampMs for positive values and 0 otherwise. The duration is the gap to
        // the previous frame, with timescale as the fallback. Example: a previous 1000 and a
        // current 1033 give 33; a first frame, a repeated 1033 or a smaller timestamp gives
        // timescale.
        long dur = this.timescale;
        if (lastTimestamp >= 0 && pts > lastTimestamp) {
            dur = pts - lastTimestamp;
        }
        if (dur <= 0) {
            dur = this.timescale;
        }
        // Stored even when time went backwards, so the next gap is measured from this frame.
        lastTimestamp = pts;

        // convert rgb to yuv, then encode it
        converter.onSelectionChanged(rgb, surface);
        // clear resets the position and limit, so the encoder writes from offset 0 across the full
        // capacity.
        buffer.clear();
        final ByteBuffer encodedBuffer = encoder.encodeSurface(surface, buffer);
        // After extraction, only this frame's SPS and PPS remain in the lists.
        spsUnits.clear();
        ppsUnits.clear();
        DiagnosticUtils.extractParameterSets(encodedBuffer, spsUnits, ppsUnits);

        // write the length of each NAL unit in front of it
        final ByteBuffer pushbackBuffer = encodedBuffer.duplicate();
        final ByteBuffer dataBuffer = encodedBuffer.duplicate();
        int totalDataSize = dataBuffer.position();
        for (; ; ) {
            final Buffer nalUnitWrapped = DiagnosticUtils.findNalUnit(pushbackBuffer);
            if (nalUnitWrapped == null) {
                break;
            }

            // Each unit's size is written as a 4-byte integer at the running offset, and the
            // offset then advances by the size plus 4. Example: units of 10 and 20 bytes starting
            // at offset 0 get their sizes at 0 and 14, and the offset ends at 38.
            dataBuffer.position(totalDataSize);
            int nalUnitSize = nalUnitWrapped.remaining();
            dataBuffer.putInt(nalUnitSize);
            totalDataSize = totalDataSize + nalUnitSize + 4;
        }

        // add the sample to the track
        if (track.hasKeyframe) {
            throw new IllegalStateException("The muxer track has finished muxing");
        }
        // The composition offset is pts minus the track's accumulated duration. Equal consecutive
        // offsets are run-length coded: a change stores the previous run as a CompositionEntry of
        // (count, offset). Example: offsets 0, 0, 5 store (2, 0) when 5 arrives and start a new
        // run.
        final int compositionOffset = (int) (pts - track.durationUs);
        final int lastCompositionOffset = track.syncCount;
        if (compositionOffset != lastCompositionOffset) {
            final int compositionOffsetCount = track.frameCount;
            if (compositionOffsetCount > 0) {
                track.pendingChunks.add(new CompositionEntry(compositionOffsetCount, lastCompositionOffset));
            }
            track.syncCount = compositionOffset;
            track.frameCount = 0;
        }
        // Counts this frame in the current offset run and adds its duration to the total that the
        // next offset is measured against.
        track.frameCount++;
        track.durationUs += dur;
        // A pending chunk index other than -1 or 1 is flushed before the new sample is buffered,
        // and lastChunkSize is reset to -1.
        final int entryNo = track.lastKeyframeIndex;
        if (entryNo != -1 && entryNo != 1) {
            track.flushChunk(entryNo);
            track.lastChunkSize = -1;
        }
        final ArrayList currentChunk = track.buffers;
        currentChunk.add(encodedBuffer);
        // Records the 1-based number of this sample before the counter advances.
        final int sampleNo = track.flushCount + 1;
        track.samplesInChunk.a(sampleNo);
        track.flushCount++;
        // chunkStartUs accumulates duration within the current chunk for the mode 2 flush test.
        track.chunkStartUs += dur;
        final long lastSampleDuration = track.endTimeUs;
        // Sample durations are run-length coded as (count, duration); when the duration changes,
        // the finished run is stored and the count restarts. Example: durations 33, 33, 40 store
        // (2, 33) when 40 arrives, after which endTimeUs is 40 and startTimeUs is 1.
        if (lastSampleDuration != -1L && dur != lastSampleDuration) {
            track.sampleList.add(new DimensionsPair((int) track.startTimeUs, (int) lastSampleDuration));
            track.startTimeUs = 0L;
        }
        track.endTimeUs = dur;
        track.startTimeUs += 1L;
        track.baseTimeUs += dur;
        // version selects the chunking mode and must be 1 or 2; any other value raises
        // AssertionError.
        final int chunkUnit = track.version;
        if (chunkUnit != 1 && chunkUnit != 2) {
            throw new AssertionError();
        }
        // Mode 1 flushes whenever the buffered chunk holds exactly one sample, and returns early.
        if (chunkUnit == 1 && currentChunk.size() == 1) {
            track.flushChunk(1);
            track.lastKeyframeIndex = 1;
            return;
        }
        // Mode 2 flushes once the chunk's accumulated duration reaches targetChunkDuration.
        // Example: starting from 0 with a target of 1000 and 33 per frame, the test first passes
        // on the 31st sample (1023).
        if (chunkUnit == 2) {
            final long chunkDuration = track.chunkStartUs;
            if (chunkDuration > 0L && chunkDuration >= track.targetChunkDuration) {
                track.flushChunk(1);
            }
        }
        // Marks index 1 as pending; the next call's flush check skips that value.
        track.lastKeyframeIndex = 1;
    }

    /**
     * Needs at least one encodeFrame first: with no SPS collected, get(0) throws, and like any
     * failure here that closes the channel and rethrows.
     */
    public void finish() {
        try {
            final ByteBuffer bb = spsUnits.get(0);
            // The SPS is copied into a new buffer and flipped for reading, which leaves the stored
            // unit's position unchanged.
            final ByteBuffer bb2 = ByteBuffer.allocate(bb.remaining());
            bb2.put(bb.duplicate());
            bb2.flip();

            // strip the emulation prevention bytes (00 00 03)
            final ByteBuffer in = ByteBuffer.allocate(bb2.remaining());
            // A second copy, which the unescaping below rewrites in place.
            in.put(bb2.duplicate());
            in.flip();
            // Buffers shorter than 2 bytes are parsed as they are. src reads and dst writes over
            // the same bytes, and dst never gets ahead of src, so no unread byte is overwritten.
            if (in.remaining() >= 2) {
                final ByteBuffer src = in.duplicate();
                final ByteBuffer dst = in.duplicate();

                byte b1 = src.get();
                dst.put(b1);
                byte b2 = src.get();
                dst.put(b2);
                while (src.hasRemaining()) {
                    byte b3 = src.get();
                    // A 03 that follows two zero bytes is dropped, but the window still moves past
                    // it. Example: 00 00 03 01 becomes 00 00 01.
                    if (b1 != 0 || b2 != 0 || b3 != 3) {
                        dst.put(b3);
                    }
                    b1 = b2;
                    b2 = b3;
                }

                // The limit is cut to the bytes actually kept, one byte shorter for each removed
                // 03.
                final int limit = dst.position();
                in.limit(limit);
            }

            // parse the SPS to get the picture size
            final androidx.compose.runtime.BitReader reader = new androidx.compose.runtime.BitReader(in);
            // profile_idc takes 8 bits; the four single bits and the 4-bit read below take the 8
            // bits between it and level_idc.
            final int profileIdc = reader.m(8);
            // constraint set flags and reserved bits
            reader.l();
            reader.l();
            reader.l();
            reader.l();
            reader.m(4);
            final int levelIdc = reader.m(8);
            // seq_parameter_set_id is read as unsigned Exp-Golomb only to move the reader forward.
            final int seqParameterSetId = HashUtil.readExpGolomb(reader);

            final ColorSpace colorSpace;
            // Here only profiles 100, 110, 122 and 144 carry chroma format, bit depth and scaling
            // fields; every other profile is treated as 4:2:0.
            if (profileIdc != 100 && profileIdc != 110 && profileIdc != 122 && profileIdc != 144) {
                colorSpace = ColorSpace.YUV420;
            } else {
                final int chromaFormatIdc = HashUtil.readExpGolomb(reader);
                // chroma_format_idc 0 to 3 maps to MONO, 4:2:0, 4:2:2 and 4:4:4; any other value
                // stops parsing with a RuntimeException.
                switch (chromaFormatIdc) {
                    case 0:
                        colorSpace = ColorSpace.MONO;
                        break;
                    case 1:
                        colorSpace = ColorSpace.YUV420;
                        break;
                    case 2:
                        colorSpace = ColorSpace.YUV422;
                        break;
                    case 3:
                        colorSpace = ColorSpace.YUV444;
                        break;
                    default:
                        throw new RuntimeException("Colorspace not supported");
                }

                if (colorSpace == ColorSpace.YUV444) {
                    final boolean separateColorPlaneFlag = reader.l() != 0;
                }

                int bitDepthLumaMinus8 = HashUtil.readExpGolomb(reader);
                int bitDepthChromaMinus8 = HashUtil.readExpGolomb(reader);
                int qpprimeYZeroTransformBypassFlag = reader.l();

                int scalingMatrixPresent = reader.l();
                if (scalingMatrixPresent != 0) {
                    // Eight list-present flags: the first six lists have 16 entries and the last
                    // two have 64. Each list is read only to move the reader past it, then
                    // discarded.
                    for (int i = 0; i < 8; i++) {
                        boolean listPresent = reader.l() != 0;
                        if (listPresent) {
                            ScalingList[] scalingLists4x4 = new ScalingList[8];
                            ScalingList[] scalingLists8x8 = new ScalingList[8];
                            if (i < 6) {
                                scalingLists4x4[i] = ScalingList.read(reader, 16);
                            } else {
                                scalingLists8x8[i - 6] = ScalingList.read(reader, 64);
                            }
                        }
                    }
                }
            }

            int log2MaxFrameNumMinus4 = HashUtil.readExpGolomb(reader);
            int picOrderCntType = HashUtil.readExpGolomb(reader);

            // pic_order_cnt_type 0 has one extra field, and type 1 has a cycle of
            // numRefFramesInPicOrderCntCycle signed offsets; any other type has none.
            if (picOrderCntType == 0) {
                HashUtil.readExpGolomb(reader);
            } else if (picOrderCntType == 1) {
                int deltaPicOrderAlwaysZeroFlag = reader.l();
                int offsetForNonRefPic = HashUtil.readSignedExpGolomb(reader);
                int offsetForTopToBottomField = HashUtil.readSignedExpGolomb(reader);
                int numRefFramesInPicOrderCntCycle = HashUtil.readExpGolomb(reader);
                int[] offsetForRefFrame = new int[numRefFramesInPicOrderCntCycle];
                for (int i = 0; i < numRefFramesInPicOrderCntCycle; i++) {
                    offsetForRefFrame[i] = HashUtil.readSignedExpGolomb(reader);
                }
            }

            // max_num_ref_frames comes first, then one flag bit, then the picture size in
            // macroblock units.
            int maxNumRefFrames = HashUtil.readExpGolomb(reader);
            reader.l();
            int picWidthInMbsMinus1 = HashUtil.readExpGolomb(reader);
            int picHeightInMapUnitsMinus1 = HashUtil.readExpGolomb(reader);
            // Kept as 0 or 1 because the height formula shifts by its inverse.
            final int frameMbsOnlyFlag = reader.l() != 0 ? 1 : 0;
            boolean mbAdaptiveFrameFieldFlag = false;
            if (frameMbsOnlyFlag == 0) {
                mbAdaptiveFrameFieldFlag = reader.l() != 0;
            }
            boolean direct8x8InferenceFlag = reader.l() != 0;

            boolean frameCroppingFlag = reader.l() != 0;
            int frameCropLeftOffset = 0;
            int frameCropRightOffset = 0;
            int frameCropTopOffset = 0;
            int frameCropBottomOffset = 0;
            if (frameCroppingFlag) {
                frameCropLeftOffset = HashUtil.readExpGolomb(reader);
                frameCropRightOffset = HashUtil.readExpGolomb(reader);
                frameCropTopOffset = HashUtil.readExpGolomb(reader);
                frameCropBottomOffset = HashUtil.readExpGolomb(reader);
            }

            // The VUI block is read field by field and every value is discarded; nothing parsed
            // after the cropping offsets reaches the sample entry.
            boolean vuiParametersPresentFlag = reader.l() != 0;
            if (vuiParametersPresentFlag) {
                boolean aspectRatioInfoPresentFlag = reader.l() != 0;
                if (aspectRatioInfoPresentFlag) {
                    int aspectRatioIdc = reader.m(8);
                    final AspectRatio extendedSar = AspectRatio.EXTENDED_SAR;
                    // aspect_ratio_idc 255 means extended SAR and is followed by explicit 16-bit
                    // width and height fields.
                    if ((aspectRatioIdc == 255 ? extendedSar : new AspectRatio()) == extendedSar) {
                        int sarWidth = reader.m(16);
                        int sarHeight = reader.m(16);
                    }
                }
                boolean overscanInfoPresentFlag = reader.l() != 0;
                if (overscanInfoPresentFlag) {
                    boolean overscanAppropriateFlagFlag = reader.l() != 0;
                }
                boolean videoSignalTypePresentFlag = reader.l() != 0;
                if (videoSignalTypePresentFlag) {
                    int videoFormat = reader.m(3);
                    boolean videoFullRangeFlag = reader.l() != 0;
                    boolean colourDescriptionPresentFlag = reader.l() != 0;
                    if (colourDescriptionPresentFlag) {
                        int colourPrimaries = reader.m(8);
                        int transferCharacteristics = reader.m(8);
                        int matrixCoefficients = reader.m(8);
                    }
                }
                boolean chromaLocInfoPresentFlag = reader.l() != 0;
                if (chromaLocInfoPresentFlag) {
                    int chromaSampleLocTypeTopField = HashUtil.readExpGolomb(reader);
                    int chromaSampleLocTypeBottomField = HashUtil.readExpGolomb(reader);
                }
                boolean timingInfoPresentFlag = reader.l() != 0;
                if (timingInfoPresentFlag) {
                    // These are parsed but we don't use them
                    long numUnitsInTick = reader.m(32);
                    long timeScale = reader.m(32);
                    int fixedFrameRateFlag = reader.l();
                }
                boolean nalHrdParametersPresentFlag = reader.l() != 0;
                if (nalHrdParametersPresentFlag) {
                    // The NAL and VCL HRD blocks are each read through
                    // SampleTableReader.readSampleTables, and low_delay_hrd_flag follows only if
                    // either one was present.
                    SampleTableReader.readSampleTables(reader);
                }
                boolean vclHrdParametersPresentFlag = reader.l() != 0;
                if (vclHrdParametersPresentFlag) {
                    SampleTableReader.readSampleTables(reader);
                }
                if (nalHrdParametersPresentFlag || vclHrdParametersPresentFlag) {
                    int lowDelayHrdFlag = reader.l();
                }
                int picStructPresentFlag = reader.l();
                boolean bitstreamRestrictionFlag = reader.l() != 0;
                if (bitstreamRestrictionFlag) {
                    // This group is discarded
                    boolean motionVectorsOverPicBoundariesFlag = reader.l() != 0;
                    int maxBytesPerPicDenom = HashUtil.readExpGolomb(reader);
                    int maxBitsPerMbDenom = HashUtil.readExpGolomb(reader);
                    int log2MaxMvLengthHorizontal = HashUtil.readExpGolomb(reader);
                    int log2MaxMvLengthVertical = HashUtil.readExpGolomb(reader);
                    int maxNumReorderFrames = HashUtil.readExpGolomb(reader);
                    int maxDecFrameBuffering = HashUtil.readExpGolomb(reader);
                }
            }

            // The decoder configuration pairs the profile and level parsed here with the parameter
            // sets of the last encoded frame.
            final AvcConfigBox avcCBox = new AvcConfigBox(profileIdc, levelIdc, spsUnits, ppsUnits);

            // Sizes are counted in 16-pixel macroblocks, doubled vertically when frames are not
            // frame-only. Example: picWidthInMbsMinus1 79 gives 1280; picHeightInMapUnitsMinus1 44
            // gives 720 with frameMbsOnlyFlag 1 and 1440 with 0.
            final int width = (picWidthInMbsMinus1 + 1) << 4;
            final int height = ((picHeightInMapUnitsMinus1 + 1) << (frameMbsOnlyFlag ^ 1)) << 4;

            // Crop offsets are scaled by the colour space's shift for plane 1. Example: with a
            // vertical shift of 1, a height of 1088 and a bottom offset of 4 give 1080.
            final int displayWidth = frameCroppingFlag ? width - ((frameCropLeftOffset + frameCropRightOffset) << colorSpace.widthShift[1]) : width;
            final int displayHeight = frameCroppingFlag ? height - ((frameCropTopOffset + frameCropBottomOffset) << colorSpace.heightShift[1]) : height;
            // The avc1 sample entry stores the cropped size as 16-bit values and holds the avcC
            // box as its child.
            final PaspBox firstVideoSample2 = new PaspBox(new androidx.recyclerview.widget.BoxHeader("avc1"), (short) displayWidth, (short) displayHeight);
            firstVideoSample2.children.add(avcCBox);
            if (track.hasKeyframe) {
                throw new IllegalStateException("The muxer track has finished muxing");
            }
            track.sampleSizes.add(firstVideoSample2);

            // run writes the header and closes the channel, returning its first error instead of
            // throwing so that the file size is checked first.
            final Exception writeException = run(new CallbackAdapter(this, 1));
            final String filePath = file.getAbsolutePath();

            // A missing file reports -1.
            final long outputSize = file.exists() ? file.length() : -1L;
            Verbose.debugD(new MetricsUploadLogMessage(
                            3,
                            outputSize),
                    Verbose.LogTag.SCREEN_RECORDING);

            // An empty or missing file takes precedence: its IOException carries the write error
            // as its cause, instead of that error being rethrown directly.
            if (outputSize <= 0) {
                final String error = String.format("Video file has invalid size (%d bytes) after encoding. File: %s, WriteException: %s",
                        outputSize, filePath,
                        writeException != null ? writeException.getMessage() : "none"
                );
                Verbose.debugE(new SessionRecoveryMessage(error, 2), Verbose.LogTag.SCREEN_RECORDING);
                throw new IOException(error, writeException);
            }
            if (writeException != null) {
                throw writeException;
            }

        } catch (Throwable throwable) {
            // Any failure, including those thrown on purpose above, closes the channel if it is
            // still open. A close error is only logged, so the original throwable is the one that
            // propagates.
            try {
                if (fileChannel.channel.isOpen()) {
                    fileChannel.channel.close();
                }
            } catch (Exception closeException) {
                Verbose.debugE(new CrashRecoveryError(18, closeException), Verbose.LogTag.SCREEN_RECORDING);
            }
            // rethrow never returns; its generic signature lets a checked Throwable leave finish
            // without a throws clause.
            throw rethrow(throwable);
        }
    }

    // writes the movie header and closes the file; returns the first error, if any
    private Exception run(CallbackAdapter callbackAdapter) {
        Exception e = null;
        try {
            Verbose.debugD(callbackAdapter, Verbose.LogTag.SCREEN_RECORDING);

            // Errors from writing the header or touching the position are logged with code 17 and
            // kept; the channel is still closed afterwards.
            muxer.writeMoov();
            final FileChannelWrapper fileChannelWrapper = fileChannel;
            final AbstractInterruptibleChannel abstractInterruptibleChannel = fileChannelWrapper.channel;
            try {
                final FileChannel fileChannel2 = fileChannelWrapper.channel;
                if (abstractInterruptibleChannel.isOpen()) {
                    // Setting the position to its current value makes a channel call that throws
                    // if the position cannot be read or set.
                    fileChannel2.position(fileChannel2.position());
                }
            } catch (Exception e2) {
                e = e2;
                Verbose.debugE(new CrashRecoveryError(17, e), Verbose.LogTag.SCREEN_RECORDING);
            }

        } catch (Exception e3) {
            e = e3;
            Verbose.debugE(new CrashRecoveryError(17, e), Verbose.LogTag.SCREEN_RECORDING);
        }

        if (fileChannel != null) {
            try {
                if (fileChannel.channel.isOpen()) {
                    fileChannel.channel.close();
                }

            } catch (Exception e4) {
                Verbose.debugE(new CrashRecoveryError(18, e4), Verbose.LogTag.SCREEN_RECORDING);
                // A close error, logged with code 18, is returned only when nothing failed before
                // it, so the first error wins.
                if (e == null) {
                    e = e4;
                }
            }
        }
        return e;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
