// Stand-in for Sentry replay's cache (named j_2 in the code): d() is the replay's directory under the
// options' cache dir (null without one), g the frames found in it.
package io.sentry.android.replay;

import io.sentry.a4_2;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class j_2 {
    private final a4_2 options;
    private final Object replayId;
    public final List<Frame> g = new ArrayList<>();

    public j_2(a4_2 options, Object replayId) {
        this.options = options;
        this.replayId = replayId;
    }

    public File d() {
        String cacheDir = options.getCacheDirPath();
        if (cacheDir == null || cacheDir.isEmpty()) {
            return null;
        }
        File dir = new File(cacheDir, "replay_" + replayId);
        dir.mkdirs();
        return dir;
    }

    /** One captured frame: b_3 when it was taken, in epoch milliseconds (its file is not kept). */
    public static class Frame {
        public final long b_3;

        public Frame(File file, long timestamp) {
            this.b_3 = timestamp;
        }
    }
}
