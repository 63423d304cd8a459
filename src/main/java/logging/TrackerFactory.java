package logging;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out the trackers: the same name always gives the same tracker.
 */
public final class TrackerFactory {
    private static final TrackerFactory PROVIDER = new TrackerFactory();

    private final Map<String, Tracker> trackers = new ConcurrentHashMap<>();

    private TrackerFactory() {
    }

    /** The process's tracker provider. */
    public static TrackerFactory provider() {
        return PROVIDER;
    }

    /** The provider's tracker factory. */
    public TrackerFactory factory() {
        return this;
    }

    public Tracker create(String name) {
        return trackers.computeIfAbsent(name, Tracker::new);
    }
}
