// Stand-in for Sentry's cache helpers (named a_2 in io.sentry.cache): b gives the named folder under
// the options' cache dir, made if missing, or null without a cache dir.
package io.sentry.cache;

import java.io.File;

public final class a_2 {
    private a_2() {
    }

    public static File b(io.sentry.a4_2 options, String name) {
        String cacheDir = options.getCacheDirPath();
        if (cacheDir == null) return null;
        File dir = new File(cacheDir, name);
        dir.mkdirs();
        return dir;
    }
}
