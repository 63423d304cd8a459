// Stand-in for the Sentry file filter the code names io.sentry.l_2: kind 1 adds each frame file
// (<timestamp>.jpg) of a replay cache's directory to the cache and accepts no file.
package io.sentry;

import io.sentry.android.replay.j_2;
import java.io.File;
import java.io.FilenameFilter;

public class l_2 implements FilenameFilter {
    private final Object target;
    private final int kind;

    public l_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        if (kind == 1 && name.endsWith(".jpg")) {
            try {
                long timestamp = Long.parseLong(name.substring(0, name.length() - 4));
                ((j_2) target).g.add(new j_2.Frame(new File(dir, name), timestamp));
            } catch (NumberFormatException notFrame) {
                // Not a frame file.
            }
        }
        return false;
    }
}
