/*
 * Immutable snapshot of short-break timing and background flags, with a mask-driven copy that
 * changes some fields at a time. Equality, hash and text all cover the same five fields.
 */
package app.session2;

import input.LogUtils;

public final class ShortBreakState {
    public final long configuredDelayMs;
    public final long armedDelayMs;
    public final long backgroundAtMs;
    public final boolean backgroundStopped;
    public final boolean pausedForAnotherApp;

    /**
     * Default state: all times are zero and both flags are false.
     */
    public ShortBreakState() {
        this(0L, 0L, 0L, false, false);
    }

    public ShortBreakState(final long configuredDelayMs, final long armedDelayMs, final long backgroundAtMs,
                           final boolean backgroundStopped, final boolean pausedForAnotherApp) {
        this.configuredDelayMs = configuredDelayMs;
        this.armedDelayMs = armedDelayMs;
        this.backgroundAtMs = backgroundAtMs;
        this.backgroundStopped = backgroundStopped;
        this.pausedForAnotherApp = pausedForAnotherApp;
    }

    /**
     * Each set bit in n keeps the state's field and each clear bit takes the argument: 1 is the
     * configured delay, 2 the armed delay, 4 the background time, 8 the stopped flag and 16 the
     * paused flag.
     */
    public static ShortBreakState copy(final ShortBreakState state,
                                       final long armedDelayMs,
                                       final long backgroundAtMs,
                                       final boolean backgroundStopped,
                                       final boolean pausedForAnotherApp,
                                       final int n) {
        // The configured delay has no argument, so a clear bit 1 resets it to 0.
        final long configuredDelayMs = ((n & 0x1) != 0x0) ? state.configuredDelayMs : 0L;
        final long armedDelayMs2 = ((n & 0x2) != 0x0) ? state.armedDelayMs : armedDelayMs;
        final long backgroundAtMs2 = ((n & 0x4) != 0x0) ? state.backgroundAtMs : backgroundAtMs;
        final boolean backgroundStopped2 = ((n & 0x8) != 0x0) ? state.backgroundStopped : backgroundStopped;
        final boolean pausedForAnotherApp2 = ((n & 0x10) != 0x0) ? state.pausedForAnotherApp : pausedForAnotherApp;
        // For example, n = 5 keeps configuredDelayMs and backgroundAtMs and takes the other three
        // from the arguments; n = 31 gives an equal copy; n = 0 takes every argument and zeroes
        // the configured delay.
        return new ShortBreakState(configuredDelayMs, armedDelayMs2, backgroundAtMs2, backgroundStopped2, pausedForAnotherApp2);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShortBreakState)) {
            return false;
        }
        final ShortBreakState shortBreakState = (ShortBreakState) o;
        return this.configuredDelayMs == shortBreakState.configuredDelayMs && this.armedDelayMs == shortBreakState.armedDelayMs && this.backgroundAtMs == shortBreakState.backgroundAtMs && this.backgroundStopped == shortBreakState.backgroundStopped && this.pausedForAnotherApp == shortBreakState.pausedForAnotherApp;
    }

    @Override
    public int hashCode() {
        // Starts from configuredDelayMs times 31, folds in the remaining fields in declaration
        // order through HashHelper, and adds the paused flag's hash last.
        final int hash = Long.hashCode(this.configuredDelayMs) * 0x1f;
        final int hashLong = HashHelper.hashBoolean(HashHelper.hashLong(HashHelper.hashLong(hash, this.armedDelayMs), this.backgroundAtMs), this.backgroundStopped);
        return hashLong + Boolean.hashCode(this.pausedForAnotherApp);
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("ShortBreakState(configuredDelayMs=");
        b.append(this.configuredDelayMs);
        b.append(", armedDelayMs=");
        b.append(this.armedDelayMs);
        b.append(", backgroundAtMs=");
        b.append(this.backgroundAtMs);
        b.append(", backgroundStopped=");
        b.append(this.backgroundStopped);
        b.append(", pausedForAnotherApp=");
        // The last field and the closing parenthesis go to LogUtils.appendAndBuild.
        return LogUtils.appendAndBuild(b, this.pausedForAnotherApp, ')');
    }
}
