package text;

/** The style a paragraph of text is laid out with (ui.layout.TextLayoutCache). */
public interface TextStyling {
}
