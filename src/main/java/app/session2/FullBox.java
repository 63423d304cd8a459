package app.session2;

/**
 * Defaults of the MP4 full boxes (version byte plus 24-bit flags, see VersionedBox).
 */
public final class FullBox {
    /** Flags of a full box that sets none. */
    public static final int defaultFlags = 0;

    private FullBox() {
    }
}
