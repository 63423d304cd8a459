package scrolling;

/** What a scroll position follows (ui.layout.ScrollHolder keeps one beside its position). */
public interface ScrollSource {
}
