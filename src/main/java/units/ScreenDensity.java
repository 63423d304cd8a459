package units;

/** A screen's density, for converting between dp and pixels (ui.layout.TextLayoutCache). */
public interface ScreenDensity {
}
