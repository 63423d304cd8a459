package markers;

/** The value a map used as a set holds for each key. */
public enum SetMarker {
    INSTANCE
}
