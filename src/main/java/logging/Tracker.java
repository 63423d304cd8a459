package logging;

/**
 * A named tracker; one per name.
 */
public final class Tracker {
    public final String name;

    Tracker(String name) {
        this.name = name;
    }
}
