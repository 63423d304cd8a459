/*
 * Three-way classification of a window layer as BASE, OVERLAY or IGNORED, with a cached entries
 * list.
 */
package app.capture;

import ls.EnumEntries;

import app.layout.EnumEntriesKt;

public enum WindowLayer {
    BASE,
    OVERLAY,
    IGNORED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
