package elevation;

/** Tints surfaces by their elevation when enabled (the theme turns it on). */
public final class OverlayProvider {
    public final boolean enabled;

    public OverlayProvider(boolean enabled) {
        this.enabled = enabled;
    }
}
