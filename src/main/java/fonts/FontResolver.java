package fonts;

/** Resolves the fonts text is laid out with (ui.layout.TextLayoutCache). */
public interface FontResolver {
}
