package app.session2;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Measures how far real frame times drift from a fixed frame interval, then shifts media times by
 * that drift.
 */
public final class FrameTimestampTracker {
    public final TimeSample config;
    public final CopyOnWriteArrayList samples;
    public final AtomicLong counter;
    public volatile long frameIntervalMs;

    public FrameTimestampTracker(TimeSample config) {
        this.config = config;
        this.samples = new CopyOnWriteArrayList();
        this.counter = new AtomicLong(0L);
        this.frameIntervalMs = 33L;
    }

    public final void recordTimestamp(long rawTimestamp) {
        // While disabled, nothing is stored and the frame counter does not advance.
        if (!this.config.enabled) {
        } else {
            long realTime = config.toMillis(rawTimestamp);
            long n = this.counter.getAndIncrement();
            long expectedTime = n * this.frameIntervalMs;
            // Drift is expected minus real time. Example: frame 30 at 33 ms expects 990; a real
            // time of 1000 gives drift -10.
            long drift = expectedTime - realTime;
            FrameSample last = (FrameSample) CollectionsKt.lastOrNull(this.samples);
            FrameSample newSample;
            if (last == null) {
                newSample = new FrameSample(realTime, expectedTime, drift);
                this.samples.add(newSample);
            } else {
                // Both differences are measured against the last stored sample, which may itself
                // have replaced earlier ones.
                long driftDiff = Math.abs(drift - last.drift);
                long timeDiff = realTime - last.timestampMs;
                newSample = new FrameSample(realTime, expectedTime, drift);
                // A new sample is kept only when the drift moved or enough time passed; otherwise it replaces the last one
                if (driftDiff >= 8L || timeDiff >= 500L) {
                    this.samples.add(newSample);
                } else {
                    int size = this.samples.size();
                    int idx = size - 1;
                    this.samples.set(idx, newSample);
                }
            }
        }
    }

    public final void adjustTimestamps(JSONArray mediaArray) throws JSONException {
        CopyOnWriteArrayList samples = this.samples;
        // Does nothing without samples or media entries. Entries without a numeric time are left
        // unchanged.
        if (!samples.isEmpty() && mediaArray.length() != 0) {
            int length = mediaArray.length();
            for (int i = 0; i < length; ++i) {
                JSONObject mediaData = mediaArray.optJSONObject(i);
                if (mediaData != null) {
                    double originalTime = mediaData.optDouble("time", Double.NaN);
                    if (!Double.isNaN(originalTime)) {
                        float adjustedTime = (float) originalTime;
                        // Times at or below zero are not shifted, but they are still rounded when
                        // written back.
                        if (!samples.isEmpty() && !(adjustedTime <= 0.0F)) {
                            long originalTimeMs = (long) (adjustedTime * 1000.0F);
                            // Works on a snapshot, so samples added during the loop are not seen.
                            FrameSample[] frameSamples = (FrameSample[]) samples.toArray(new FrameSample[0]);
                            long driftToApply;
                            if (frameSamples.length != 0) {
                                // Drift of the last sample at or before this time, else of the last sample
                                driftToApply = ((FrameSample) ArraysKt.last(frameSamples)).drift;
                                for (FrameSample sample : frameSamples) {
                                    if (sample.timestampMs > originalTimeMs) {
                                        break;
                                    }
                                    driftToApply = sample.drift;
                                }
                            } else {
                                driftToApply = 0L;
                            }

                            // Example: 2.0 s is 2000 ms; a drift of -10 gives 1990 ms, written
                            // back as 1.990. Results below zero become 0.
                            long adjustedTimeMs = originalTimeMs + driftToApply;
                            if (adjustedTimeMs < 0L) {
                                adjustedTimeMs = 0L;
                            }
                            adjustedTime = adjustedTimeMs / 1000.0F;
                        }

                        Object[] args = new Object[1];
                        float value = Math.max(adjustedTime, 0.0F);
                        // English locale keeps '.' as the decimal mark, so parseDouble can read
                        // the formatted text.
                        Locale locale = Locale.ENGLISH;
                        args[0] = value;

                        String formatted = String.format(locale, "%.3f", Arrays.copyOf(args, args.length));
                        mediaData.put("time", Double.parseDouble(formatted));
                    }
                }
            }
        }
    }
}
