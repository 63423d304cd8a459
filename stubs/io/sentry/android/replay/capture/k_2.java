// Stand-in for Sentry replay's segment builder (named k_2 in the code): a builds a segment from the
// cached frames; the stand-in encodes no video, so the replay event is the segment's values and the
// recording its breadcrumbs and events.
package io.sentry.android.replay.capture;

import io.sentry.android.replay.j_2;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class k_2 {
    public static Object a(Object scopes, Object options, long duration, Date timestamp, Object replayId, int segmentId,
            int height, int width, Object replayType, j_2 cache, int frameRate, int bitRate, String screenAtStart,
            List<?> breadcrumbs, List<?> events) {
        if (cache.g.isEmpty()) {
            return null;
        }
        Map<String, Object> replay = new LinkedHashMap<>();
        replay.put("replay_id", String.valueOf(replayId));
        replay.put("segment_id", segmentId);
        replay.put("timestamp", timestamp.getTime());
        replay.put("duration", duration);
        replay.put("height", height);
        replay.put("width", width);
        replay.put("frame_rate", frameRate);
        replay.put("bit_rate", bitRate);
        replay.put("replay_type", String.valueOf(replayType));
        replay.put("screen", screenAtStart);
        replay.put("frames", cache.g.size());
        List<Object> recording = new ArrayList<>();
        if (breadcrumbs != null) {
            recording.addAll(breadcrumbs);
        }
        recording.addAll(events);
        return new l_2(replay, recording);
    }
}
