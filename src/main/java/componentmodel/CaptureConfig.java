package componentmodel;

import java.util.Set;

import components.ComponentProvider;

/**
 * A component that a registrar provides: its name, the interfaces it provides, what it depends
 * on, when it is made (instantiation), its type, the factory that makes it and the events it
 * publishes.
 */
public final class CaptureConfig {
    public final String name;
    public final Set providedInterfaces;
    public final Set dependencies;
    public final int instantiation;
    public final int type;
    public final ComponentProvider factory;
    public final Set publishedEvents;

    public CaptureConfig(String name, Set providedInterfaces, Set dependencies, int instantiation, int type,
            ComponentProvider factory, Set publishedEvents) {
        this.name = name;
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedEvents = publishedEvents;
    }
}
