// Stand-in for Sentry replay's last segment data (named f_2 in the code), restored from the cache:
// a the config, b_3 the cache, c the start, d the segment id, e the duration, f the replay type, g the
// screen at the start, h the recorded events.
package io.sentry.android.replay;

import io.sentry.b4_2;
import java.util.Date;
import java.util.List;

public class f_2 {
    public final v_2 a;
    public final j_2 b_3;
    public final Date c;
    public final int d;
    public final long e;
    public final b4_2 f;
    public final String g;
    public final List<?> h;

    public f_2(v_2 config, j_2 cache, Date timestamp, int id, long duration, b4_2 replayType, String screenAtStart, List<?> events) {
        this.a = config;
        this.b_3 = cache;
        this.c = timestamp;
        this.d = id;
        this.e = duration;
        this.f = replayType;
        this.g = screenAtStart;
        this.h = events;
    }
}
