package app.session2;

import release.ReleaseChannel;

public abstract class ReleaseChannelMap {
    // Switch table indexed by ReleaseChannel ordinal
    public static final int[] $SwitchMap$release$ReleaseChannel;

    static {
        int[] map = new int[ReleaseChannel.values().length];
        // Each entry is guarded separately, so a constant missing at runtime leaves its slot 0
        // without breaking the others.
        try {
            map[ReleaseChannel.RELEASE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ReleaseChannel.BETA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ReleaseChannel.ALPHA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$release$ReleaseChannel = map;
    }
}
