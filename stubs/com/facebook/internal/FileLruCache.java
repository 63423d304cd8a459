// Stand-in for the Facebook SDK's FileLruCache: a directory of cached files kept under a byte limit,
// oldest files removed first.
package com.facebook.internal;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class FileLruCache {
    public final File directory;
    public final long byteCountLimit;

    public FileLruCache(File directory, long byteCountLimit) {
        this.directory = directory;
        this.byteCountLimit = byteCountLimit;
    }

    /** The posted trim: deletes the oldest files until the rest fit the limit. */
    public static void a(FileLruCache cache) {
        File[] files = cache.directory.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        for (File file : files) {
            if (total <= cache.byteCountLimit) {
                break;
            }
            total -= file.length();
            file.delete();
        }
    }

    /** The posted clear: deletes the given files. */
    public static void b(File[] files) {
        for (File file : files) {
            file.delete();
        }
    }
}
