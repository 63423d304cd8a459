package units;

/** A layout direction (ui.layout.TextLayoutCache). */
public interface Direction {
}
