// Stand-in for Sentry's queue file (named g_2 in io.sentry.cache.tape): its open file (raf); c opens
// a file for it, clear empties it.
package io.sentry.cache.tape;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class g_2 {
    public final RandomAccessFile raf;

    public g_2(File file, RandomAccessFile raf, int maxElements) {
        this.raf = raf;
    }

    public static RandomAccessFile c(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        return new RandomAccessFile(file, "rwd");
    }

    public void clear() throws IOException {
        raf.setLength(0);
    }
}
