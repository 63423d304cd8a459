/*
 * Lifecycle states of a Recomposer: DispatchLambda sets ShutDown, and ShutDownStateCollector tests
 * for it.
 */
package androidx.compose.runtime;

import enums.EnumEntries;
import shared.EnumSupport;

public enum RecomposerState {
    ShutDown,
    ShuttingDown,
    Inactive,
    InactivePendingWork,
    Idle,
    PendingWork;

    /**
     * Built once from values(), which copies the array on each call, so getEntries hands out the
     * same EnumEntries instance.
     */
    private static final EnumEntries $ENTRIES = EnumSupport.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
