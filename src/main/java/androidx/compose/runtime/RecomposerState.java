package androidx.compose.runtime;

import enums.EntryList;
import shared.EnumSupport;

/**
 * Ordered from ShutDown to PendingWork; reordering changes ordinal() and compareTo results.
 */
public enum RecomposerState {
    ShutDown,
    ShuttingDown,
    Inactive,
    InactivePendingWork,
    Idle,
    PendingWork;

    private static final EntryList $ENTRIES = EnumSupport.entriesOf(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
