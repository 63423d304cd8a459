/*
 * Maps each BuildChannel ordinal to a switch case number: RELEASE 1, BETA 2, ALPHA 3, and any
 * other 0.
 */
package app.session2;

import app.build.BuildChannel;

public abstract class ReleaseChannelMap {
    // Switch table indexed by BuildChannel ordinal
    public static final int[] $SwitchMap$release$ReleaseChannel;

    static {
        int[] map = new int[BuildChannel.values().length];
        try {
            // A constant missing at runtime leaves its slot at 0 instead of failing class setup.
            map[BuildChannel.RELEASE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[BuildChannel.BETA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[BuildChannel.ALPHA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$release$ReleaseChannel = map;
    }
}
